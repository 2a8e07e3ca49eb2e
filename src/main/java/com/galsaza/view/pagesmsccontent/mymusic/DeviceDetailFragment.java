/*
 * Lists the contents of one folder of a UPnP device's ContentDirectory service. The caller sets
 * the device, folder and title before the fragment is shown. initViews then builds the list and
 * calls loadContentData, which hands the chosen container to a BasePlayView bound to this
 * fragment, or shows the empty view when there is no container. The title survives recreation
 * through the saved state, and applyTheme draws it in upper case.
 */
package com.galsaza.view.pagesmsccontent.mymusic;

import config.ThemeColors;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.adapter.MediaDetailAdapter;
import com.galsaza.app.WAApplication;
import com.galsaza.model.FolderItem;
import com.galsaza.utils.ViewUtil;
import com.galsaza.view.pagesmsccontent.BottomPlayFragment;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;

import java.util.Observable;

import org.teleal.cling.android.AndroidUpnpService;
import org.teleal.cling.model.meta.Device;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.support.model.container.Container;

public final class DeviceDetailFragment extends BaseFragment {
	ListView listView;
	MediaDetailAdapter adapter;
	/**
	 * The title is set by DeviceClickListener, replaced by a saved value in onCreate, and written
	 * to the view only by applyTheme.
	 */
	String title = "";
	/**
	 * Created with the fragment, so it posts to the looper of the thread that built it;
	 * postListRefresh relies on this to run ListRefreshTask there.
	 */
	Handler handler = new Handler();
	AdapterView.OnItemClickListener itemClickListener = new FolderItemClickListener(this);
	TextView titleView = null;
	Device device;
	private ImageView selectLine = null;
	Button moreButton;
	/**
	 * Set true in onCreate, so applyTheme writes the title only once onCreate has run.
	 */
	private boolean uppercaseTitle = false;
	Button backButton;
	
	/**
	 * A null folder makes loadContentData use a new root container.
	 */
	private FolderItem folder = null;
	private Resources resources = null;
	View headerView;
	

	@Override
	protected final int getLayoutId() {
		return R.layout.frag_music_folder_playing_details;
	}

	@Override
	public final void initViews() {
		resources = WAApplication.instance.getResources();
		rootView.findViewById(R.id.vTabLayout).setVisibility(View.GONE);
		selectLine = (ImageView) rootView.findViewById(R.id.tv_select_line);
		listView = (ListView) rootView.findViewById(R.id.vlist);
		headerView = rootView.findViewById(R.id.vheader);
		backButton = (Button)rootView.findViewById(R.id.vback);
		titleView = (TextView) rootView.findViewById(R.id.vtitle);
		ImageView emptyImageView = (ImageView) rootView.findViewById(R.id.img_empty);
		if (emptyImageView != null) {
			emptyImageView.setVisibility(View.GONE);
		}
		moreButton = (Button)rootView.findViewById(R.id.vmore);
		// INVISIBLE, not GONE, keeps the button's space in the header.
		moreButton.setVisibility(View.INVISIBLE);
		
		initHeader(rootView);
		selectLine.setVisibility(View.VISIBLE);

		adapter = new MediaDetailAdapter(getActivity());
		listView.setAdapter(adapter);
		
		if (rootView != null) {
			View emptyView = rootView.findViewById(R.id.emtpy_textview);
			if (emptyView != null) {
				((TextView) emptyView).setText(R.string.xmly_search_empty);
			}
		}
		
		// Runs on every initViews, so device and folder must already be set; with a null device
		// the list stays empty and no empty view is shown.
		loadContentData(folder, device);
	}

	@Override
	public final void bindListeners() {
		listView.setLongClickable(false);
		
		
		setupList(listView);
		
		backButton.setOnClickListener(new DetailBackClickListener(this));
		
		listView.setOnItemClickListener(itemClickListener);
	}
	
	public final void setFolder(FolderItem folderItem) {
		folder = folderItem;
	}

	@Override
	public final void applyTheme() {
		ViewUtil.applyStyle((ViewGroup) rootView);
		if (uppercaseTitle) {
			titleView.setText(title.toUpperCase());
		}
		int fontColor = ThemeColors.fontColor;
		View emptyView = rootView;
		if (emptyView != null) {
			emptyView = emptyView.findViewById(R.id.emtpy_textview);
			if (emptyView != null) {
				((TextView) emptyView).setTextColor(fontColor);
			}
		}
	}

	void postListRefresh() {
		handler.post(new ListRefreshTask(this));
	}

	void expandPlayPanel() {
		FragmentActivity activity = getActivity();
		// Only a MusicContentPagersActivity host gets its bottom panel expanded; a detached
		// fragment has a null activity and is skipped.
		if (activity != null && activity instanceof MusicContentPagersActivity) {
			BottomPlayFragment.setPanelExpanded((MusicContentPagersActivity) activity, true);
		}
	}

	// Browses the given folder, or the device's root container when no folder is set.
	void loadContentData(FolderItem fi, Device device) {
		  
		  if(device==null) {
			  return ;
		  }
		  
		  // The lookup can give null when the device has no ContentDirectory service.
		  Service service = this.device.a(new org.teleal.cling.model.types.ab("ContentDirectory"));
		  Container container=null;
			  
		  AndroidUpnpService upnpService = WAApplication.instance.upnpService;
		  
		  // Without a UPnP service nothing is loaded, and neither the empty state nor the content
		  // state is set.
		  if(upnpService!=null) {
			  
			  if (fi == null) {
		          container = new Container();
		          container.a("0");
		          // The root case needs both the service and its h() to be non-null; otherwise
		          // container becomes null and the empty view is shown.
		          if (service != null && service.h() != null)
		          	container.c((new StringBuilder()).append("Content Directory on ").append(service.h().o()).toString());
		          else
		              container = null;
		      } else {
		          container = fi.getContainer();
		      }

		      if (container == null) {
		    	setNoContent(true);
		        showEmptyView(rootView, true);
		      } else {
		    	  // The no-content flag is cleared before the browse starts, so a result arriving
		    	  // through BasePlayView starts from the content state.
		    	  setNoContent(false);
		    	  upnpService.b().a(new BasePlayView(this,service, container));
		      }
			  
			  
		  }
		
	 }
	
	 @Override
	 public final void update(Observable observable, Object obj)  {
		    super.update(observable, obj);
	 }
	 
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v("vfrag", getClass().getSimpleName() + ",onCreate ,savedInstanceState=" + savedInstanceState);
		uppercaseTitle = true;
		if (savedInstanceState != null) {
			// Replaces the title assigned by the click listener, keeping it when the key was never
			// saved.
			String savedTitle = savedInstanceState.getString("detailTitle");
			if (savedTitle != null) {
				title = savedTitle;
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with onCreate: the "detailTitle" key must be the same in both places.
		outState.putString("detailTitle", title);
	}
	

	@Override
	public final void onPause() {
		super.onPause();
	}
}
