/*
 * Base class for the pages of the easy-link device-adding flow hosted by LinkDeviceAddActivity.
 * Static helpers show, label and theme the shared step views (next button, title, bottom bar,
 * background) inside a page's root view. bindStepButtons wires the prev and next buttons to the
 * overridable onPrevClicked and onNextClicked hooks through PrevClickListener and
 * NextClickListener. It calls prepareStep first, which resets the activity's link state. Other
 * helpers remove the stored Wi-Fi configuration for the activity's current scan result, and either
 * return to the device search step or close the activity depending on whether DeviceManager2
 * reports devices.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink;

import config.AppFlags;
import config.ThemeColors;

import android.annotation.TargetApi;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.service.DeviceManager2;
import com.galsaza.utils.WifiConfigManager;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkStep;

public class EasyLinkBaseFragment extends Fragment
{
    /**
     * Created on first use by deleteWifiConfig and reused on later calls.
     */
    WifiConfigManager wifiConfigManager = null;

    /** The page's view, inflated once and kept by pages that read it from here. */
    protected View rootView = null;

    public static void showNextButton(View container)
    {
        View nextButton = container.findViewById(R.id.veasy_link_next);
        if (nextButton != null)
        {
            nextButton.setVisibility(View.VISIBLE);
        }
    }

    public static void setNextButtonText(View container, String content)
    {
        // Unlike showNextButton there is no null check here, so the container must hold a Button
        // with this id.
        Button nextButton = (Button) container.findViewById(R.id.veasy_link_next);
        nextButton.setText(content);
    }

    public static void applyStepStyle(View container)
    {
        View bottomBar = container.findViewById(R.id.easy_link_step_btm);
        TextView titleView = (TextView) container.findViewById(R.id.vtxt_title);

        if (bottomBar != null)
        {
            bottomBar.setBackgroundColor(ThemeColors.stepBarColor);
        }

        if (titleView != null)
        {
            titleView.setTextColor(ThemeColors.titleColor);
        }

        // With AppFlags.PLAIN_BACKGROUND set, the background is a solid ColorDrawable in the theme
        // background colour; otherwise it is the launch image drawable from the application
        // resources.
        Drawable backgroundDrawable;

        if (AppFlags.PLAIN_BACKGROUND)
        {
            backgroundDrawable = new ColorDrawable(ThemeColors.backgroundColor);
        }
        else
        {
            backgroundDrawable = WAApplication.instance.getResources().getDrawable(R.drawable.launchflow_launchimage_001_an);
        }

        if (backgroundDrawable != null)
        {
            container.setBackground(backgroundDrawable);
        }
    }

    public static void setTitleText(View container, String content)
    {
        TextView titleView = (TextView) container.findViewById(R.id.vtxt_title);
        if (titleView != null)
        {
            titleView.setText(content);
        }
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public final void bindStepButtons(View container)
    {
        // Runs before the listeners are attached, so the link state is reset each time a page
        // binds its buttons; a subclass that overrides prepareStep changes that.
        prepareStep();

        container.findViewById(R.id.easy_link_step_btm);

        View prevButton = container.findViewById(R.id.veasy_link_prev);
        if (prevButton != null)
        {
            prevButton.setOnClickListener(new PrevClickListener(this));
        }

        View nextButton = container.findViewById(R.id.veasy_link_next);
        if (nextButton != null)
        {
            nextButton.setOnClickListener(new NextClickListener(this));
        }


    }

    /**
     * Empty hooks, called by PrevClickListener and NextClickListener, so that subclasses override
     * only the buttons they use.
     */
    public void onPrevClicked()
    {
    }

    public void onNextClicked()
    {
    }

    /**
     * Removes the saved network whose SSID matches LinkDeviceAddActivity.scanResult; when no scan
     * result is stored, it does nothing.
     */
    public final void deleteWifiConfig()
    {
        if (this.wifiConfigManager == null )
        {
            this.wifiConfigManager = new WifiConfigManager(WAApplication.instance);
        }

        ScanResult target = LinkDeviceAddActivity.scanResult;
        if (target != null )
        {
            Log.i("MUZO-UI", "Delete WifiConfiguration " + target.SSID);

            this.wifiConfigManager.removeNetwork(target.SSID);
        }
    }

    /**
     * With no known devices, the host activity goes back to the search step; otherwise the
     * activity finishes. When the fragment has no activity, neither branch runs.
     */
    public final void returnToSearchOrFinish()
    {
        if (!DeviceManager2.getInstance().hasDevices() && getActivity() != null)
        {
            ((LinkDeviceAddActivity) getActivity()).showStep(LinkStep.LINK_DEVICES_SEARCH);
        }
        else if (getActivity() != null)
        {
            getActivity().finish();
        }
    }

    /**
     * Empty by default; subclasses override these to react when their step appears or goes away.
     */
    public void onStepShown()
    {
    }

    public void onStepHidden()
    {
    }

    protected boolean prepareStep()
    {
        // Always returns false, and bindStepButtons ignores the result.
        LinkDeviceAddActivity.resetLinkState();
        return false;
    }
}
