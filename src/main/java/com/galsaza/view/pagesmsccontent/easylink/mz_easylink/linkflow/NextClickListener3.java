/*
 * Forwards clicks on the WPS step's next button to onNextClicked of the LinkWpsFragment it was
 * built with.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.view.View;

class NextClickListener3 implements View.OnClickListener{
    final LinkWpsFragment fragment;

    NextClickListener3(LinkWpsFragment linkWpsFragment) {
        fragment = linkWpsFragment;
    }

    public void onClick(View view) {
        fragment.onNextClicked();
    }
}
