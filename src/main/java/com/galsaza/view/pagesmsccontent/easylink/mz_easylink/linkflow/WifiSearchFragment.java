/*
 * Runs a polling loop while the page is resumed. onResume resets the hint and start time and posts
 * searchTick. Each tick checks for known speakers, asks upnpManager to search, and reposts itself
 * one second later, until a speaker appears or the time limit passes. onPause removes the tick.
 * The view is inflated once and kept, and the next button opens the first setup step chosen by
 * configuration flags.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.service.DeviceManager2;
import com.galsaza.utils.NetUtils;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkStep;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.EasyLinkBaseFragment;

import config.AppConfig;
import config.AppFlags;
import config.ThemeColors;

/**
 * Start-up search on the phone's Wi-Fi: the screen closes, uncovering the main pages, as soon as a
 * speaker is found; when none answers within 10 s it says so. "Add speaker" starts the setup.
 */
public final class WifiSearchFragment extends EasyLinkBaseFragment {
    /** How long the search runs before the page tells that no speaker answered. */
    static final long SEARCH_MILLIS = 10 * 1000;

    /**
     * Kept across onCreateView calls, so the same inflated layout is returned again instead of
     * being inflated anew.
     */
    private View rootView = null;
    private TextView hintText;
    /**
     * Bound to the looper of the thread that creates the fragment. searchTick is posted to it and
     * removed from it.
     */
    private final Handler handler = new Handler();
    /**
     * Reset on every onResume, so the 10-second window starts again each time the page comes back.
     */
    private long startTime;

    private final Runnable searchTick = new Runnable() {
        @Override
        public void run() {
            if (getActivity() == null) {
                return;
            }
            // Any known speaker closes the page. This check comes before the timeout, so a speaker
            // found at the last tick still closes it.
            if (DeviceManager2.getInstance().hasDevices()) {
                getActivity().finish();
                return;
            }
            // For example, on the first tick past 10000 ms after onResume, the hint shows the
            // phone's SSID without quotes. The tick then returns without reposting, so searching
            // stops until the next onResume.
            if (System.currentTimeMillis() - startTime > SEARCH_MILLIS) {
                hintText.setText(String.format(getString(R.string.deviceaddflow_search_002),
                        WAApplication.stripQuotes(NetUtils.getCurrentSsid())));
                return;
            }
            // Each tick sends a fresh search and checks again one second later, which gives about
            // ten searches inside the window.
            WAApplication.instance.upnpManager.search();
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_link_wifi_search, null);
        }
        hintText = (TextView) rootView.findViewById(R.id.tv_search_hint);
        TextView titleView = (TextView) rootView.findViewById(R.id.vtxt_title);
        if (titleView != null) {
            // The title is shown in upper case whatever the string's own case.
            titleView.setText(getString(R.string.deviceaddflow_search_001).toUpperCase());
        }
        // INVISIBLE rather than GONE keeps the space of the hidden previous button, so the layout
        // does not shift.
        rootView.findViewById(R.id.veasy_link_prev).setVisibility(View.INVISIBLE);
        Button nextButton = (Button) rootView.findViewById(R.id.veasy_link_next);
        nextButton.setText(R.string.deviceaddflow_search_003);
        nextButton.setVisibility(View.VISIBLE);
        applyStepStyle(rootView);
        // Set after applyStepStyle, so this colour is the one the hint keeps, whatever that call
        // applies.
        hintText.setTextColor(ThemeColors.textColor);
        bindStepButtons(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        hintText.setText(R.string.deviceaddflow_search_004);
        startTime = System.currentTimeMillis();
        handler.post(searchTick);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the tick stops the loop while paused, so no search or finish happens in the
        // background.
        handler.removeCallbacks(searchTick);
    }

    /**
     * Add speaker: the setup's first step, which the variant flags pick as LinkDeviceAddActivity
     * does when started without an entry (by default the Wi-Fi password); Back returns here.
     */
    @Override
    public void onNextClicked() {
        super.onNextClicked();
        // The first flag that holds wins. For example, with directMode off, neither WPS setting
        // on, SHOW_SPEAKER_COMPATIBLE off and SHOW_2P4G_STEP on, the 2.4 GHz hint comes first.
        LinkStep first = AppFlags.directMode ? LinkStep.LINK_DIRECT_SELECT_DEVICE
                : AppConfig.wpsGuideEnabled || AppConfig.wpsMode ? LinkStep.LINK_STEP_WPS
                : AppFlags.SHOW_SPEAKER_COMPATIBLE ? LinkStep.LINK_SPEAKER_COMPATIBLE
                : AppFlags.SHOW_2P4G_STEP ? LinkStep.LINK_2P4G
                : AppConfig.SHOW_NO_TITLE ? LinkStep.LINK_DEVICE_MODE : LinkStep.LINK_INPUT_PWD;
        ((LinkDeviceAddActivity) getActivity()).showStep(first);
    }

    /** Without Wi-Fi there is nothing to search: the no-Wi-Fi page shows instead. */
    @Override
    public void onStepHidden() {
        ((LinkDeviceAddActivity) getActivity()).showStep(LinkStep.LINK_NOWIFI);
    }
}
