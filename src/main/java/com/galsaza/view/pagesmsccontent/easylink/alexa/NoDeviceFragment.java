/*
 * Shows the device-add page reached when no device is found. It has a title, three hint lines
 * about power, location and the search result, and a step bar. Only the previous button is
 * visible. Going back runs the base behaviour and then returnToSearchOrFinish; next adds nothing
 * to the base behaviour.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import config.ThemeColors;
import com.galsaza.resources.TextUtils2;
import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.EasyLinkBaseFragment;

public final class NoDeviceFragment extends EasyLinkBaseFragment {
    private TextView noDeviceLabel;
    private TextView powerLabel;
    private TextView locationLabel;
    private ImageView iconView;
    private View rootView = null;
    Resources resources = WAApplication.instance.getResources();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across calls, while the lookups, texts and colours below are
        // applied again on each call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_direct_no_device, null);
        }

        iconView = (ImageView) rootView.findViewById(R.id.iv_icon);
        noDeviceLabel = (TextView) rootView.findViewById(R.id.tv_label0);
        powerLabel = (TextView) rootView.findViewById(R.id.tv_label1);
        locationLabel = (TextView) rootView.findViewById(R.id.tv_label2);

        // The uppercased cobblestone string is a format pattern that receives the title_dev_add
        // text. Uppercasing also turns a %s specifier into %S, which makes String.format uppercase
        // the inserted text. A pattern with no specifier drops that text.
        String title = resources.getString(R.string.cobblestone).toUpperCase();
        String devAdd = resources.getString(R.string.title_dev_add);
        String final_title = String.format(title, devAdd);
        {
            TextView tv = rootView.findViewById(R.id.vtxt_title);
            if (tv != null) {
                tv.setText(final_title);
            }
        }
        // Next is hidden and previous shown, so back is the only step button left visible.
        View next = rootView.findViewById(R.id.veasy_link_next);
        if (next != null)
            next.setVisibility(View.INVISIBLE);

        View prev = rootView.findViewById(R.id.veasy_link_prev);
        if (prev != null) {
            prev.setVisibility(View.VISIBLE);
        }

        View ve = rootView.findViewById(R.id.vtxt_title);
        ve.setVisibility(View.VISIBLE);

        {
            TextView tv = rootView.findViewById(R.id.vtxt_title);
            if (tv != null) {
                tv.setTextColor(ThemeColors.titleTextColor);
            }
        }

        // Runs after the visibility changes above, handing the whole root view to the base class.
        this.bindStepButtons(rootView);

        // The location hint only applies from Android 6.0 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            locationLabel.setVisibility(View.VISIBLE);
        } else {
            locationLabel.setVisibility(View.GONE);
        }

        {
            String tips = resources.getString(R.string.No_device_found);
            TextUtils2.setText(noDeviceLabel, tips);
            noDeviceLabel.setTextColor(ThemeColors.tipTextColor);
        }

        {
            String tips = resources.getString(R.string.Please_make_sure_your_device_is_powered_up);
            TextUtils2.setText(powerLabel, tips);
            powerLabel.setTextColor(ThemeColors.tipTextColor);
        }

        {
            String tips = resources.getString(R.string.Your_mobile_is_open_location);
            TextUtils2.setText(locationLabel, tips);
            locationLabel.setTextColor(ThemeColors.tipTextColor);
        }

        {
            // The step bar lookup is null-checked, so a layout without easy_link_step_btm simply
            // keeps its own background.
            ColorDrawable stepBarDrawable = new ColorDrawable(ThemeColors.stepBarColor);
            View stepBar = rootView.findViewById(R.id.easy_link_step_btm);
            if (stepBar != null) {
                stepBar.setBackgroundDrawable(stepBarDrawable);
            }
        }

        return rootView;
    }

    /**
     * The base behaviour runs first, then returnToSearchOrFinish.
     */
    @Override
    public final void onPrevClicked() {
        super.onPrevClicked();
        returnToSearchOrFinish();
    }

    @Override
    public final void onNextClicked() {
        super.onNextClicked();
    }
}
