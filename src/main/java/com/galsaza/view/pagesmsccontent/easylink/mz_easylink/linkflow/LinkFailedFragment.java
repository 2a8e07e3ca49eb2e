/*
 * Shows the failure screen of the device-add flow and connects its choices to flow steps.
 * onCreateView inflates the layout once and keeps it in rootView. It hides the prev/next step
 * buttons and the retry view, so the connect view and the cancel_all view are the actions the user
 * sees. Clicks go through small listener classes: connect opens LINK_DEVICES_SETTING, retry opens
 * LINK_STEP_WPS and cancel_all calls returnToSearchOrFinish. The rest of the method tints texts,
 * button backgrounds and the failure image from ThemeColors, and AppConfig.ALT_THEME swaps the two
 * button styles.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsaza.resources.DrawableTintUtil;
import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.EasyLinkBaseFragment;

import config.AppConfig;
import config.ThemeColors;

public final class LinkFailedFragment extends EasyLinkBaseFragment {

    /**
     * Cached inflated layout; later onCreateView calls reuse it instead of inflating again, so the
     * view lookups below run against the same tree each time.
     */
    private View rootView = null;
    private TextView failedText = null;

    /**
     * connectText, retryText and cancelText are set in onCreateView and hold the click targets
     * that take the place of the hidden step buttons.
     */
    private TextView connectText = null;
    private TextView retryText = null;
    private TextView cancelText = null;

    @Override
    public final void onPrevClicked() {
            super.onPrevClicked();
    }

    @Override
    public final void onNextClicked() {
            super.onNextClicked();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView == null) {
            // Inflated without a parent, so the view is not attached here and the root element's
            // layout parameters are not resolved against container.
            rootView = inflater.inflate(R.layout.frag_link_failed_new, null);
        }
        TextView tip1 = (TextView) rootView.findViewById(R.id.tip1);
        // The cancel_all view is held in cancelText (through the local txtRetry) and is later
        // bound to RetryClickListener2.
        TextView txtRetry = (TextView) rootView.findViewById(R.id.cancel_all);
        cancelText = txtRetry;
        TextView mindDev = (TextView) rootView.findViewById(R.id.txt_dev_add_failed);
        failedText = mindDev;
        TextView textView = (TextView) rootView.findViewById(R.id.vtxt_connect);
        connectText = textView;
        TextView retry = (TextView) rootView.findViewById(R.id.vtxt_retry);
        retryText = retry;

        // Both step buttons get labels here but are set GONE further down, so the labels only
        // matter if that visibility changes.
        Button preButton = (Button) rootView.findViewById(R.id.veasy_link_prev);
        preButton.setText(getString(R.string.global_retry));

        Button nextButton = (Button) rootView.findViewById(R.id.veasy_link_next);
        nextButton.setText(getString(R.string.global_next));

        TextView titleText = (TextView) rootView.findViewById(R.id.vtxt_title);
        if (titleText != null) {
            titleText.setText(getString(R.string.deviceaddflow_addfail_001));
        }

        // With retry hidden and connect shown, the visible actions are the connect view and, if
        // present, cancel_all.
        retryText.setVisibility(View.GONE);
        connectText.setVisibility(View.VISIBLE);
       rootView.findViewById(R.id.veasy_link_prev).setVisibility(View.GONE);
       rootView.findViewById(R.id.veasy_link_next).setVisibility(View.GONE);
        rootView.findViewById(R.id.vtxt_title).setVisibility(View.VISIBLE);
       connectText.setOnClickListener(new ShowSettingClickListener(this));
        retryText.setOnClickListener(new ShowWpsClickListener(this));
        if (cancelText != null) {
            cancelText.setOnClickListener(new RetryClickListener2(this));
        }
        // Colours set after this call are applied later than applyStepStyle, so for the same views
        // they are the ones that stay.
        applyStepStyle(rootView);
        if (tip1 != null) {
            tip1.setTextColor(ThemeColors.TEXT_COLOR);
        }
        // Each tip view is null-checked, so a layout missing some of the tiptvv or tiptv ids still
        // gets through this styling without error.
        TextView tipvv1 = (TextView) rootView.findViewById(R.id.tiptvv1);
        TextView tipvv2 = (TextView) rootView.findViewById(R.id.tiptvv2);
        TextView tipvv3 = (TextView) rootView.findViewById(R.id.tiptvv3);
       TextView tipvv4 = (TextView) rootView.findViewById(R.id.tiptvv4);
      TextView  tipvv5 = (TextView) rootView.findViewById(R.id.tiptvv5);
        if (tipvv1 != null) {
            tipvv1.setTextColor(ThemeColors.TIP_TEXT_COLOR);
        }
        if (tipvv2 != null) {
            tipvv2.setTextColor(ThemeColors.TIP_TEXT_COLOR);
        }
        if (tipvv3 != null) {
            tipvv3.setTextColor(ThemeColors.TIP_TEXT_COLOR);
        }
        if (tipvv4 != null) {
            tipvv4.setTextColor(ThemeColors.TIP_TEXT_COLOR);
        }
        if (tipvv5 != null) {
            tipvv5.setTextColor(ThemeColors.TIP_TEXT_COLOR);
        }

        TextView tip1v1tv = (TextView) rootView.findViewById(R.id.tiptv1);
        TextView tip1v2v = (TextView) rootView.findViewById(R.id.tiptv2);
        TextView tip1v3tv = (TextView) rootView.findViewById(R.id.tiptv3);
        TextView tip1v4 = (TextView) rootView.findViewById(R.id.tiptv4);
        TextView tiptv5 = (TextView) rootView.findViewById(R.id.tiptv5);
        if (tip1v1tv != null) {
            tip1v1tv.setTextColor(ThemeColors.TIP_TEXT_COLOR);
        }
        if (tip1v2v != null) {
            tip1v2v.setTextColor(ThemeColors.TIP_TEXT_COLOR);
        }
        if (tip1v3tv != null) {
            tip1v3tv.setTextColor(ThemeColors.TIP_TEXT_COLOR);
        }
        if (tip1v4 != null) {
            tip1v4.setTextColor(ThemeColors.TIP_TEXT_COLOR);
        }
        if (tiptv5 != null) {
            tiptv5.setTextColor(ThemeColors.TIP_TEXT_COLOR);
        }
        if (mindDev != null) {
            mindDev.setTextColor(ThemeColors.TEXT_COLOR);
        }
        // The tint goes on the drawable returned by DrawableTintUtil.wrap, and that wrapper, not
        // bg, becomes connectText's background; if the colour list is null the wrapper is used
        // untinted.
        Drawable bg = WAApplication.instance.getResources().getDrawable(R.drawable.btn_background);
        Drawable newDrawable = DrawableTintUtil.wrap(bg);
        ColorStateList cl = DrawableTintUtil.createColorStateList(ThemeColors.BUTTON_NORMAL_COLOR, ThemeColors.BUTTON_PRESSED_COLOR);
        if (cl != null) {
            DrawableCompat.setTintList(newDrawable, cl);
        }
        if (bg != null && connectText != null) {
            connectText.setBackground(newDrawable);
            connectText.setTextColor(ThemeColors.BUTTON_TEXT_COLOR);
        }
        if (cancelText != null) {
            cancelText.setTextColor(ThemeColors.ACCENT_COLOR);
        }
        // The failure image is tinted with ACCENT_COLOR; if the drawable or its wrapper is null,
        // the ImageView keeps whatever the layout gave it.
        ImageView img_failed = (ImageView) rootView.findViewById(R.id.img_failed);
        Drawable d = WAApplication.instance.getResources().getDrawable(R.drawable.deviceaddflow_addfail_001_an_2);
        int tintColor = ThemeColors.ACCENT_COLOR;
        if (d == null) {
            newDrawable = null;
        } else {
            newDrawable = DrawableTintUtil.wrap(d);
            if (newDrawable == null) {
                newDrawable = null;
            } else {
                DrawableCompat.setTint(newDrawable, tintColor);
            }
        }
        if (newDrawable != null && img_failed != null) {
            img_failed.setImageDrawable(newDrawable);
        }
        // The retry view is styled even though it was set GONE above, so it is ready if it is
        // shown.
        Drawable bg2 = WAApplication.instance.getResources().getDrawable(R.drawable.btn_background2);
        Drawable newDrawable2 = DrawableTintUtil.wrap(bg2);
        cl = DrawableTintUtil.createColorStateList(ThemeColors.BUTTON_NORMAL_COLOR, ThemeColors.BUTTON_PRESSED_COLOR);
        DrawableCompat.setTintList(newDrawable2, cl);
        if (retryText != null && newDrawable2 != null) {
            retryText.setBackground(newDrawable2);
            retryText.setTextColor(ThemeColors.BUTTON_TEXT_COLOR);
        }
        // ALT_THEME swaps the two button styles. By default connect uses btn_background with
        // BUTTON_TEXT_COLOR and retry uses btn_background2. Here retry gets btn_background with
        // ACCENT_COLOR text and connect gets btn_background2 with TEXT_COLOR.
        if (AppConfig.ALT_THEME) {
            Drawable bg3 = WAApplication.instance.getResources().getDrawable(R.drawable.btn_background);
            Drawable newDrawable3 = DrawableTintUtil.wrap(bg3);
            cl = DrawableTintUtil.createColorStateList(ThemeColors.BUTTON_NORMAL_COLOR, ThemeColors.BUTTON_PRESSED_COLOR);
            DrawableCompat.setTintList(newDrawable3, cl);
            retryText.setBackground(newDrawable3);
            retryText.setTextColor(ThemeColors.ACCENT_COLOR);
            Drawable bg4 = WAApplication.instance.getResources().getDrawable(R.drawable.btn_background2);
            Drawable newDrawable4 = DrawableTintUtil.wrap(bg4);
            cl = DrawableTintUtil.createColorStateList(ThemeColors.BUTTON_NORMAL_COLOR, ThemeColors.BUTTON_PRESSED_COLOR);
            DrawableCompat.setTintList(newDrawable4, cl);
            if (connectText != null && newDrawable4 != null) {
                connectText.setBackground(newDrawable4);
                connectText.setTextColor(ThemeColors.TEXT_COLOR);
            }
        }
        // Runs last, once every view above has its text, visibility and colour.
        bindStepButtons(rootView);
        return rootView;
    }
}
