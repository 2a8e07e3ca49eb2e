/*
 * Shows the page after a successful Alexa login: the device name, a prompt to press the Alexa
 * button, an animated speaker picture and a Next button. onCreateView inflates the layout once and
 * reuses it. It then runs initViews, bindListeners and applyTheme in that order, because the last
 * two use the views that initViews looks up. initViews picks the animation from GIF drawables,
 * model-specific animations under AppFlags.CUSTOM_ANIMATION, or a five-frame sequence for MD-3119
 * models. The loggedIn flag, set by whoever creates the page, decides how
 * LoginSuccessClickListener moves on.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsaza.resources.DrawableLoader;
import com.galsaza.resources.DrawableTintUtil;
import com.galsaza.resources.TextUtils2;
import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.view.alarm.util.StringUtils;
import com.galsaza.view.custom_view.GifView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import config.AppConfig;
import config.AppFlags;
import config.ThemeColors;

public final class AlexaLoginSuccessFragment extends AlexaBaseFragment {
    public static WeakReference<Object> currentSource = null;
    private View rootView = null;
    private Resources resources = null;
    private ImageView speakerImage = null;
    private Button nextButton = null;
    private Button secondaryButton = null;
    TextView deviceNameView;
    private TextView titleView;
    private Button settingButton;
    private TextView deviceNameLabel = null;
    Animation fadeInAnimation = null;
    Animation fadeOutAnimation = null;
    Animation animation = null;
    private ImageView speakerImage1 = null;
    ImageView speakerImage2 = null;
    ImageView speakerImage3 = null;


    /**
     * Must be set, with deviceItem and its detail, before onCreateView. The animation branches in
     * initViews read deviceItem.detail.modelName without a null check.
     */
    AmazonFragmentArgs deviceInfo = null;
    private boolean loggedIn = false;
    /**
     * Used in onResume to schedule ResumeDelayedTask.
     */
    private Handler handler = new LoginSuccessHandler(this);
    /**
     * Set to true only in onCreateView when AppFlags.CUSTOM_ANIMATION is off. The alexa_anim_near,
     * amazon_alexa_001 and sourcemanage_alexa_dida drawables are shown only when it is true.
     */
    private boolean useGif = false;
    private static HashMap<Integer, Integer> resourceIdMap = null;
    private final int firstValue = 1;
    private final int secondValue = 2;


    /**
     * NavigateAfterTokenRunnable sets this from the login fragment's setup-flow flag, and
     * LoginSuccessClickListener reads it back through isLoggedIn.
     */
    public final void setLoggedIn(boolean logged) {
        this.loggedIn = logged;
    }

    @Override
    public final void bindListeners() {
        // nextButton is used without a check, so initViews must have found it. The other two
        // buttons are null-checked because they may not have been found.
        this.nextButton.setOnClickListener(new LoginSuccessClickListener(this));
        if (this.secondaryButton != null) {
            this.secondaryButton.setOnClickListener(new SecondaryButtonClickListener(this));
        }
        if (this.settingButton != null) {
            this.settingButton.setOnClickListener(new SettingButtonClickListener(this));
        }
    }

    @Override
    public final void initViews() {
        resources = WAApplication.instance.getResources();
        titleView = (TextView) this.rootView.findViewById(R.id.vtxt1);
        speakerImage1 = (ImageView) this.rootView.findViewById(R.id.vimg1);
        speakerImage2 = (ImageView) this.rootView.findViewById(R.id.vimg2);
        speakerImage3 = (ImageView) this.rootView.findViewById(R.id.vimg3);
        deviceNameView = (TextView) rootView.findViewById(R.id.vtxt2);
        settingButton = (Button) this.rootView.findViewById(R.id.alexa_setting);
        speakerImage = (ImageView) this.rootView.findViewById(R.id.vimg4);
        deviceNameLabel = (TextView) this.rootView.findViewById(R.id.device_name);

        // The device name falls back to the ssid when the name is empty. For example, name "" with
        // ssid "Kitchen" shows "Kitchen".
        if (deviceInfo != null && deviceInfo.deviceItem != null) {
            String deviceName = deviceInfo.deviceItem.name;
            if (StringUtils.isEmpty(deviceName))
                deviceName = deviceInfo.deviceItem.ssid;
            if (deviceNameLabel != null) {
                TextUtils2.setText(deviceNameLabel, deviceName);
            }
        }

        nextButton = ((Button) this.rootView.findViewById(R.id.vbtn1));
        TextUtils2.setText(nextButton, this.resources.getString(R.string.Alexa_next));

        if (deviceNameView != null) {
            // The string resource is used as a format pattern, with "Alexa" as its one argument.
            TextUtils2.setText(deviceNameView, String.format(this.resources.getString(R.string.Please_press_the_Alexa_button_to_start_talking_to_Alexa), new Object[]{"Alexa"}));
        }

        applyHeaderStyle(this.rootView);

        // getIdentifier returns 0 when no drawable has that name. Each choice can therefore fall
        // through to the next: alexa_anim_near, then amazon_alexa_001, then the CUSTOM_ANIMATION
        // choices, then the MD-3119 frames, then sourcemanage_alexa_dida.
        int res = WAApplication.instance.getResources()
                .getIdentifier("alexa_anim_near", "drawable", WAApplication.instance.getPackageName());
        if (res != 0 && this.useGif)
            showGif(res);
        else {
            res = WAApplication.instance.getResources()
                    .getIdentifier("amazon_alexa_001", "drawable", WAApplication.instance.getPackageName());
            if (res != 0 && this.useGif) {
                showGif(res);
                return;
            }

            if (AppFlags.CUSTOM_ANIMATION) {
                String deviceModelName = this.deviceInfo.deviceItem.detail.modelName;

                // A model name that starts with BUSH_31326 gets the three-image listening
                // animation instead of a single picture. An empty or null name never matches.
                boolean modelMatches = (!StringUtils.isEmpty(deviceModelName))
                        && (deviceModelName.startsWith("BUSH_31326"));

                if (modelMatches) {
                    AlexaSpeakerImages.showListeningAnimation(this.speakerImage1, this.speakerImage2, this.speakerImage3);
                    return;
                }
                // A nonzero id here is played through showGif even though useGif is false on this
                // path.
                res = AlexaSpeakerImages.getSpeakerImageResId(this.deviceInfo.deviceItem);
                if (res != 0) {
                    showGif(res);
                    return;
                }
            }

            // Reached when CUSTOM_ANIMATION is off or found nothing. The test is a prefix match:
            // "MD-3119-A" matches, but "XMD-3119" does not.
            String deviceModelName = this.deviceInfo.deviceItem.detail.modelName;
            boolean modelMatches = (!StringUtils.isEmpty(deviceModelName))
                    && (deviceModelName.startsWith("MD-3119"));

            if (modelMatches) {
                // List order is frame order. playFrameAnimation reads exactly five entries.
                List<String> paths = new ArrayList<>();
                paths.add("sourcemanage_alexa_001_m3119");
                paths.add("sourcemanage_alexa_002_m3119");
                paths.add("sourcemanage_alexa_003_m3119");
                paths.add("sourcemanage_alexa_004_m3119");
                paths.add("sourcemanage_alexa_005_m3119");
                playFrameAnimation(paths);
            } else {
                res = WAApplication.instance.getResources()
                        .getIdentifier("sourcemanage_alexa_dida", "drawable", WAApplication.instance.getPackageName());
                if (res != 0 && this.useGif)
                    showGif(res);
            }
        }
    }

    @Override
    public final void applyTheme() {
        if (deviceNameView != null)
            deviceNameView.setTextColor(ThemeColors.contentTextColor);

        if (titleView != null)
            titleView.setTextColor(ThemeColors.contentTextColor);

        // The button background gets a tint state list with the normal and pressed button colours.
        // nextButton must already be set by initViews.
        Drawable drawable = DrawableTintUtil.wrap(WAApplication.instance.getResources()
                .getDrawable(R.drawable.alexa_button1));
        DrawableCompat.setTintList(drawable, DrawableTintUtil.createColorStateList(ThemeColors.buttonColor, ThemeColors.buttonPressedColor));
        nextButton.setBackground(drawable);
        nextButton.setTextColor(ThemeColors.buttonTextColor);

        // With a custom skin, the theme background colour replaces the layout's own background.
        if (AppConfig.customSkin)
            rootView.setBackgroundColor(ThemeColors.backgroundColor);
    }

    public final boolean isLoggedIn() {
        return this.loggedIn;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept for later onCreateView calls, so the layout is inflated only
        // once. initViews, bindListeners and applyTheme still run on every call and re-find views
        // and re-attach listeners. Both branches inflate the same layout and differ only in
        // useGif.
        if (this.rootView == null) {

            if (AppFlags.CUSTOM_ANIMATION) {
                this.rootView = inflater.inflate(R.layout.frag_amazon_alexa_login_success, null);
            } else {
                this.useGif = true;
                this.rootView = inflater.inflate(R.layout.frag_amazon_alexa_login_success, null);
            }
        }
        initViews();
        bindListeners();
        applyTheme();

        return this.rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (handler != null) {
            // A new ResumeDelayedTask is posted 2000 ms after every resume, so repeated resumes
            // queue one task each.
            handler.postDelayed(new ResumeDelayedTask(this), 2000L);
        }
    }

    @SuppressWarnings("deprecation")
    private void playFrameAnimation(List<String> imageNames) {

        // These locals shadow the fields. vimg1 and vimg3 are hidden, and vimg2 hosts the
        // animation.
        ImageView speakerImage1 = (ImageView) this.rootView.findViewById(R.id.vimg1);
        ImageView speakerImage2 = (ImageView) this.rootView.findViewById(R.id.vimg2);
        this.speakerImage3.setVisibility(View.INVISIBLE);
        speakerImage1.setVisibility(View.INVISIBLE);

        AnimationDrawable animationDrawable = new AnimationDrawable();

        // The count is fixed at five, so imageNames needs at least five entries or get throws.
        // Five frames of 300 ms give one 1.5 second cycle.
        for (int i = 0; i < 5; ++i) {
            String speakerImageId = imageNames.get(i);
            WAApplication app = WAApplication.instance;
            Drawable speakerImage = DrawableLoader.loadDrawable(speakerImageId);
            animationDrawable.addFrame(speakerImage, 300);
        }

        // Not one-shot, so the sequence loops until the view or drawable stops it.
        animationDrawable.setOneShot(false);
        speakerImage2.setImageDrawable(animationDrawable);
        animationDrawable.start();
    }


    private Animation.AnimationListener firstListener = new FirstAnimationListener(this);
    private Animation.AnimationListener secondListener = new SecondAnimationListener(this);
    private Animation.AnimationListener thirdListener = new ThirdAnimationListener(this);

    /**
     * Hides the three image views and shows the GifView playing resId. Every animation chosen as a
     * movie resource in initViews goes through here.
     */
    private void showGif(int resId) {
        this.rootView.findViewById(R.id.vimg1).setVisibility(View.GONE);
        this.rootView.findViewById(R.id.vimg2).setVisibility(View.GONE);
        this.rootView.findViewById(R.id.vimg3).setVisibility(View.GONE);
        GifView gif = (GifView) this.rootView.findViewById(R.id.gif);
        gif.setVisibility(View.VISIBLE);
        gif.setMovieResource(resId);
    }

}
