/*
 * Handles the two action buttons of LinkSuccessFragment by comparing the clicked view with the
 * fragment's button fields.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.content.Intent;
import android.view.View;

import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.LinkStartFragment;

final class ActionClickListener2 implements View.OnClickListener {
	final LinkSuccessFragment fragment;
	
	ActionClickListener2(final LinkSuccessFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// The restart branch opens a fresh LinkDeviceAddActivity and finishes the current one, so
		// setup starts over rather than adding a screen on top of the old flow.
		if (v == fragment.restartButton) {
    		Intent toAddNew = new Intent(fragment.getActivity(),
    				LinkDeviceAddActivity.class);
    		fragment.startActivity(toAddNew);
    		fragment.getActivity().finish();
    	} else if (v == fragment.alexaButton) {
    		LinkStartFragment alexa = new LinkStartFragment();
    		
    		((LinkDeviceAddActivity)fragment.getActivity()).showFragment(alexa, true);
    	}
	}
}
