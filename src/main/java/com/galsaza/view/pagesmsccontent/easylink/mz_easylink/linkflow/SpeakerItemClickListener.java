/*
 * Handles a tap on a compatible speaker: it hides the keyboard and shows the LINK_2P4G step when
 * AppFlags.SHOW_2P4G_STEP is set, or the password-input step otherwise. It then stores the tapped
 * name in AudioUtils.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.view.View;
import android.widget.AdapterView;

import config.AppFlags;
import com.galsaza.utils.AudioUtils;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkStep;

final class SpeakerItemClickListener implements AdapterView.OnItemClickListener {
    final SpeakerCompatibleFragment fragment;

    SpeakerItemClickListener(SpeakerCompatibleFragment speakerCompatibleFragment) {
        fragment = speakerCompatibleFragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SpeakerCompatibleFragment.hideKeyboard(fragment.searchBox);
        if (AppFlags.SHOW_2P4G_STEP) {
            ((LinkDeviceAddActivity) fragment.getActivity()).showStep(LinkStep.LINK_2P4G);
        } else {
            ((LinkDeviceAddActivity) fragment.getActivity()).showStep(LinkStep.LINK_INPUT_PWD);
        }
        // The position indexes speakerNames directly, which matches the row only because the
        // adapter shows that array in order with no filtering.
        AudioUtils.instance.setSelectedSpeaker(fragment.speakerNames[position]);
    }
}
