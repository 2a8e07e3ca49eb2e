/*
 * Ends the direct-link step with a failure screen, or a success screen when
 * LinkDeviceAddActivity.isLinkConnected is set. onCreateView builds and themes the view, wires
 * retry, help and cancel to the listener classes, asks the default device for its connect state
 * and, when linked, schedules AfterConnectRunnable to choose the next step. Connect-state replies
 * come back through AlexaResponseHandler into showResultMessage, and login checks through
 * LoginCheckCallback or ContentLoadCallback. The deferred work runs on mainHandler, a main-looper
 * handler shared with those helper classes.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsaza.resources.DrawableLoader;
import com.galsaza.resources.DrawableTintUtil;
import com.galsaza.KaYo.R;
import com.galsaza.action.ConnectActions;
import com.galsaza.action.alexa.AlexaActions;
import com.galsaza.action.dueros.DuerosActions;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.utils.DeviceNameUtils;
import com.galsaza.view.alarm.util.StringUtils;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.EasyLinkBaseFragment;
import config.AppConfig;
import config.AppFlags;
import config.ThemeColors;

public final class FailedConnectFragment extends EasyLinkBaseFragment {
    /**
     * Package-visible so the helper runnables and callbacks can post to it and remove their own
     * posts; assigned only in the constructor.
     */
    Handler mainHandler;
    private Resources resources = null;
    private View rootView = null;
    private ImageView failedImage = null;
    private TextView failedHintText = null;
    private TextView messageText = null;
    private TextView retryView = null;
    private TextView cancelView;
    private TextView helpView;
    private ImageView hintImage;

    public FailedConnectFragment() {
        // Bound to the main looper, so posted runnables touch views on the UI thread whichever
        // thread posts them.
        mainHandler = new MainHandler(this, Looper.getMainLooper());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and kept; when the view is created again the same tree is
        // reused and only rebound.
        if (rootView == null) {
            // The alternate connected layout is used only when the link already succeeded and
            // SHOW_NO_TITLE is set; every other case gets the generic failure layout.
            if (LinkDeviceAddActivity.isLinkConnected && AppConfig.SHOW_NO_TITLE) {
                rootView = inflater.inflate(R.layout.frag_link_direct_failed_connected_zolo, null);
            } else {
                rootView = inflater.inflate(R.layout.frag_link_direct_failed, null);
            }
        }
        Log.i("MUZO-UI", "直连阶段 apConnected = " + LinkDeviceAddActivity.isLinkConnected);
        failedImage = (ImageView) rootView.findViewById(R.id.img_failed);
        failedHintText = (TextView) rootView.findViewById(R.id.txt_dev_add_failed);
        messageText = (TextView) rootView.findViewById(R.id.tvfailed);
        retryView = (TextView) rootView.findViewById(R.id.vtxt_retry);
        cancelView = (TextView) rootView.findViewById(R.id.cancel_all);
        helpView = (TextView) rootView.findViewById(R.id.help);
        if (helpView != null) {
            String help = getString(R.string.deviceflow_passwordinput_009);
            helpView.setText(help);
            helpView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
        // The default message names the device by the display name derived from its IP;
        // showResultMessage or the branches below may overwrite it.
        String deviceName = DeviceNameUtils.getDisplayName(LinkDeviceAddActivity.linkDevice.ip);
        String s = String.format(getString(R.string.newui170516_networkfailed_txt01), deviceName);
        messageText.setText(s);
        String failedTitle = getString(R.string.connection_failed).toUpperCase();
        TextView titleView = (TextView) rootView.findViewById(R.id.vtxt_title);
        if (titleView != null)
            titleView.setText(failedTitle);


        // Next and previous step buttons, when the layout has them, are made INVISIBLE rather than
        // GONE, so they still take up their space.
        View ne = rootView.findViewById(R.id.veasy_link_next);
        if (ne != null) ne.setVisibility(View.INVISIBLE);

        View pr = rootView.findViewById(R.id.veasy_link_prev);
        if (pr != null) pr.setVisibility(View.INVISIBLE);


        // With a title bar, a linked device gets the add-success image, message and title, with
        // retry, help and cancel hidden. An unlinked one shows the generic error text at once,
        // before the connect-state reply arrives.
        if (!AppConfig.SHOW_NO_TITLE) {
            if (LinkDeviceAddActivity.isLinkConnected) {
                failedImage.setImageResource(R.drawable.deviceaddflow_alternateaddsucess_001_2);
                helpView.setVisibility(View.INVISIBLE);
                retryView.setVisibility(View.INVISIBLE);
                cancelView.setVisibility(View.INVISIBLE);
                String msg = getString(R.string.newui170516_networkfailed_txt02);
                messageText.setText(msg);
                String title = getString(R.string.deviceaddflow_addsucess_001);
                TextView vtxt_title = (TextView) rootView.findViewById(R.id.vtxt_title);
                if (vtxt_title != null)
                    vtxt_title.setText(title);
            } else {
                showResultMessage("error");
            }
        }

        retryView.setOnClickListener(new BackClickListener(this));

        if (helpView != null) {
            helpView.setOnClickListener(new HelpClickListener(this));
        }

        if (cancelView != null) {
            cancelView.setOnClickListener(new CloseClickListener(
                    FailedConnectFragment.this));
        }

        // Posted only when the link already succeeded, with a 1000 ms delay before
        // AfterConnectRunnable runs.
        if (LinkDeviceAddActivity.isLinkConnected) {
            // 加载 alexa 登录状态
            mainHandler.postDelayed(new AfterConnectRunnable(this), 1000);
        }
        applyStepStyle(rootView);

        if (failedHintText != null)
            failedHintText.setTextColor(ThemeColors.textColor);
        if (messageText != null)
            messageText.setTextColor(ThemeColors.textColor);
        // The shared button background is wrapped and tinted with the theme's normal and pressed
        // colours before it is set on the retry button; with no tint list it keeps its own
        // colours.
        Drawable drawable = WAApplication.instance.getResources().getDrawable(R.drawable.btn_background);
        Drawable wrappedDrawable = DrawableTintUtil.wrap(drawable);
        ColorStateList tintList = DrawableTintUtil.createColorStateList(ThemeColors.buttonNormalColor, ThemeColors.buttonPressedColor);
        if (tintList != null)
            DrawableCompat.setTintList(wrappedDrawable, tintList);

        if (drawable != null) {
            if (retryView != null) {
                retryView.setBackground(wrappedDrawable);
                retryView.setTextColor(ThemeColors.buttonTextColor);
            }
        }

        if (cancelView != null) {
            cancelView.setTextColor(ThemeColors.accentColor);
        }

        if (helpView != null) {
            helpView.setTextColor(ThemeColors.accentColor);
        }

        // A linked device gets the success icon untinted; otherwise the failure icon is tinted
        // with the accent colour. If loading or wrapping yields null, the image already set stays.
        Drawable iconDrawable = null;
        if (LinkDeviceAddActivity.isLinkConnected) {
            iconDrawable = DrawableLoader.loadDrawable("deviceaddflow_alternateaddsucess_001_2");
        } else {
            int iconColor = ThemeColors.accentColor;
            Drawable drawable1 = resources.getDrawable(R.drawable.deviceaddflow_addfail_001_an_2);
            int color = iconColor;
            if (drawable1 == null)
                iconDrawable = null;
            else {
                iconDrawable = DrawableTintUtil.wrap(drawable1);
                if (iconDrawable == null)
                    iconDrawable = null;
                else
                    DrawableCompat.setTint(iconDrawable, color);
            }

        }


        if (iconDrawable != null) {
            if (failedImage != null)
                failedImage.setImageDrawable(iconDrawable);
        }

        // useIconDrawable sets the same icon again. Otherwise, with SHOW_NO_TITLE, text sizes grow
        // to ts_bigger and the success or failure icon is loaded by name and tinted with the
        // accent colour.
        if (AppConfig.useIconDrawable) {
            if (iconDrawable != null) {
                if (failedImage != null)
                    failedImage.setImageDrawable(iconDrawable);
            }
        } else if (AppConfig.SHOW_NO_TITLE) {
            hintImage = (ImageView) rootView.findViewById(R.id.img_hint);
            messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ts_bigger));
            helpView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ts_bigger));
            retryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ts_bigger));
            cancelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ts_bigger));
            Drawable drawable1 = null;
            if (LinkDeviceAddActivity.isLinkConnected) {
                String title = getString(R.string.deviceaddflow_addsucess_001);
                TextView vtxt_title = (TextView) rootView.findViewById(R.id.vtxt_title);
                if (vtxt_title != null)
                    vtxt_title.setText(title);
                // Model "Zolo_Halo" picks the halo string, any other non-null model the halo2
                // string, each followed by the connected-success text; a null model keeps the
                // earlier message.
                String s_model = WAApplication.instance.defaultDevice.detail.modelName;
                if (s_model != null) {
                    if (s_model.equals("Zolo_Halo")) {
                        s_model = getString(R.string.zolo_connect_success_halo) + " " + getString(R.string.zolo_connected_success);
                    } else {
                        s_model = getString(R.string.zolo_connect_success_halo2) + " " + getString(R.string.zolo_connected_success);
                    }
                    messageText.setText(s_model);
                }
                drawable1 = DrawableLoader.loadDrawable("deviceaddflow_alternateaddsucess_001_2");
            } else {
                drawable1 = DrawableLoader.loadDrawable("deviceaddflow_addfail_001_an_2");
            }
            int iconColor = ThemeColors.accentColor;
            Drawable drawable_1 = null;
            int color = iconColor;
            if (drawable1 == null)
                drawable_1 = null;
            else {
                drawable_1 = DrawableTintUtil.wrap(drawable1);
                if (drawable_1 == null)
                    drawable_1 = null;
                else
                    DrawableCompat.setTint(drawable_1, color);
            }
            if (drawable_1 != null) {
                if (failedImage != null)
                    failedImage.setImageDrawable(drawable_1);
            }
        }
        bindStepButtons(rootView);
        final DeviceInfo device = WAApplication.instance.defaultDevice;

        // The connect-state request needs the default device's IP; without one the generic error
        // text is shown instead.
        if (device != null && device.ip != null) {
            ConnectActions.getConnectState(device.ip, new AlexaResponseHandler(this));
        } else {
            showResultMessage("error");
        }
        return rootView;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the alias screen opened by AfterConnectRunnable, and only result code
        // 2 goes on to the login step. Any other request or result code finishes the activity and
        // ends the flow.
        if (requestCode == 1 && resultCode == 2) {
            final DeviceInfo device = ((LinkDeviceAddActivity) getActivity()).getDevice();
            if (device != null) {
                // With duerosEnabled the check goes through startAlexaLogin; otherwise user info
                // is fetched only if the returned intent carries an "Alexa" extra, and without it
                // nothing further happens.
                if (AppConfig.duerosEnabled) {
                    startAlexaLogin(device);
                } else {
                    if (data.hasExtra("Alexa")) {
                        AlexaActions.getUserInfo(device, "ALEXA", new LoginCheckCallback(this, device));
                    }
                }
            }
        } else {
            getActivity().finish();
        }
    }

    /**
     * Shows a wait dialog and starts the user-info query whose result ContentLoadCallback handles.
     * HideProgressRunnable is posted 20000 ms later, so the dialog is hidden after 20 s even if no
     * reply has come; a reply hides it sooner.
     */
    void startAlexaLogin(DeviceInfo device) {
        String message = getResources().getString(R.string.pleasewait);
        WAApplication.instance.showProgressDialog(getActivity(), true, message);
        if (mainHandler != null) {
            mainHandler.postDelayed(new HideProgressRunnable(this), 20000);
            DuerosActions.getUserInfo(device, "ALEXA", new ContentLoadCallback(this, device));
        }
    }


    /**
     * 显示结果信息
     */
    void showResultMessage(String result) {
        // Does nothing once the fragment has no activity, or when the result is empty.
        if (getActivity() == null || StringUtils.isEmpty(result)) {
            return;
        }
        String tipString = "";
        // "PAIRFAIL" picks the wrong-password text, "OK" the connected text, and any other reply,
        // "error" included, the retry text formatted with the display name of the linked device's
        // ssid.
        if (result.equals("PAIRFAIL")) {
            tipString = getString(R.string.The_password_you_entered_is_incorrect);
        } else if (result.equals("OK")) {
            tipString = getString(R.string.newui170516_networkfailed_txt02);
        } else {
            // If linkDevice or its display name is null, tipString stays empty and only "." is
            // shown below.
            if (LinkDeviceAddActivity.linkDevice != null) {
                String displayName = DeviceNameUtils.getDisplayName(LinkDeviceAddActivity.linkDevice.ssid);
                if (displayName != null) {
                    tipString = String.format(getString(R.string.WiFi_Connect_fail_Please_try_again), displayName);
                }
            }

        }
        // Without altFailureText a period is appended, so "OK" shows the connected text plus ".".
        // With it the result is ignored: the IP-based failure text is shown, then replaced by the
        // model success text or the plain connected text when the link succeeded.
        if (!AppFlags.altFailureText) {
            tipString += ".";
            messageText.setText(tipString);
        } else {
            String deviceName = DeviceNameUtils.getDisplayName(LinkDeviceAddActivity.linkDevice.ip);
            String s = String.format(getString(R.string.newui170516_networkfailed_txt01), deviceName);
            messageText.setText(s);
            if (LinkDeviceAddActivity.isLinkConnected && AppConfig.SHOW_NO_TITLE) {
                String s_model = WAApplication.instance.defaultDevice.detail.modelName;
                if (s_model != null) {
                    if (s_model.equals("Zolo_Halo")) {
                        s_model = getString(R.string.zolo_connect_success_halo) + " " + getString(R.string.zolo_connected_success);
                    } else {
                        s_model = getString(R.string.zolo_connect_success_halo2) + " " + getString(R.string.zolo_connected_success);
                    }
                    messageText.setText(s_model);
                }
            } else if (LinkDeviceAddActivity.isLinkConnected) {
                String s_sucess = getString(R.string.newui170516_networkfailed_txt02);
                messageText.setText(s_sucess);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Cached before super.onCreate; onCreateView reads it for the failure icon and relies on
        // this having run first.
        resources = WAApplication.instance.getResources();
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
