/*
 * Shows the first choice in the link flow: a list of three fixed device types built on every view
 * creation. Each PlayState is reused as a row model. Its state holds an icon resource id, message
 * holds a label, sourceType holds a colour, and sourceId holds 1 to 3. A row tap goes through
 * DeviceSelectListener, which reads mItems and advances the activity. Prev closes the whole
 * activity, and Next is hidden. Creating the view also sets LinkDeviceAddActivity's static
 * speaker-mode flag.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import config.AppConfig;
import config.ThemeColors;
import com.galsaza.resources.ResourceLookup;
import com.galsaza.KaYo.R;
import com.galsaza.adapter.easylink.DeviceListAdapter;
import com.galsaza.app.WAApplication;
import com.galsaza.model.i.PlayState;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.EasyLinkBaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public final class DeviceSelectFragment extends EasyLinkBaseFragment
		implements Observer {
	private Resources mResources = null;
	private View view = null;
	private ListView mList = null;
	/**
	 * Package-private so DeviceSelectListener can index it by row position. It is replaced with a
	 * fresh list on each onCreateView.
	 */
	List<PlayState> mItems = new ArrayList<>();
	private DeviceListAdapter mAdapter;
	TextView tv;
	private String[] labels = null;
	private String[] hints = null;
	private int[] icons = null;

	/**
	 * Observable notifications are ignored.
	 */
	@Override
	public void update(Observable observable, Object data) {
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated only once per fragment instance and reused after that.
		if (null == view) {
			view = inflater.inflate(R.layout.frag_link_device_mode, null);
		}
		// This is a static flag shared through LinkDeviceAddActivity and set to true on every view
		// creation.
		LinkDeviceAddActivity.isSpeakerMode = true;
		mResources = WAApplication.instance.getResources();
		mList = (ListView) view.findViewById(R.id.vlist);
		tv = (TextView) view.findViewById(R.id.vtxt1);

		mItems = new ArrayList<>();
		{
			PlayState item1 = new PlayState();
			// The icon is looked up by name at runtime. A result of 0 means not found and falls
			// back to global_images. Each item repeats this lookup.
			int res = ResourceLookup.getResourceId("global_into", "drawable");
			if (res == 0)
				res = R.drawable.global_images;
			item1.state = res;
			item1.message = getString(R.string.creative_device_3);
			item1.sourceType = mResources.getColor(R.color.black);
			// Ids run 1, 2, 3 while labels run creative_device_3, 2, 1. Position 0 therefore
			// carries sourceId 1 with the creative_device_3 text.
			item1.sourceId = 1;
			mItems.add(item1);
		}
		{
			PlayState item2 = new PlayState();
			int res = ResourceLookup.getResourceId("global_into", "drawable");
			if (res == 0)
				res = R.drawable.global_images;
			item2.state = res;
			item2.message = getString(R.string.creative_device_2);
			item2.sourceType = mResources.getColor(R.color.black);
			item2.sourceId = 2;
			mItems.add(item2);
		}
		{
			PlayState item3 = new PlayState();
			int res = ResourceLookup.getResourceId("global_into", "drawable");
			if (res == 0)
				res = R.drawable.global_images;
			item3.state = res;
			item3.message = getString(R.string.creative_device_1);
			item3.sourceType = mResources.getColor(R.color.black);
			item3.sourceId = 3;
			mItems.add(item3);
		}
		tv.setText(mResources.getString(R.string.Please_select_your_device));

		mAdapter = new DeviceListAdapter(getActivity());
		mAdapter.setItems(mItems);

		mList.setAdapter(mAdapter);

		mAdapter.setListener(new DeviceSelectListener(this));

		applyStepStyle(view);
        if (AppConfig.useVoxxLayout) tv.setTextColor(ThemeColors.primaryText);


        bindStepButtons(view);
		// Next is hidden after binding, since a row tap is what advances the flow.
		View btnNext = view.findViewById(R.id.veasy_link_next);
		if (btnNext != null)
			btnNext.setVisibility(View.INVISIBLE);
		view.findViewById(R.id.vtxt_title).setVisibility(View.VISIBLE);

		return view;
	}

	@Override
	public void onPrevClicked() {
		super.onPrevClicked();
		// After base handling, the hosting activity is closed. The null check covers a fragment
		// that is no longer attached.
		if (getActivity() != null)
			getActivity().finish();
	}

	@Override
	public void onNextClicked() {
		super.onNextClicked();
	}

	/**
	 * Fragments need a public no-argument constructor so the framework can re-create them.
	 */
	public DeviceSelectFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
