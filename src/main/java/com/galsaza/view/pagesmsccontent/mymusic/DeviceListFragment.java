/*
 * Builds its view through BaseFragment using the shared folder-details layout and hides the parts
 * a server list does not use. The servers are read from UpnpServerManager once, when the view is
 * made, and the empty view shows when there are none.
 */
package com.galsaza.view.pagesmsccontent.mymusic;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.adapter.MediaServerAdapter;
import com.galsaza.model.UpnpServerManager;

/**
 * The UPnP media servers on the network; a tapped one opens its top folder.
 */
public final class DeviceListFragment extends BaseFragment {
	/**
	 * Empty by default, so toUpperCase in initViews always has a string even when no title was
	 * set.
	 */
	String title = "";
	MediaServerAdapter deviceAdapter;

	@Override
	protected final int getLayoutId() {
		return R.layout.frag_music_folder_playing_details;
	}

	@Override
	public final void initViews() {
		initHeader(rootView);
		((TextView) rootView.findViewById(R.id.vtitle)).setText(title.toUpperCase());
		// INVISIBLE keeps the more button's space so the header stays laid out; the tab bar is
		// GONE and takes no space.
		rootView.findViewById(R.id.vmore).setVisibility(View.INVISIBLE);
		rootView.findViewById(R.id.vTabLayout).setVisibility(View.GONE);
		ListView list = (ListView) rootView.findViewById(R.id.vlist);
		setupList(list);
		deviceAdapter = new MediaServerAdapter(getActivity());
		list.setAdapter(deviceAdapter);
		deviceAdapter.setDevices(UpnpServerManager.getInstance().getServers());
		showEmptyView(rootView, deviceAdapter.getCount() == 0);
	}

	@Override
	public final void bindListeners() {
		((Button) rootView.findViewById(R.id.vback)).setOnClickListener(new DeviceListBackListener(this));
		((ListView) rootView.findViewById(R.id.vlist)).setOnItemClickListener(new DeviceClickListener(this));
	}
}
