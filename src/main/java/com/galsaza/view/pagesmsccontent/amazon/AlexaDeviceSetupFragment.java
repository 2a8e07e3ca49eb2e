/*
 * Builds the page in the order inflate, initViews, bindListeners, applyTheme, each step using the
 * views the one before found. The texts come from titleRes and hintRes, which a subclass may set
 * in its constructor before the view is made. args, when set, supply the speaker's name and
 * picture, and Next is handled by DeviceSetupNextListener on this fragment.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.resources.TextUtils2;
import com.galsaza.view.alarm.util.StringUtils;

import config.ThemeColors;

/**
 * Shown after the sign-in (or the language choice) for speakers of type 3 and 4: the speaker is
 * set up for Alexa. Next goes on to the far-field page, as after the login success page.
 */
public class AlexaDeviceSetupFragment extends AlexaBaseFragment {
    /**
     * Set by the caller before the view is made; without it the name and picture stay as the
     * layout has them.
     */
    AmazonFragmentArgs args = null;
    boolean fromSetupFlow = false;
    /** The page's texts; the device state page shows others. */
    int titleRes = R.string.alexa_device_setup_title;
    int hintRes = R.string.alexa_device_setup_hint;
    private View rootView = null;
    private TextView titleView;
    private TextView hintView;
    private ImageView speakerImage;
    private TextView deviceNameView;
    Button nextButton;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_amazon_alexa_device_setup, container, false);
        initViews();
        bindListeners();
        // Theme colours go last, so they override any colours set while the views were filled.
        applyTheme();
        return rootView;
    }

    @Override
    public final void initViews() {
        titleView = (TextView) rootView.findViewById(R.id.vtxt1);
        hintView = (TextView) rootView.findViewById(R.id.vtxt2);
        speakerImage = (ImageView) rootView.findViewById(R.id.vimg1);
        deviceNameView = (TextView) rootView.findViewById(R.id.device_name);
        nextButton = (Button) rootView.findViewById(R.id.vbtn1);
        TextUtils2.setText(titleView, titleRes);
        TextUtils2.setText(hintView, hintRes);
        TextUtils2.setText(nextButton, R.string.Alexa_next);
        if (args != null && args.deviceItem != null) {
            String name = args.deviceItem.name;
            // An empty name falls back to the item's ssid.
            if (StringUtils.isEmpty(name)) {
                name = args.deviceItem.ssid;
            }
            TextUtils2.setText(deviceNameView, name);
            int image = AlexaSpeakerImages.getSpeakerImageResId(args.deviceItem);
            // 0 means no picture is known for this speaker, and the layout's own picture stays.
            if (image != 0) {
                speakerImage.setImageResource(image);
            }
        }
        applyHeaderStyle(rootView);
    }

    @Override
    public final void bindListeners() {
        nextButton.setOnClickListener(new DeviceSetupNextListener(this));
    }

    @Override
    public final void applyTheme() {
        titleView.setTextColor(ThemeColors.TEXT_COLOR);
        hintView.setTextColor(ThemeColors.SECONDARY_TEXT_COLOR);
        nextButton.setTextColor(ThemeColors.BUTTON_TEXT_COLOR);
    }

    public final void setFromSetupFlow(boolean value) {
        this.fromSetupFlow = value;
    }
}
