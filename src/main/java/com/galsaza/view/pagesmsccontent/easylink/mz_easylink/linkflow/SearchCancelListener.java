/*
 * Click handler the SpeakerCompatibleFragment builds for its search cancel view; for a click on
 * that fragment's cancelButton it hides the keyboard for the search box and shows the
 * LINK_SPEAKER_COMPATIBLE step.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.view.View;

import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkStep;

final class SearchCancelListener implements View.OnClickListener {
    final SpeakerCompatibleFragment fragment;

    SearchCancelListener(SpeakerCompatibleFragment speakerCompatibleFragment) {
        fragment = speakerCompatibleFragment;
    }

    @Override
    public void onClick(View view) {
        // cancelButton is read at click time, after onCreateView has bound it; a click from any
        // other view is ignored.
        if(view == fragment.cancelButton)
        {
            SpeakerCompatibleFragment.hideKeyboard(fragment.searchBox);
            ((LinkDeviceAddActivity) fragment.getActivity()).showStep(LinkStep.LINK_SPEAKER_COMPATIBLE);
        }
    }
}
