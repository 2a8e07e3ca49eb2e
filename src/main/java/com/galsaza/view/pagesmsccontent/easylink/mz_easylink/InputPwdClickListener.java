/*
 * Click handler for SelectSpeakerFragment's connect button: it moves the host
 * LinkDeviceAddActivity to the password-input step. The cast requires the fragment to be attached
 * to that activity.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink;

import android.view.View;

import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkStep;

final class InputPwdClickListener implements View.OnClickListener
{
    final SelectSpeakerFragment fragment;

    InputPwdClickListener(SelectSpeakerFragment frag)
    {
        this.fragment = frag;
    }

    @Override
    public final void onClick(View view)
    {
        ((LinkDeviceAddActivity)this.fragment.getActivity()).showStep(LinkStep.LINK_INPUT_PWD);
    }

}
