/*
 * Handles clicks for LinkSuccessFragment's prevButton and nextButton, comparing the clicked view
 * with those fields by reference. Back restarts the linking flow in a fresh LinkDeviceAddActivity
 * and finishes the current one. Next shows a LinkStartFragment in the current activity, and a
 * click on any other view does nothing.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink;

import android.content.Intent;
import android.view.View;

import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;

final class SuccessButtonClickListener
    implements android.view.View.OnClickListener
{

    final LinkSuccessFragment fragment;

    SuccessButtonClickListener(LinkSuccessFragment linksuccessfragment)
    {
        this.fragment = linksuccessfragment;
    }

    @Override
    public final void onClick(View view)
    {
        if(view == fragment.prevButton)
        {
            Intent intent1 = new Intent(fragment.getActivity(), LinkDeviceAddActivity.class);
            fragment.startActivity(intent1);
            fragment.getActivity().finish();
        } else if(view == fragment.nextButton)
        {
            LinkStartFragment startFragment = new LinkStartFragment();
            ((LinkDeviceAddActivity)fragment.getActivity()).showFragment(startFragment, true);
        }
    }
}
