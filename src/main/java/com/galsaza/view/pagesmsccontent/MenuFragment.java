/*
 * Shows the list of music sources and device inputs as a side menu, and turns each tap into a
 * content page, an external app launch, a login check or a playback-source switch on the current
 * device. Menu lists and model changes arrive through the Observer callback from MenuEventCenter
 * and, when enabled, EventBus; model events are posted to a Handler instead of being handled
 * inline. handleMenuItemClick dispatches on MenuItem.key, and the shared fields selectedIndex,
 * adapter, menuItems and pendingRunnable tie the click path to the list display. Lifecycle order
 * matters: onAttach stores the activity, onCreate registers observers and builds pendingRunnable,
 * onCreateView inflates and finds views, and onActivityCreated builds the adapter or asks for a
 * menu refresh.
 */
package com.galsaza.view.pagesmsccontent;

import config.AppConfig;
import config.AppFlags;
import config.ThemeColors;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pulltorefresh.library.view.PTRScrollView;
import com.galsaza.resources.DrawableTintUtil;
import com.galsaza.KaYo.R;
import com.galsaza.action.PlayModeAction;
import com.galsaza.action.account.AccountManager;
import com.galsaza.action.alexa.AlexaActions;
import com.galsaza.action.dueros.DuerosActions;
import com.galsaza.action.deezer.DeezerAction;
import com.galsaza.action.iheart.IHeartAction;
import com.galsaza.action.iheart2.IHeartApi;
import com.galsaza.action.iheart.api.IHeartRequestListener;
import com.galsaza.action.pandora.PandoraAccount;
import com.galsaza.action.qobuz.QobuzAction;
import com.galsaza.action.rhapsody.RhapsodyAction;
import com.galsaza.adapter.MenuAdapter;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.MenuItem;
import com.galsaza.model.PlayStatus;
import com.galsaza.model.m.FeatureBits;
import com.galsaza.model.menu.MenuEventCenter;
import com.galsaza.model.event.ModelEvent;
import com.galsaza.model.event.EventType;
import com.galsaza.model.event.PlayerEvent;
import com.galsaza.model.event.EventBus;
import com.galsaza.model.event.PlayerEventType;
import com.galsaza.service.DlnaServiceCallback;
import com.galsaza.service.DeviceService;
import com.galsaza.utils.SpotifyUtil;
import com.galsaza.view.dlg.ConfirmDialog;
import com.galsaza.view.dlg.TipsDialog;
import com.galsaza.view.pagesdevcenter.AddMoreServicesActivity;
import com.galsaza.view.pagesdevcenter.local.LocalSettingActivity;
import com.galsaza.view.pagesmsccontent.downloaded.DownloadedFragment;
import com.galsaza.view.pagesmsccontent.favorite.FavoriteFragment;
import com.galsaza.view.pagesmsccontent.help.HelpMainActivity;
import com.galsaza.view.pagesmsccontent.iheart.IHeartFragment;
import com.galsaza.view.pagesmsccontent.mymusic.MyMusicFragment2;
import com.galsaza.view.pagesmsccontent.mymusic.RecentPlayFragment;
import com.galsaza.view.pagesmsccontent.mymusic.search.MusicSearchFragment;
import com.galsaza.view.pagesmsccontent.mymusic.search.MusicSearchFragment2;
import com.galsaza.view.pagesmsccontent.mymusic.tfcard.TFCardFragment;
import com.galsaza.view.pagesmsccontent.qingting.QingtingFragment;
import com.galsaza.view.pagesmsccontent.radiode.RadioDeFragment;
import com.galsaza.view.pagesmsccontent.SearchResultFragment;
import com.galsaza.view.pagesmsccontent.spotify.SpotifyActivity;
import com.galsaza.view.pagesmsccontent.tidal.TidalMainFragment;
import com.galsaza.view.pagesmsccontent.ttpod.TTPodFragment;
import com.galsaza.view.pagesmsccontent.tunein.TuneInFragment;
import com.galsaza.view.pagesmsccontent.vtuner.VTunerFragment;
import com.galsaza.view.pagesmsccontent.ximalaya.XimalayaFragment;

import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;


public class MenuFragment extends BaseFragment2 implements Observer
{

	 /**
	  * Kept across onCreateView calls so the same inflated hierarchy is reused rather than rebuilt
	  * each time the fragment view is recreated.
	  */
	 View rootView;
	 TextView internetView;
	 ListView listView;
	 MenuAdapter adapter;
	 Button localSettingButton;
	 /**
	  * Last list passed to createAdapter; onActivityCreated reuses it when it is non-empty so a
	  * recreated view shows the same menu without a refresh.
	  */
	 List<MenuItem> menuItems;
	 /**
	  * Host stored in onAttach; most navigation paths cast it to FragmentActivity and check it for
	  * null before use.
	  */
	 Activity activity;
	 PandoraAccount actionHelper;
	 private AccountManager manager = null;
	 /**
	  * The no-argument Handler binds to the looper of the thread that constructs the fragment, and
	  * every deferred UI step and 20 s timeout is posted through it.
	  */
	 Handler handler = new Handler();
	 /**
	  * Built in onCreate and posted with zero delay whenever a click selects an item, so clicks
	  * must not arrive before onCreate has run.
	  */
	 Runnable pendingRunnable = null;
	 public static boolean enabled = true;
	 /**
	  * -1 means nothing selected; a value set before the adapter exists is applied later by
	  * createAdapter.
	  */
	 int selectedIndex = -1;
	 Resources resources = null;
	 PTRScrollView scrollView = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		// A view can have only one parent, so a reused rootView is detached from its old container
		// first; adding it to a new container while it is still attached would throw.
		if (rootView == null) {
			// Inflated with a null root, so the layout's root parameters are not resolved against
			// a parent here.
			rootView = inflater.inflate(R.layout.frag_menu_content_left, null);
		} else {
			if (rootView.getParent() != null) {
				ViewGroup parent = (ViewGroup) rootView.getParent();
				parent.removeView(rootView);
			}

		}
         // Runs on every call, so view references and the internet banner are refreshed even when
         // rootView is reused.
         this.initViews() ;
          
		localSettingButton.setOnClickListener(new LocalSettingClickListener(this));
		applyTheme() ;
		return rootView;
	}

	// Checks the firmware capability bit of the current device; without a device every feature counts as supported.
	private static boolean isFeatureSupported(int feature) {
        // Starts as true so that, with no current device, every feature number passes.
        boolean supported = true;
        DeviceInfo deviceInfo = WAApplication.instance.currentDevice;
        if (deviceInfo != null) {
            final int featureFlags = deviceInfo.detail.featureFlags;
            final int productId = deviceInfo.detail.productId;
            final int hardwareId = deviceInfo.detail.hardwareId;

            // A capabilityExt of -1 means no override: featureFlags is used. Any other value
            // replaces featureFlags. Both branches build FeatureBits from hardwareId, productId
            // and the chosen word, then test a single bit of sourceBits.
            if(deviceInfo.detail.capabilityExt != -1)
            {
                int featureBitsFromOverride = deviceInfo.detail.capabilityExt;

                FeatureBits productFeatureBits = new FeatureBits(hardwareId, productId, featureBitsFromOverride);
                boolean isSupported;
                // Only bits 0 to 31 fit in an int mask, so feature numbers of 32 or more always
                // report unsupported. Example: feature 22 gives mask 1<<22 = 0x400000, and the
                // feature is supported only if that bit is set in sourceBits.
                if(feature < 32)
                {
                    int mask = (1 << feature);
                    isSupported = (productFeatureBits.sourceBits & mask) == mask;
                }
                else
                {
                    isSupported = false;
                }
                if (!isSupported) {
                    supported = false;
                }
            }
            else
            {

                FeatureBits productFeatureBits = new FeatureBits(hardwareId, productId, featureFlags);
                boolean isSupported;
                if(feature < 32)
                {
                    int mask = (1 << feature);
                    isSupported = (productFeatureBits.sourceBits & mask) == mask;
                }
                else
                {
                    isSupported = false;
                }
                if (!isSupported) {
                    supported = false;
                }
            }


        }
        return supported;
    }

	/**
	 * Exactly one branch runs, so DARK_THEME takes priority over SHOW_NO_TITLE, which takes
	 * priority over TABLET_LAYOUT; with none of them set, the layout's own colours and sizes stay.
	 */
	@Override
public final void applyTheme()
 {
  	 if (AppConfig.DARK_THEME) { 
  		rootView.setBackgroundColor(ThemeColors.BACKGROUND_COLOR);
  		setButtonColors(ThemeColors.HIGHLIGHT_COLOR, ThemeColors.ACCENT_COLOR) ;
  	 } else if (AppConfig.SHOW_NO_TITLE) {
  		 // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from being
  		 // scaled a second time.
  		 internetView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ts_bigger));  
  		 localSettingButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ts_bigger)) ;
  		 
  		 setButtonColors(ThemeColors.HIGHLIGHT_COLOR, ThemeColors.ACCENT_COLOR) ;
  	 } else if (AppConfig.TABLET_LAYOUT) {
  		 setButtonColors(ThemeColors.TINT_COLOR, ThemeColors.TEXT_COLOR) ;
  	 }
  	 	 
 }
 
	
	/**
	 * Observable calls this on whichever thread notified. Model events are handed to the Handler,
	 * while player events are processed directly on the calling thread.
	 */
	@Override
	public void update(Observable observable, Object data) {
        if (handler != null) {
            if (data instanceof ModelEvent) {
                handler.post(new ModelEventRunnable(this, data));
            } else if (data instanceof PlayerEvent) {
                PlayerEvent event = (PlayerEvent)data;
                if (AppFlags.PLAYER_EVENTS_ENABLED) {
                    PlayerEventType eventType = event.getType();
                    Object inner = event.getData();
                    String searchStr = null;
                    if(inner instanceof Map)
                    {
                        Map mapInner = (Map)inner;
                        String artist = (String)mapInner.get("artist");
                        String song = (String)mapInner.get("songname");
                        if(artist == null)
                            artist = "";
                        if(song == null)
                            song = "";
                        // Missing keys become empty strings and only the song name is trimmed.
                        // Example: artist "A" and songname " B " give "A B"; with both keys absent
                        // the query is " ". If the data is not a Map, searchStr stays null.
                        searchStr = artist+" "+song.trim();
                    }
                    // Only this event type acts; every other player event is ignored here.
                    if (eventType == PlayerEventType.TYPE_SEARCH_DOSSTINGBA_MUSICS) {
                        notifyParentActivity();


                        // The result page is prepared, loaded and given its query before it is
                        // placed; it replaces the vfrag container only when the host exists and
                        // contains that view.
                        SearchResultFragment searchResultFragment = new SearchResultFragment();
                        searchResultFragment.prepareView();
                        searchResultFragment.loadContent();
                        searchResultFragment.setQuery(searchStr);
                        if( (FragmentActivity)activity != null
                                && ((FragmentActivity)activity).findViewById(R.id.vfrag) != null)
                        {
                            FragmentNavigator.replaceFragment(((FragmentActivity) activity), R.id.vfrag, searchResultFragment, false);
                        }

                    }
                }
            }
        }
	}


	 /**
	  * Stores the list, builds a fresh adapter, attaches it to listView and rewires item clicks,
	  * so listView must already be found by initViews. The caller has to assign the returned
	  * adapter to the field; onActivityCreated does.
	  */
	 MenuAdapter createAdapter(List<MenuItem> itemset)
	  {
	  	    this.menuItems = itemset ;
	  		MenuAdapter adapter = new MenuAdapter((FragmentActivity)activity) ;
			adapter.setItems(menuItems);
			listView.setAdapter(adapter);

			listView.setOnItemClickListener(new MenuItemClickListener(this));
            // Reapplies a selection made before this adapter existed, so the highlight survives
            // rebuilding the list.
            if (selectedIndex != -1) {
                adapter.setSelectedPosition(selectedIndex);
                adapter.notifyDataSetChanged();
            }
	  	return adapter ;
	  }

	/**
	 * The index is recorded even without an adapter so a later createAdapter can restore it; with
	 * an adapter the row highlight is redrawn at once.
	 */
	void setSelectedIndex(int index) {
		selectedIndex = index;
		if (adapter != null) {
			adapter.setSelectedPosition(index);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Every branch defers its work through the Handler. A change in supported play modes posts
	 * PlmUpdateRunnable when an adapter already exists and PlmInitRunnable otherwise. An internet
	 * change is dropped when there is no current device.
	 */
	void handleModelEvent(ModelEvent event) {
		if (event.getType() == EventType.TYPE_SUPPORT_MENU) {
			if (handler != null) {
				handler.post(new SupportMenuRunnable(this, event));
			}
		} else if (event.getType() == EventType.TYPE_UUID_CHANGED) {
			Log.i("MUZO-UI", "TYPE_UUID_CHANGED adapter: " + adapter);
			if (handler != null) {
				handler.post(new UuidChangedRunnable(this));
			}
		} else if (event.getType() == EventType.TYPE_SUPPORT_PLM_CHANGED) {
			Log.i("MUZO-UI", "TYPE_SUPPORT_PLM_CHANGED adapter: " + adapter);
			if (adapter != null) {
				handler.post(new PlmUpdateRunnable(this, event));
			} else {
				handler.post(new PlmInitRunnable(this, event));
			}
		} else if (event.getType() == EventType.TYPE_INTERNET_CHANGED && handler != null) {
			DeviceInfo deviceInfo = WAApplication.instance.currentDevice;
			if (deviceInfo != null) {
				boolean hasInternet = deviceInfo.detail.hasInternet();
				handler.post(new InternetChangedRunnable(this, hasInternet));
			}
		}
	}

	/**
	 * Shown whenever isFeatureSupported rejects a source; the click then returns without changing
	 * the selection.
	 */
	private static void showFirmwareUpdateTip() {
		Toast.makeText(WAApplication.instance.getApplicationContext(),
				WAApplication.instance.getResources().getString(R.string.pls_download_firmware),
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * Three outcomes per key: a content fragment is put into vfrag by the tail at the end; an
	 * activity, dialog or asynchronous login query is started and the method returns; or fragment
	 * stays null and control reaches the play-mode branch. Keys such as "help" or a launched app
	 * also reach that branch, but no plm_ case matches them, so playSource stays null and nothing
	 * changes.
	 */
	void handleMenuItemClick(int position, MenuItem item) {
		PlayStatus playStatus = null;
		// Slide-menu state is reset before any key is examined, including keys that end up doing
		// nothing.
		MenuSlideHelper.resetState();
		String key = item.key;
		// Login-gated keys follow one pattern: show a wait dialog, post a 20000 ms (20 s) timeout
		// runnable, then start the query with a callback that receives this fragment and the
		// clicked position.
		if (key.equals("Amazon")) {
			String message = resources.getString(R.string.pleasewait);
			WAApplication.instance.showProgressDialog(getActivity(), true, message);
			if (handler != null) {
				handler.postDelayed(new AmazonTimeoutRunnable(this), 20000L);
				AlexaActions.getUserInfo(WAApplication.instance.currentDevice, "ALEXA", new AmazonLoginCallback(this, position));
			}
		} else if (key.equals("baiduvoice")) {
			String message = resources.getString(R.string.pleasewait);
			WAApplication.instance.showProgressDialog(getActivity(), true, message);
			if (handler != null) {
				handler.postDelayed(new BaiduTimeoutRunnable(this), 20000L);
				DuerosActions.getUserInfo(WAApplication.instance.currentDevice, "ALEXA", new BaiduLoginCallback(this, position));
			}
		} else {
			// Left null by branches that do not open a page, which routes them to the play-mode
			// branch after the key chain.
			MusicContentFragment fragment;
			if (key.equals("favorite")) {
				fragment = new FavoriteFragment();
			} else if (key.equals("music")) {
				fragment = new MyMusicFragment2();
			} else if (key.equals("recentPlay")) {
				RecentPlayFragment recentFragment = new RecentPlayFragment();
				String title = getString(R.string.my_music_recently_played);
				recentFragment.setTitle(title);
				recentFragment.setRecentMode();
				fragment = recentFragment;
			} else if (key.equals("HymShop")) {
				// The URL comes from a string resource and is opened with ACTION_VIEW, so the
				// system picks the handling app; no menu selection is recorded.
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(getActivity().getString(R.string.hym_shop_url)));
				startActivity(intent);
				fragment = null;
			} else if (key.equals("HymMusic")) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(getActivity().getString(R.string.hym_music_url)));
				startActivity(intent);
				fragment = null;
			} else if (key.equals("search")) {
				// The pager-mode search page is used when SHOW_NO_TITLE is set; otherwise the
				// older search page is marked as opened from the pager.
				if (AppConfig.SHOW_NO_TITLE) {
					MusicSearchFragment2 searchMainFragment = new MusicSearchFragment2();
					searchMainFragment.setPagerMode(true);
					fragment = searchMainFragment;
				} else {
					MusicSearchFragment searchFragment = new MusicSearchFragment();
					searchFragment.setFromPager();
					fragment = searchFragment;
				}
			} else if (key.equals("douban")) {
				// Each gated source passes its own bit number, here 11; an unsupported bit shows
				// the firmware toast and leaves the menu untouched.
				if (!isFeatureSupported(11)) {
					showFirmwareUpdateTip();
					return;
				}
				// This key selects the row, refreshes the pagers and hides the menu before the
				// login query, so the wait dialog shows over the content area; DoubanLoginCallback
				// handles the result.
				setSelectedIndex(position);
				notifyParentActivity();
				MenuSlideHelper.setMenuShown(false);
				handler.postDelayed(pendingRunnable, 0L);
				String message = ((FragmentActivity) activity).getString(R.string.pleasewait);
				WAApplication.instance.showProgressDialog((FragmentActivity) activity, true, message);
				AccountManager.queryLoginInfo(WAApplication.instance.currentDevice, new DoubanLoginCallback(this));
				fragment = null;
			} else if (key.equals("pandora")) {
				if (!isFeatureSupported(21)) {
					showFirmwareUpdateTip();
					return;
				}
				setSelectedIndex(position);
				handler.postDelayed(pendingRunnable, 0L);
				String message = ((FragmentActivity) activity).getString(R.string.pleasewait);
				WAApplication.instance.showProgressDialog((FragmentActivity) activity, true, message);
				DlnaServiceCallback callback = new PandoraLoginCallback(this);
				DeviceService provider = WAApplication.instance.getCurrentPlayer();
				// Without a current player the callback's failure path runs immediately instead of
				// execute, so the wait dialog shown above is closed through the same callback
				// either way.
				if (provider == null) {
					new IllegalArgumentException(" dlna service provider is null");
					callback.onFailure();
					fragment = null;
				} else {
					provider.execute(callback);
					fragment = null;
				}
			} else if (key.equals("TTPod")) {
				if (!isFeatureSupported(10)) {
					showFirmwareUpdateTip();
					return;
				}
				fragment = new TTPodFragment();
			} else if (key.equals("TuneIn")) {
				if (!isFeatureSupported(16)) {
					showFirmwareUpdateTip();
					return;
				}
				fragment = new TuneInFragment();
			} else if (key.equals("Ximalaya")) {
				if (!isFeatureSupported(15)) {
					showFirmwareUpdateTip();
					return;
				}
				// Build.VERSION.SDK holds the API level as a string; for example "10" parses to
				// 10, which is below 14, so the click is ignored on such releases.
				if (Integer.parseInt("" + Build.VERSION.SDK) < 14) {
					return;
				}
				fragment = new XimalayaFragment();
			} else if (key.equals("spotify")) {
				if (!isFeatureSupported(22)) {
					showFirmwareUpdateTip();
					return;
				}
				if (getActivity() == null) {
					return;
				}
				// The in-app connect screen is preferred on tablet layouts. Otherwise the
				// installed app is located by its package name; a null launch intent means it is
				// not installed.
				if (AppConfig.TABLET_LAYOUT && SpotifyUtil.isSpotifyConnectAvailable()) {
					startActivity(new Intent(getActivity(), SpotifyActivity.class));
					fragment = null;
				} else {
					PackageManager packageManager = WAApplication.instance.getApplicationContext().getPackageManager();
					Intent launchIntent = new Intent();
					launchIntent = packageManager.getLaunchIntentForPackage("com.spotify.music");
					if (launchIntent == null) {
						// When the app is missing, one of two dialogs offers a download: a
						// ConfirmDialog with its title hidden under SHOW_NO_TITLE, or a TipsDialog
						// otherwise. Both return without selecting the row.
						if (AppConfig.SHOW_NO_TITLE) {
							ConfirmDialog dialog = new ConfirmDialog((FragmentActivity) activity);
							dialog.titleView.setVisibility(View.GONE);
							String confirmText = getString(R.string.global_confirm);
							String cancelText = getString(R.string.global_cancel);
							dialog.confirmButton.setText(confirmText);
							dialog.cancelButton.setText(cancelText);
							String message = resources.getString(R.string.Spotify_is_not_installed_would_you_like_to_download);
							dialog.messageView.setText(message);
							dialog.listener = new SpotifyDownloadListener(this);
							dialog.show();
							return;
						}
						TipsDialog tipsDialog = new TipsDialog((FragmentActivity) activity);
						tipsDialog.setMessage(resources.getString(R.string.Spotify_is_not_installed_would_you_like_to_download));
						tipsDialog.setButtonTextColor(ThemeColors.HIGHLIGHT_COLOR);
						tipsDialog.listener = new SpotifyInstallListener(this);
						tipsDialog.show();
						return;
					}
					// When the app is installed, the in-app screen still wins under SHOW_NO_TITLE
					// with connect available; only the direct app launch records the selection.
					if (AppConfig.SHOW_NO_TITLE && SpotifyUtil.isSpotifyConnectAvailable()) {
						startActivity(new Intent(getActivity(), SpotifyActivity.class));
						fragment = null;
					} else {
						setSelectedIndex(position);
						startActivity(launchIntent);
						fragment = null;
					}
				}
			} else {
				if (key.equals("light_ctrl")) {
					return;
				}
				if (key.equals("IHeartRadio")) {
					if (!isFeatureSupported(17)) {
						showFirmwareUpdateTip();
						return;
					}
					// With the login flag on, stale API listeners are cleared and a login query
					// starts only if the current device has a play status. Without one the click
					// returns silently. With the flag off the page opens directly.
					if (AppFlags.IHEART_LOGIN_ENABLED) {
						IHeartApi.clearLoginListener((IHeartRequestListener) null);
						IHeartApi.clearProfileListener((IHeartRequestListener) null);
						IHeartApi.clearTokenListener((IHeartRequestListener) null);
						DeviceInfo deviceInfo = WAApplication.instance.currentDevice;
						if (deviceInfo != null) {
							playStatus = deviceInfo.playStatus;
						}
						if (playStatus != null) {
							String message = resources.getString(R.string.pleasewait);
							WAApplication.instance.showProgressDialog(getActivity(), true, message);
							if (handler != null) {
								handler.postDelayed(new IHeartTimeoutRunnable(this), 20000L);
								IHeartAction.getInstance().queryLoginInfo(WAApplication.instance.currentDevice, "iHeartRadio",
										new IHeartLoginCallback(this, playStatus, position));
								return;
							}
						}
						return;
					}
					fragment = new IHeartFragment();
				} else if (key.equals("Qingtingfm")) {
					if (!isFeatureSupported(14)) {
						showFirmwareUpdateTip();
						return;
					}
					fragment = new QingtingFragment();
				} else if (key.equals("tfcard")) {
					fragment = new TFCardFragment();
				} else if (key.equals("downloaded")) {
					fragment = new DownloadedFragment();
				} else if (key.equals("QQPlayer")) {
					if (!isFeatureSupported(3)) {
						showFirmwareUpdateTip();
						return;
					}
					// Opening this source needs its external app; a missing launch intent shows a
					// toast instead.
					PackageManager packageManager = WAApplication.instance.getApplicationContext().getPackageManager();
					Intent launchIntent = new Intent();
					launchIntent = packageManager.getLaunchIntentForPackage("com.tencent.qqmusic");
					if (launchIntent == null) {
						WAApplication.instance.showToast(getActivity(),
								WAApplication.instance.getResources().getString(R.string.sourcemanage_qqplayer_002));
						return;
					}
					startActivity(launchIntent);
					fragment = null;
				} else if (key.equals("TiDal")) {
					if (!isFeatureSupported(18)) {
						showFirmwareUpdateTip();
						return;
					}
					fragment = new TidalMainFragment();
					// Static flag set whenever this page is opened from the menu, so the page can
					// tell this entry path apart from others.
					TidalMainFragment.openedFromMenu = true;
				} else if (key.equals("radiode")) {
					fragment = new RadioDeFragment();
				} else {
					// These two keys open full activities and return, so they never change the
					// selected row; "about_us" and "Settings" both open LocalSettingActivity.
					if (key.equals("add_musice_service")) {
						getActivity().startActivity(new Intent(getActivity(), AddMoreServicesActivity.class));
						return;
					}
					if (key.equals("about_us")) {
						getActivity().startActivity(new Intent(getActivity(), LocalSettingActivity.class));
						return;
					}
					if (key.equals("vTuner")) {
						fragment = new VTunerFragment();
					} else {
						if (key.equals("Rhapsody")) {
							if (!isFeatureSupported(23)) {
								showFirmwareUpdateTip();
								return;
							}
							// The query is keyed by the device uuid, so a missing current device
							// ends the click before the dialog appears.
							if (WAApplication.instance.currentDevice == null) {
								return;
							}
							String message = resources.getString(R.string.loading);
							WAApplication.instance.showProgressDialog(getActivity(), true, message);
							if (handler != null) {
								handler.postDelayed(new RhapsodyTimeoutRunnable(this), 20000L);
								RhapsodyAction.getInstance().queryLoginInfo(WAApplication.instance.currentDevice.uuid, "Rhapsody",
										new RhapsodyLoginCallback(this, position));
							}
							return;
						}
						if (key.equals("deezer")) {
							if (!isFeatureSupported(28)) {
								showFirmwareUpdateTip();
								return;
							}
							// Unlike the previous key, this query takes no device argument, so it
							// runs even without a current device.
							String message = resources.getString(R.string.loading);
							WAApplication.instance.showProgressDialog(getActivity(), true, message);
							if (handler != null) {
								handler.postDelayed(new DeezerTimeoutRunnable(this), 20000L);
								DeezerAction.getInstance().queryLoginInfo("Deezer", new DeezerLoginCallback(this, position));
							}
							return;
						}
						if (key.equals("deezer") || key.equals("Rhapsody")) {
							WAApplication.instance.showToast(getActivity(),
									WAApplication.instance.getResources().getString(R.string.title_coming_soon_disabled));
							return;
						}
						if (key.equals("Qobuz")) {
							if (!isFeatureSupported(27)) {
								showFirmwareUpdateTip();
								return;
							}
							// Needs a current device with a play status; otherwise nothing
							// happens. When there is no player, the dialog is dismissed first and
							// then shown again with the wait message, and the provider is passed
							// to queryLoginInfo in both cases.
							if (handler != null) {
								DeviceInfo deviceInfo = WAApplication.instance.currentDevice;
								if ((deviceInfo != null ? deviceInfo.playStatus : null) != null) {
									handler.postDelayed(new QobuzTimeoutRunnable(this), 20000L);
									DeviceService provider = WAApplication.instance.getCurrentPlayer();
									if (provider == null) {
										WAApplication.instance.showProgressDialog((FragmentActivity) activity, false, null);
									}
									String message = ((FragmentActivity) activity).getString(R.string.pleasewait);
									WAApplication.instance.showProgressDialog((FragmentActivity) activity, true, message);
									QobuzAction.queryLoginInfo(provider, "Qobuz", new QobuzLoginCallback(this, position));
									return;
								}
							}
							return;
						}
						if (key.equals("help")) {
							startActivity(new Intent((FragmentActivity) activity, HelpMainActivity.class));
							fragment = null;
						} else {
							if (key.equals("Settings")) {
								startActivity(new Intent(getActivity(), LocalSettingActivity.class));
								return;
							}
							// Unmatched keys, including every plm_ key, reach here and fall
							// through to the play-mode branch below.
							fragment = null;
						}
					}
				}
			}
			// Order matters: the selection and pendingRunnable come first, then the back stack is
			// cleared, before the new page replaces vfrag, so the new page lands on an empty
			// stack.
			if (fragment != null) {
				setSelectedIndex(position);
				handler.postDelayed(pendingRunnable, 0L);
				FragmentNavigator.clearFragments(getActivity());
				MenuSlideHelper.attachActivity(getActivity());
				notifyParentActivity();
				if ((FragmentActivity) activity != null
						&& ((FragmentActivity) activity).findViewById(R.id.vfrag) != null) {
					FragmentNavigator.replaceFragment((FragmentActivity) activity, R.id.vfrag, fragment, false);
				}
				// Keeps the menu open for the listed keys. Every path above that sets a fragment
				// for those keys has already returned, so each page opened here closes the menu.
				if ((!key.equals("IHeartRadio") || !AppFlags.IHEART_LOGIN_ENABLED) && !key.equals("Rhapsody") && !key.equals("Amazon")) {
					MenuSlideHelper.setMenuShown(false);
				}
			} else {
				// Items prefixed with "plm_" switch the device's playback source.
				DeviceInfo deviceInfo = WAApplication.instance.currentDevice;
				if (deviceInfo != null) {
					String playSource;
					// "plm_sperator" is a divider row and does nothing. Each other plm_ key sends
					// a mode name to PlayModeAction and records a source type; "plm_line-in2"
					// records "secord_linein" exactly as written.
					if (!key.equals("plm_sperator")) {
						if (key.equals("plm_line-in")) {
							PlayModeAction.switchTo(deviceInfo, "line-in");
							playSource = "line-in";
						} else if (key.equals("plm_line-in2")) {
							PlayModeAction.switchTo(deviceInfo, "line-in2");
							playSource = "secord_linein";
						} else if (key.equals("plm_radio")) {
							PlayModeAction.switchTo(deviceInfo, "FM");
							playSource = "fm";
						} else if (key.equals("plm_bluetooth")) {
							PlayModeAction.switchTo(deviceInfo, "bluetooth");
							playSource = "bluetooth";
						} else if (key.equals("plm_udisk")) {
							// The local-storage inputs are skipped when that source is already
							// playing (compared case-insensitively). Otherwise a
							// LocalSourceRefreshRunnable is posted 1 s later, with flags (true,
							// false) for the USB input and (false, true) for the card input.
							if (deviceInfo.playStatus.getSourceType().equalsIgnoreCase("songlist-local")) {
								return;
							}
							PlayModeAction.switchTo(deviceInfo, "udisk");
							playSource = "songlist-local";
							handler.postDelayed(new LocalSourceRefreshRunnable(this, true, false), 1000L);
						} else if (key.equals("plm_tfcard")) {
							if (deviceInfo.playStatus.getSourceType().equalsIgnoreCase("songlist-local_tf")) {
								return;
							}
							PlayModeAction.switchTo(deviceInfo, "TFcard");
							playSource = "songlist-local_tf";
							handler.postDelayed(new LocalSourceRefreshRunnable(this, false, true), 1000L);
						} else if (key.equals("plm_optical")) {
							PlayModeAction.switchTo(deviceInfo, "optical");
							playSource = "optical";
						} else {
							playSource = null;
						}
					} else {
						playSource = null;
					}
					// The source is stored upper-cased, for example "fm" becomes "FM", and the
					// list is redrawn. The menu therefore shows the new input before the device
					// reports back.
					if (playSource != null && deviceInfo.playStatus != null) {
						deviceInfo.playStatus.setSourceType(playSource.toUpperCase());
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
	}
	 
	
	 /**
	  * Tints the settings icon and text with one colour state list built from the two colours.
	  * setCompoundDrawables uses the drawable's own bounds, so they are set from the minimum size
	  * first, or the icon would not appear.
	  */
	 private void setButtonColors(int enableColor, int selectColor) {
		 	Resources res = WAApplication.instance.getResources();
		 	Drawable drawableOrg =  res.getDrawable(R.drawable.icon_sourcemanage_setting_default);
		 	Drawable drawableNew = DrawableTintUtil.wrap(drawableOrg);
 		    DrawableCompat.setTintList(drawableNew, DrawableTintUtil.createColorStateList(enableColor, selectColor));
		    drawableNew.setBounds(0, 0, drawableNew.getMinimumWidth(), drawableNew.getMinimumHeight());
		    localSettingButton.setCompoundDrawables(drawableNew, null, null, null);
		    localSettingButton.setTextColor(DrawableTintUtil.createColorStateList(enableColor, selectColor));
	 }
	 
	
	/**
	 * Lists activities that handle ACTION_MAIN with CATEGORY_APP_MARKET and returns true when one
	 * belongs to marketPkg. A null context or an empty result gives false. An entry whose package
	 * cannot be read is logged and skipped as an empty name.
	 */
	public static boolean isMarketAppInstalled(Context context, final String marketPkg) {
		if (context == null)
			return false;

		Intent marketIntent = new Intent();
		marketIntent.setAction(Intent.ACTION_MAIN);
		marketIntent.addCategory(Intent.CATEGORY_APP_MARKET);
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> list = pm.queryIntentActivities(marketIntent, 0);
		if (list == null || list.size() == 0)
			return false;
		for (int i = 0, size = list.size(); i < size; ++i) {
			String pkgName = "";
			try {
				ResolveInfo info = list.get(i);
				pkgName = info.activityInfo.packageName;
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (!TextUtils.isEmpty(pkgName) && pkgName.equals(marketPkg))
				return true;
		}
		return false;
	}

	/**
	 * No-op while detached; otherwise the host must be a MusicContentPagersActivity, since the
	 * cast would fail for any other host.
	 */
	synchronized final void notifyParentActivity()
    {
        if(getActivity() != null)
        {
            MusicContentPagersActivity activity= (MusicContentPagersActivity) getActivity();
            activity.refreshPagers();
        }
    }


	/**
	 * The scroll view is set to scroll only. The internet banner is hidden when the current device
	 * reports internet and shown when it does not; with no device it keeps its previous
	 * visibility.
	 */
	@Override
	public final void initViews() {
		resources =	WAApplication.instance.getResources();
		scrollView = (PTRScrollView) rootView.findViewById(R.id.scrollview);
		scrollView.setJustScrolling(true);
		scrollView.setMode(com.pulltorefresh.library.view.p.DISABLED);

		listView = (ListView) rootView.findViewById(R.id.vlist);
		localSettingButton = (Button) rootView.findViewById(R.id.vset_local);
		internetView = (TextView) rootView.findViewById(R.id.vmenu_internet);

        DeviceInfo deviceInfo = WAApplication.instance.currentDevice;
        if(deviceInfo != null)
        {
            if(deviceInfo.detail.hasInternet())
            {
                internetView.setVisibility(View.GONE) ;
            }
            else
            {
                internetView.setVisibility(View.VISIBLE) ;
            }
        }
	}

	/**
	 * Installs the same listener that onCreateView sets.
	 */
	@Override
	public final void bindListeners() {
		 localSettingButton.setOnClickListener(new LocalSettingClickListener(this));
	}

	/**
	 * A retained non-empty list is shown again right away; otherwise MenuEventCenter.refresh is
	 * requested and no adapter is built here.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		if(menuItems != null && menuItems.size() > 0)
		{
		   adapter = createAdapter(menuItems);
		}
		else
		{
			MenuEventCenter.getInstance().refresh();
		}
	}	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Stored for the casts used in navigation; the field is not cleared by this class.
		this.activity = activity ;
	}

	/**
	 * Observers registered here are removed in onDestroy under the same flag check, so
	 * AppFlags.PLAYER_EVENTS_ENABLED must keep its value between the two. Request code 10 matches
	 * the branch in onRequestPermissionsResult. pendingRunnable is created here, before any click
	 * can post it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MenuEventCenter.getInstance().addObserver(this);
		if (AppFlags.PLAYER_EVENTS_ENABLED) {
			EventBus.getInstance().addObserver(this);
		}

		if (ContextCompat.checkSelfPermission(getActivity(),
				Manifest.permission.ACCESS_COARSE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[]{
					Manifest.permission.ACCESS_COARSE_LOCATION}, 10);
		}

		actionHelper = new PandoraAccount() ;
		manager = new AccountManager() ;
		pendingRunnable = new PendingRunnable(this) ;
	}
	

	
	@Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the subjects from calling update on a destroyed fragment.
        MenuEventCenter.getInstance().deleteObserver(this);
		if (AppFlags.PLAYER_EVENTS_ENABLED) {
			EventBus.getInstance().deleteObserver(this);
		}
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// An empty result array, as delivered when the request is interrupted, is ignored. Only
		// the outcome for request code 11 is logged.
		if (grantResults != null && grantResults.length > 0) {
			if (requestCode == 10) {
				if (grantResults[0] != PackageManager.PERMISSION_GRANTED){
				}
			} else if (requestCode == 11) {
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Log.d("MUZO-UI", "permission is granted after requested！");
					// Permission granted

				} else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
					Log.d("MUZO-UI", "permission is not granted after requested！");
					// Permission denied

				} else {
					Log.d("MUZO-UI", "permission is not granted after requested！");
				}
			}
		}


    }

}
