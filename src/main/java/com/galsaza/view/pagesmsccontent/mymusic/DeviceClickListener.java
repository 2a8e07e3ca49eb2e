/*
 * Opens the detail screen for a tapped UPnP device, which will browse from that device's root, and
 * swaps it into the R.id.vfrag container.
 */
package com.galsaza.view.pagesmsccontent.mymusic;

import android.view.View;
import android.widget.AdapterView;

import com.galsaza.KaYo.R;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;

import org.teleal.cling.model.meta.Device;

final class DeviceClickListener implements AdapterView.OnItemClickListener {
	
	final DeviceListFragment fragment;

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int i, long id)
	{
	    // Position i indexes the adapter's device list, so that list must be the one the
	    // AdapterView is showing.
	    Device device = (Device)fragment.deviceAdapter.getDevices().get(i);
	    DeviceDetailFragment deviceDetailFragment = new DeviceDetailFragment();
	    // The device and folder are set before the fragment is swapped in, because its initViews
	    // loads content from them.
	    deviceDetailFragment.device = device;
	    deviceDetailFragment.setFolder(null);
	    deviceDetailFragment.title = device.d().b();
	    FragmentNavigator.replaceFragment(fragment.getActivity(), R.id.vfrag, deviceDetailFragment, true);
	    fragment.getActivity();
	}
	
	DeviceClickListener(DeviceListFragment devicelistfragment)
    {
        super();
        fragment = devicelistfragment;
    }
}
