/*
 * Failure screen shown when the device could not join the chosen network. onCreateView inflates
 * the layout once and reuses it. It fills in the help texts, a clickable feedback line and a
 * message naming the selected network's SSID, applies theme colours, and hides the previous and
 * next step buttons. The try button deletes the saved Wi-Fi configuration and moves to the direct
 * device selection step; the cancel text deletes it and returns through returnToSearchOrFinish.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import config.ThemeColors;

import com.galsaza.resources.DrawableTintUtil;
import com.galsaza.resources.TextUtils2;
import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.utils.DeviceNameUtils;
import com.galsaza.view.alarm.util.StringUtils;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.EasyLinkBaseFragment;

public final class DirectConnectFailedFragment extends EasyLinkBaseFragment {
    private TextView feedbackText;
    private TextView helpText01;
    private TextView helpText02;
    private TextView helpText03;
    TextView cancelText;
    TextView tryText;
    private TextView labelText0;
    private TextView labelText1;
    /**
     * Cached across onCreateView calls, so the view is inflated only once per fragment instance.
     */
    private View rootView = null;
    /**
     * Read when the fragment is constructed, from the application rather than from the hosting
     * activity.
     */
    Resources resources = WAApplication.instance.getResources();

    public DirectConnectFailedFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent. The lookups below still run on each call, rebinding the
        // fields to the cached views.
        if (rootView == null)
            rootView = inflater.inflate(R.layout.frag_direct_connect_failed, null);

        labelText0 = (TextView) rootView.findViewById(R.id.tv_label0);
        labelText1 = (TextView) rootView.findViewById(R.id.tv_label1);
        feedbackText = (TextView) rootView.findViewById(R.id.feedback);
        helpText01 = (TextView) rootView.findViewById(R.id.help_txt_01);
        helpText02 = (TextView) rootView.findViewById(R.id.help_txt_02);
        helpText03 = (TextView) rootView.findViewById(R.id.help_txt_03);
        tryText = (TextView) rootView.findViewById(R.id.vtxt_try);
        cancelText = (TextView) rootView.findViewById(R.id.cancel_all);

        TextUtils2.setText(cancelText, R.string.global_cancel_setup);

        String helpOne = getString(R.string.newui170516_help_txt01);
        TextUtils2.setText(helpText01, helpOne);
        TextUtils2.setText(helpText02, resources.getString(R.string.newui170516_help_txt02));
        // The resource string is parsed as HTML, so its markup is rendered when appended.
        helpText03.append(android.text.Html.fromHtml(resources.getString(R.string.deviceaddflow_addfail_004)));

        SpannableString feedback = new SpannableString(getString(R.string.newui170516_help_txt03));
        // The span covers the whole string and gives it the highlight colour and underline from
        // FeedbackSpan; taps are handled by the view's click listener set below.
        feedback.setSpan(new FeedbackSpan(this), 0, feedback.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        feedbackText.append(feedback);

        String labelOne = resources.getString(R.string.Your_setup_is_not_complete);
        TextUtils2.setText(labelText0, labelOne);
        String ssid = "";
        // The SSID falls back to an empty string when no network is selected or its SSID is blank,
        // so the format call always gets its argument.
        if (LinkDeviceAddActivity.linkDevice != null && StringUtils.isBlank(LinkDeviceAddActivity.linkDevice.ssid) == false) {
            ssid = DeviceNameUtils.getDisplayName(LinkDeviceAddActivity.linkDevice.ssid);
        }
        String labelTwo = String.format(resources.getString(R.string.Failed_to_connect_to_network), ssid);
        TextUtils2.setText(labelText1, labelTwo);

        // Feedback opens the feedback screen and try goes to device selection. Cancel returns from
        // the step. Try and cancel both delete the saved Wi-Fi configuration first.
        feedbackText.setOnClickListener(new FeedbackClickListener(this));
        tryText.setOnClickListener(new SelectDeviceClickListener(this));
        cancelText.setOnClickListener(new RetryClickListener(this));

        labelText0.setTextColor(ThemeColors.textColor);
        labelText1.setTextColor(ThemeColors.textColor);
        helpText01.setTextColor(ThemeColors.textColor);
        helpText02.setTextColor(ThemeColors.textColor);
        helpText03.setTextColor(ThemeColors.textColor);
        cancelText.setTextColor(ThemeColors.highlightColor);
        tryText.setTextColor(ThemeColors.buttonTextColor);

        Drawable drawable = WAApplication.instance.getResources().getDrawable(R.drawable.btn_background);
        Drawable w = DrawableTintUtil.wrap(drawable);
        DrawableCompat.setTintList(w, DrawableTintUtil.createColorStateList(ThemeColors.accentColor, ThemeColors.accentColorPressed));
        tryText.setBackground(w);

        ColorDrawable stepBarBackground = new ColorDrawable(ThemeColors.backgroundColor);
        // The step bar may be absent from the layout, so it is null-checked.
        View view = rootView.findViewById(R.id.easy_link_step_btm);
        if (view != null)
            view.setBackgroundDrawable(stepBarBackground);

        int titleColor = ThemeColors.titleColor;
        view = rootView.findViewById(R.id.vtxt_title);
        if (view != null)
            ((TextView)view).setTextColor(titleColor);

        // Visibility is set after bindStepButtons, so the settings below take effect last.
        bindStepButtons(rootView);

        View titleView = rootView.findViewById(R.id.vtxt_title);
        titleView.setVisibility(View.VISIBLE);
        View prevButton = rootView.findViewById(R.id.veasy_link_prev);
        if (prevButton != null)
            prevButton.setVisibility(View.INVISIBLE);

        View nextButton = rootView.findViewById(R.id.veasy_link_next);
        if (nextButton != null)
            nextButton.setVisibility(View.INVISIBLE);

        // Upper-cased using the default locale.
        String stepTitle = resources.getString(R.string.connection_failed).toUpperCase();
        TextView txtTitleView = (TextView)rootView.findViewById(R.id.vtxt_title);
        if (txtTitleView != null)
            txtTitleView.setText(stepTitle);

        return rootView;
    }

    /**
     * The back action is ignored on this step.
     */
    @Override
    public final void onPrevClicked() {
    }

    @Override
    public final void onNextClicked() {
        super.onNextClicked();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
