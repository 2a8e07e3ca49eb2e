/*
 * Runs the bottom player area of the music-content screen. It inflates one shared root view,
 * installs a play-control fragment in R.id.vplayctrl inside a SlidingUpPanelLayout and a content
 * fragment in R.id.vfrag, and wires the header buttons and an empty-state click area. Much of its
 * state is static, including the root view, panel flags, the current play view and several views,
 * so static helpers and small classes such as PanelSlideAdapter, AlbumArtUpdater and
 * ClearPlayViewTask read and change it without an instance. onCreate subscribes to three
 * observable singletons and a broadcast receiver, and onDestroy removes both. update turns model
 * and bitmap events into Runnables posted to uiHandler, and switchPlayView swaps the play-control
 * fragment when the playback source needs a different view type.
 */
package com.galsaza.view.pagesmsccontent;

import config.AppFlags;
import config.ThemeColors;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.PlayStatus;
import com.galsaza.model.common.ModelObservable;
import com.galsaza.model.event.EventBus;
import com.galsaza.model.event.EventType;
import com.galsaza.model.event.ModelEvent;
import com.galsaza.utils.BitmapEvent;
import com.galsaza.utils.BitmapEventType;
import com.galsaza.utils.ImageUpdateNotifier;
import com.galsaza.view.alarm.util.StringUtils;
import com.galsaza.view.pagesmsccenter.AlexaPlayView;
import com.galsaza.view.pagesmsccenter.BaseImageFragment;
import com.galsaza.view.pagesmsccenter.IHeartRadioPlayView;
import com.galsaza.view.pagesmsccenter.PlayControlFragment;
import com.galsaza.view.pagesmsccenter.PlayControlFragment2;
import com.galsaza.view.pagesmsccenter.PlayControlFragment3;

import java.util.Observable;

public class BottomPlayFragment extends PlayerMiniBarFragment {

	/**
	 * Fragment last placed in R.id.vplayctrl by initViews or switchPlayView; switchPlayView checks
	 * its type so it can skip replacing a view of the same kind.
	 */
	private static Fragment currentPlayView = null;

	/**
	 * Shared across instances: onCreateView inflates it only once and reuses it afterwards, and
	 * ClearPlayViewTask reads it directly.
	 */
	public static View rootView;

   /**
    * Written by PanelSlideAdapter when the panel settles, kept across recreation through the
    * instance state, and read by setPanelExpanded to decide whether the panel must move.
    */
   public static boolean isPanelCollapsed = true;
	/**
	 * Cleared by PanelSlideAdapter whenever the panel finishes collapsing or expanding.
	 */
	public static boolean panelTransitioning = false;

	/**
	 * Static, so only the first onCreate in the process starts InitThread, not each new instance.
	 */
	public static boolean playViewInitialized = false;
	
	public static RelativeLayout footerView;

	public static SlidingUpPanelLayout slidingLayout;


	ImageView sourceButton;
	TextView deviceNameView;
	ImageView deviceButton;
	ImageView albumArtView;
   /**
    * Static so that hideHeader and setEmptyClickVisible can reach them without a fragment
    * reference.
    */
   static RelativeLayout headerView;
   static View emptyClickView;

	
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Saved state exists only on recreation; the key matches the one written in
			// onSaveInstanceState.
			if (savedInstanceState != null) {
				isPanelCollapsed = savedInstanceState.getBoolean("isSlidingUpPanelCollapsed");
	      }
			// Each of these three registrations is paired with a deleteObserver call in onDestroy.
			ImageUpdateNotifier.getInstance().addObserver(this);
			EventBus.getInstance().addObserver(this);
			ModelObservable.getInstance().addObserver(this);
			// playReceiver, a SlideActionReceiver, is registered for these three action strings.
			IntentFilter filter = new IntentFilter();
			filter.addAction("expand slide");
			filter.addAction("expand slide and navigate middle");
			filter.addAction("ct header alias");
			// onDestroy unregisters playReceiver again.
			getActivity().registerReceiver(playReceiver, filter);
			if (!playViewInitialized) {
				playViewInitialized = true;
				(new InitThread(this)).start();
			}
		}

	
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
								 Bundle savedInstanceState) {
			// The root view is inflated once; a later instance reuses it but first detaches it
			// from its old parent, because a View can have only one parent and the container could
			// not attach it otherwise.
			if (rootView == null) {
				rootView = inflater.inflate(R.layout.frag_bottom_play_pager_layout, null);
			} else {
				if (rootView.getParent() != null) {
					((ViewGroup) rootView.getParent()).removeView(rootView);
				}
			}
			// The views must be looked up first, because bindListeners attaches listeners to the
			// fields that initViews assigns.
			initViews(rootView);
			initViews();
			bindListeners();
			return rootView;
		}

	/**
	 * Finds the view references, some of them kept in static fields shared with the static
	 * helpers, then fills the two fragment containers and sets up the sliding panel.
	 */
	@Override
	public final void initViews() {
		footerView = (RelativeLayout) rootView.findViewById(R.id.vfooter);
		emptyClickView = (View)rootView.findViewById(R.id.iv_empty_click);
		albumArtView = (ImageView) rootView.findViewById(R.id.vshadow);
      headerView = (RelativeLayout) rootView.findViewById(R.id.item_ct_header);
      sourceButton = (ImageView) rootView.findViewById(R.id.iv_sourcehome);
      deviceNameView = (TextView) rootView.findViewById(R.id.tv_dev_name);
      deviceButton = (ImageView) rootView.findViewById(R.id.iv_devicehome);
      rootView.findViewById(R.id.vfrag).setBackgroundColor(ThemeColors.BACKGROUND);
      rootView.setBackgroundColor(ThemeColors.BACKGROUND);

      //sliding up fragments
      Fragment fragment;
      FragmentManager tFragmentManager = getActivity().getSupportFragmentManager();
      fragment = tFragmentManager.findFragmentById(R.id.vplayctrl);
      Fragment contentFragment = tFragmentManager.findFragmentById(R.id.vfrag);
      // A fragment is created only when its container holds none, so a repeated call or restored
      // fragments do not lead to duplicates; AppFlags.NEW_PLAY_VIEW picks between the same two
      // types that switchPlayView falls back to.
      if (fragment == null) {
    	  BaseImageFragment f = null;
    	  if(AppFlags.NEW_PLAY_VIEW) {
    		  f = new PlayControlFragment();
    	  } else {
    		  f = new PlayControlFragment2();
    	  }
    	  // Recorded so that a later switchPlayView sees this type already present and returns
    	  // without replacing it.
    	  currentPlayView = f;
    	  // The "sliding up" tag is how refreshPlayController and setFragmentUserVisible find this
    	  // fragment again; commitAllowingStateLoss lets the commit go through even after state
    	  // was saved, though the change may then not survive a restore.
    	  tFragmentManager
					.beginTransaction()
					.replace(R.id.vplayctrl, f, "sliding up")
					.commitAllowingStateLoss();
      }
      // Unlike the play control, the content fragment's transaction is added to the back stack, so
      // Back can reverse it.
      if(contentFragment == null) {
    	  Fragment f = new MusicContentFragment();
    	  tFragmentManager
			.beginTransaction()
			.replace(R.id.vfrag, f)
			.addToBackStack(null)
			.commitAllowingStateLoss();
      }
      
      slidingLayout = (SlidingUpPanelLayout)rootView.findViewById(R.id.sliding_layout);
      slidingLayout.setPanelHeight(0);
      slidingLayout.setEnabled(true);
      // PanelSlideAdapter keeps isPanelCollapsed and the related static flags in step with the
      // panel as it settles.
      slidingLayout.setPanelSlideListener(new PanelSlideAdapter(this));
      
	}

	/**
	 * The source and device buttons get listeners only when their views were found, while the mini
	 * bar click and the empty-state area always get one.
	 */
	@Override
	public final void bindListeners() {
	   if (sourceButton != null) {
	         sourceButton.setOnClickListener(new SourceHomeClickListener(this));
	   }
      if (deviceButton != null) {
            deviceButton.setOnClickListener(new DeviceHomeClickListener(this));
      }
      setClickListener(new MiniBarClickListener(this));
      emptyClickView.setOnClickListener(new PanelExpandClickListener(this));
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// receiverRegistered guards statusReceiver, because unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		if(receiverRegistered) {
			getActivity().unregisterReceiver(statusReceiver);
			receiverRegistered = false;
      }
		getActivity().unregisterReceiver(playReceiver);
		ImageUpdateNotifier.getInstance().deleteObserver(this);
		EventBus.getInstance().deleteObserver(this);
		ModelObservable.getInstance().deleteObserver(this);
	}

	// Requests a garbage collection once the private Dalvik heap exceeds 85 MB.
	static void releaseMemoryIfNeeded() {
		// "activity" is the Context.ACTIVITY_SERVICE name.
		ActivityManager activityManager = (ActivityManager) WAApplication.instance.getSystemService("activity");
		// dalvikPrivateDirty is in kilobytes, so dividing by 1024 gives megabytes; with integer
		// division 88,063 KB gives 85 and nothing happens, while 88,064 KB gives 86 and
		// System.gc() is requested.
		if (activityManager != null
				&& activityManager.getProcessMemoryInfo(new int[]{android.os.Process.myPid()})[0].dalvikPrivateDirty
				/ 1024 > 85) {
			System.gc();
		}
	}

	// Shows the current device's custom name, falling back to its name.
	static void updateDeviceName(BottomPlayFragment fragment) {
		// Nothing happens before initViews has found the name view.
		if (fragment.deviceNameView != null) {
			if (WAApplication.instance.currentDevice == null) {
				fragment.deviceNameView.setText("");
			} else {
				String deviceName = WAApplication.instance.currentDevice.name;
				// The text is chosen in this order: name, then ssid, then an empty string when
				// both are empty; with no current device at all the text is also cleared.
				if (StringUtils.isEmpty(deviceName)) {
					deviceName = WAApplication.instance.currentDevice.ssid;
					if (StringUtils.isEmpty(deviceName)) {
						deviceName = "";
					}
				}
				fragment.deviceNameView.setText(deviceName);
			}
		}
	}

	/**
	 * Does nothing until initViews has assigned emptyClickView; false removes the view from the
	 * layout rather than just hiding it.
	 */
	static void setEmptyClickVisible(boolean visible) {
		if (emptyClickView != null) {
			emptyClickView.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

   @Override
	public void onResume() {
		super.onResume();
		registerPlayerReceiver();
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		registerPlayerReceiver();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("isSlidingUpPanelCollapsed", isPanelCollapsed);
	}
	

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// Before the fragment is attached getActivity() is null and there is nothing to forward;
		// otherwise the content fragment in R.id.vfrag gets the same visibility hint as this
		// fragment.
		if (getActivity() == null) {
			return;
		}
		Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.vfrag);
		if(fragment!=null)fragment.setUserVisibleHint(isVisibleToUser);

	}

  

	/**
	 * Only a PlayControlFragment2 has its bubble hidden; any other play-control type, a missing
	 * fragment or a null activity leaves everything unchanged.
	 */
	public static void refreshPlayController(FragmentActivity activity) {
		if(activity!=null){
			FragmentManager tFragmentManager = activity.getSupportFragmentManager();
			Fragment fragment = tFragmentManager.findFragmentByTag("sliding up");
			if(fragment!=null){
				if(fragment instanceof PlayControlFragment2){
					((PlayControlFragment2)fragment).hideBubble();
				}
			}
		}
	}

	/**
	 * Chooses the view by priority: iHeart when the status says so and IHEART_ENABLED is set, then
	 * Alexa or Pandora when ALEXA_ENABLED is set, otherwise NEW_PLAY_VIEW picks
	 * PlayControlFragment over PlayControlFragment2. For example, an iHeart status with
	 * IHEART_ENABLED off skips the first branch and ends in one of the later ones.
	 */
	public static void switchPlayView(FragmentActivity activity, PlayStatus currentPlayStatus) {
		if (activity != null) {
			FrameLayout playController = (FrameLayout) activity.findViewById(R.id.vplayctrl);
			// Nothing happens in an activity that has no R.id.vplayctrl container.
			if (playController != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            Fragment oldPlayView = currentPlayView;
            BaseImageFragment fragment;
            String debugMessage;

            // currentPlayStatus must be non-null here; each branch returns early when
            // currentPlayView is already of the chosen type, so repeated status updates do not
            // rebuild the fragment.
            if (currentPlayStatus.isIHeartRadio() && AppFlags.IHEART_ENABLED) {
               if (oldPlayView != null && oldPlayView instanceof IHeartRadioPlayView) {
                  return;
               }
               fragment = new IHeartRadioPlayView();
               debugMessage = "change play view to iheart";
            } else if (currentPlayStatus.isAlexaOrPandora() && AppFlags.ALEXA_ENABLED) {
               if (oldPlayView != null && oldPlayView instanceof AlexaPlayView) {
                  return;
               }
               fragment = new AlexaPlayView();
               debugMessage = "change play view to alexa";
            } else if (AppFlags.NEW_PLAY_VIEW) {
               if (oldPlayView != null && oldPlayView instanceof PlayControlFragment) {
                  return;
               }
               fragment = new PlayControlFragment();
               debugMessage = "change play view to new play view";
            } else {
               if (oldPlayView != null && oldPlayView instanceof PlayControlFragment2) {
                  return;
               }
               fragment = new PlayControlFragment2();
               debugMessage = "change play view to old play view";
            }

			// Replacing under the same "sliding up" tag keeps the lookups in refreshPlayController
			// and setFragmentUserVisible working after a switch.
			fragmentManager.beginTransaction()
                       .replace(R.id.vplayctrl, fragment, "sliding up")
                       .commitAllowingStateLoss();
            currentPlayView = fragment;
            Log.i("BasePlayView", debugMessage);
        }
      }
   }

	/**
	 * The panel moves only when the request differs from isPanelCollapsed and the layout exists,
	 * but the visibility hint is sent either way; for example, asking to expand an already
	 * expanded panel skips expandPanel and still calls setFragmentUserVisible(activity, true).
	 */
	public static void setPanelExpanded(FragmentActivity activity, boolean isExpanded) {
		if (activity != null) {
			if (isExpanded && isPanelCollapsed && slidingLayout != null) {
				slidingLayout.expandPanel();
			} else if (!isExpanded && !isPanelCollapsed && slidingLayout != null) {
				slidingLayout.collapsePanel();
			}
			setFragmentUserVisible(activity, isExpanded);
		}
	}

   /**
    * Passing true hides the footer with GONE and false shows it; before initViews sets footerView
    * the call does nothing.
    */
   public static void setFooterVisible(boolean hidden) {
      if (footerView != null) {
          if (hidden) {
            footerView.setVisibility(View.GONE);
          } else {
            footerView.setVisibility(View.VISIBLE);
          }
      }
   }

   /**
    * View changes must run on the UI thread, so the clearing is handed to runOnUiThread instead of
    * running on the caller's thread.
    */
   public static void clearContentView(FragmentActivity activity) {
      if (activity != null) {
         Runnable action = new ClearPlayViewTask();
         activity.runOnUiThread(action);
      }
   }

	/**
	 * Only a fragment that is a PlayControlFragment2, PlayControlFragment or PlayControlFragment3
	 * receives the hint; any other type under the tag gets none.
	 */
	public static void setFragmentUserVisible(FragmentActivity activity, boolean isVisible) {
		if (activity != null) {
			FragmentManager tFragmentManager = activity.getSupportFragmentManager();
			Fragment fragment = tFragmentManager.findFragmentByTag("sliding up");
			if (fragment != null) {
				if (fragment instanceof PlayControlFragment2) {
					((PlayControlFragment2) fragment).setUserVisibleHint(isVisible);
				} else if (fragment instanceof PlayControlFragment) {
					((PlayControlFragment) fragment).setUserVisibleHint(isVisible);
				} else if (fragment instanceof PlayControlFragment3) {
					((PlayControlFragment3) fragment).setUserVisibleHint(isVisible);
				}
			}
		}
	}
	
	/**
	 * Static so that callers without a fragment reference can hide the header; does nothing before
	 * initViews.
	 */
	public static void hideHeader(){
		if(headerView != null){
			headerView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Only TYPE_CT_TMPTY_CHANGED model events and BitmapEvents of type UPDATED are acted on, and
	 * their view changes are posted to uiHandler as Runnables instead of being made here; all
	 * other data only reaches the superclass.
	 */
	@Override
	public synchronized void update(Observable observable, Object data) {
      super.update(observable, data);
      if(data instanceof ModelEvent){
         EventType eType = ((ModelEvent)data).getType();
         if(eType.equals(EventType.TYPE_CT_TMPTY_CHANGED)){
            // The unboxing cast assumes the event data of this type is a Boolean.
            boolean isEmpty = (Boolean) ((ModelEvent)data).getData();
            Runnable task = new EmptyStateTask(this, isEmpty);
            uiHandler.post(task);
         }
      } else if (data instanceof BitmapEvent) {
         BitmapEvent info = (BitmapEvent) data;
         if (info.type == BitmapEventType.UPDATED) {
            Runnable task = new AlbumArtUpdater(this, info);
            uiHandler.post(task);
         }
      }
   }

   /**
    * Created along with the instance, so it exists before onCreate registers it and is the same
    * object that onDestroy unregisters.
    */
   BroadcastReceiver playReceiver = new SlideActionReceiver(this);
   
}
