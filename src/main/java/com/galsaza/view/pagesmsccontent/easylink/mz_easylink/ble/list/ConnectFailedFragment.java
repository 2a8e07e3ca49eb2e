/*
 * Builds the failure screen of the BLE device-add flow and wires its text actions to the hosting
 * LinkDeviceAddActivity. Connect goes through RetryClickListener, retry calls reConnectDeviceBle,
 * help opens the LINK_HELP step and cancel calls cancelAll. A message given through setMessage
 * before the view is built replaces the default tip text. When AppConfig.SHOW_NO_TITLE is set,
 * another layout is inflated and the screen is restyled with ThemeColors and the current Wi-Fi
 * SSID. Every handler casts getActivity() to LinkDeviceAddActivity, so the fragment must be hosted
 * by that activity.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.list;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import config.AppConfig;
import config.ThemeColors;
import com.galsaza.resources.DrawableTintUtil;
import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.EasyLinkBaseFragment;

public final class ConnectFailedFragment extends EasyLinkBaseFragment {
    private View rootView = null;
    private TextView failedText = null;
    private TextView connectText = null;
    private TextView retryText = null;
    private TextView helpText;
    private TextView cancelText;
    private ImageView failedImage;
    /**
     * Optional text for tip1, read only in onCreateView. It has to be set before the view is
     * built, and the SHOW_NO_TITLE branch overwrites it with the SSID text anyway.
     */
    private String message;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With a null parent the root's layout_* attributes are not resolved against container.
        // Under SHOW_NO_TITLE this first layout is thrown away, and all later lookups use
        // whichever layout is left in rootView.
        rootView = inflater.inflate(R.layout.frag_ble_conn_failed, null);
        if (AppConfig.SHOW_NO_TITLE) {
            rootView = inflater.inflate(R.layout.frag_ble_conn_failed_zolo, null);
        }
        failedText = (TextView) rootView
                .findViewById(R.id.txt_dev_add_failed);
        connectText = (TextView) rootView.findViewById(R.id.vtxt_connect);
        retryText = (TextView) rootView.findViewById(R.id.vtxt_retry);
        cancelText = (TextView) rootView.findViewById(R.id.cancel_all);
        helpText = ((TextView) this.rootView.findViewById(R.id.help));
        failedImage = ((ImageView) this.rootView.findViewById(R.id.img_failed));

        ((Button) rootView.findViewById(R.id.veasy_link_prev))
                .setText(getString(R.string.global_retry));
        ((Button) rootView.findViewById(R.id.veasy_link_next))
                .setText(getString(R.string.global_next));

        // The title view may be missing from the layout, hence the check; the themed branch below
        // replaces this title.
        String title = getString(R.string.deviceaddflow_addfail_001);
        TextView textView = (TextView) rootView
                .findViewById(R.id.vtxt_title);
        if (textView != null) {
            textView.setText(title);
        }
        ((TextView) rootView.findViewById(R.id.tip1)).setText(String.format(
                WAApplication.instance
                        .getString(R.string.deviceaddflow_addfail_follow),
                WAApplication.instance.getString(R.string.app_title)));
        // A caller's message wins over the formatted default set just above.
        if (message != null)
            ((TextView) rootView.findViewById(R.id.tip1)).setText(message);

        // The step bar's prev and next buttons are hidden, so the labels set above do not show;
        // navigation goes through the text actions wired below.
        rootView.findViewById(R.id.veasy_link_prev)
                .setVisibility(View.GONE);
        rootView.findViewById(R.id.veasy_link_next)
                .setVisibility(View.GONE);
        rootView.findViewById(R.id.vtxt_title).setVisibility(
                View.VISIBLE);
        connectText.setOnClickListener(new RetryClickListener(this));
        // Retry restarts the BLE connection through the activity instead of moving to another
        // step.
        retryText
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ((LinkDeviceAddActivity) getActivity())
                                .reConnectDeviceBle();
                    }
                });
        // Help and cancel may be absent from the inflated layout, so their listeners are attached
        // only when the views exist.
        if (helpText != null)
            helpText.setOnClickListener(new HelpClickListener(this));
        if (cancelText != null) {
            cancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((LinkDeviceAddActivity) getActivity()).cancelAll();
                }
            });
        }
        // Themed variant. Help and cancel are recoloured here without the null checks used above,
        // so this layout must contain both views.
        if (AppConfig.SHOW_NO_TITLE) {
            helpText.setTextColor(ThemeColors.HIGHLIGHT_COLOR);
            cancelText.setTextColor(ThemeColors.HIGHLIGHT_COLOR);
            Drawable bkgNormal = WAApplication.instance.getResources()
                    .getDrawable(R.drawable.btn_background);
            // The result of DrawableTintUtil.wrap gets the normal and pressed tint list. It
            // becomes connectText's background only when the original drawable loaded and the view
            // exists.
            Drawable drawable = DrawableTintUtil.wrap(bkgNormal);
            ColorStateList colorStateList = DrawableTintUtil.createColorStateList(
                    ThemeColors.buttonTintNormal,
                    ThemeColors.buttonTintPressed);
            if (colorStateList != null)
                DrawableCompat.setTintList(drawable, colorStateList);

            if (bkgNormal != null && connectText != null) {
                connectText.setBackground(drawable);
                connectText.setTextColor(ThemeColors.buttonTextColor);
            }
            // The failure icon is tinted with ThemeColors.iconTintColor and replaces the image
            // only when both the wrapped drawable and the ImageView exist.
            Drawable drawable_imge = getResources().getDrawable(R.drawable.deviceaddflow_addfail_001_an_2);
            int iconTint = ThemeColors.iconTintColor;
            Drawable tintedImage;
            if (drawable_imge == null) {
                tintedImage = null;
            } else {
                tintedImage = DrawableTintUtil.wrap(drawable_imge);
                if (tintedImage != null) {
                    DrawableCompat.setTint(tintedImage, iconTint);
                }
            }
            if (tintedImage != null && this.failedImage != null) {
                this.failedImage.setImageDrawable(tintedImage);
            }
            // tip1 is rewritten with the current SSID, quotes removed by
            // WAApplication.stripQuotes, which replaces both the default tip and any setMessage
            // text.
            TextView tip1 = ((TextView) rootView.findViewById(R.id.tip1));
            String wifiSSID = "";
            WifiManager wifiManager = (WifiManager) WAApplication.instance.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            wifiSSID = WAApplication.stripQuotes(wifiInfo.getSSID());
            tip1.setText(String.format(getString(R.string.newui170516_networkfailed_txt01), wifiSSID));

            // The themed title is connection_failed in upper case, replacing
            // deviceaddflow_addfail_001.
            title = getString(R.string.connection_failed).toUpperCase();
            textView = (TextView) rootView
                    .findViewById(R.id.vtxt_title);
            if (textView != null) {
                textView.setText(title);
            }
            // Both step buttons become INVISIBLE here after being set GONE above, so they keep
            // their space in the themed layout.
            View nextView = rootView.findViewById(R.id.veasy_link_next);
            if (nextView != null) {
                nextView.setVisibility(View.INVISIBLE);
            }
            View prvView = rootView.findViewById(R.id.veasy_link_prev);
            if (prvView != null) {
                prvView.setVisibility(View.INVISIBLE);
            }
            // Page and bottom step bar take their colours from ThemeColors.
            rootView.setBackgroundColor(ThemeColors.backgroundColor);
            this.rootView.findViewById(R.id.easy_link_step_btm).setBackgroundColor(ThemeColors.bottomBarColor);
        }

        // bindStepButtons from EasyLinkBaseFragment runs last, after every view has its final text
        // and visibility.
        bindStepButtons(rootView);
        return rootView;
    }

    /**
     * Stores the tip1 text; calling it after the view exists changes nothing on screen.
     */
    public void setMessage(String s) {
        this.message = s;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * After the base class handles the click, previous closes the whole hosting activity, not just
     * this step; the null check covers a detached fragment.
     */
    @Override
    public void onPrevClicked() {
        super.onPrevClicked();
        if (getActivity() != null)
            getActivity().finish();
    }

    @Override
    public void onNextClicked() {
        super.onNextClicked();
    }

}
