/*
 * Alexa far-field option page: it shows the device name, a speaker animation or image, a next
 * button, and a learn-more line whose tail is a link about the Alexa app. onCreateView inflates
 * the layout once, then runs initViews, bindListeners and applyTheme in that order, because the
 * last two use the views found by the first. Clicks go to AlexaOptionClickListener, which reads
 * nextButton, settingsButton, deviceInfo and isStandalone from here. PulseAnimationListener and
 * ImageSwapTask share handler, the image views, imageMode and useBlueIcon. launchAlexaApp and
 * openAlexaAppStore take the fragment as an argument, so code outside it can start those screens.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsaza.resources.DrawableTintUtil;
import com.galsaza.resources.TextUtils2;
import com.galsaza.app.WAApplication;
import com.galsaza.utils.ColorHexUtils;
import com.galsaza.view.alarm.util.StringUtils;
import com.galsaza.view.custom_view.GifView;

import config.AppConfig;
import config.AppFlags;
import config.ThemeColors;

public final class AlexaOptionFarFieldFragment extends AlexaBaseFragment {
    /**
     * Kept across view recreations, so onCreateView returns the same inflated tree each time.
     */
    private View rootView = null;
    private Resources resources = null;
    private TextView deviceNameView;
    private TextView learnMoreView = null;
    private TextView descriptionView = null;
    /**
     * Bound to the looper of the thread that constructs the fragment. PulseAnimationListener posts
     * delayed ImageSwapTask runs through it.
     */
    Handler handler = new Handler();
    /**
     * Decides how ImageSwapTask applies the swapped drawable: as image content when true, as the
     * view background when false.
     */
    boolean imageMode = false;
    /**
     * Set by the creator before the view is built. initViews reads it for the device name, and the
     * click listener reads it for the IP.
     */
    AmazonFragmentArgs deviceInfo = null;
    private boolean standalone = false;
    Animation fadeInAnimation  = null;
    Animation fadeOutAnimation = null;
    /**
     * blinkAnimation is the animation PulseAnimationListener starts on rightImage when a pulse
     * ends.
     */
    Animation blinkAnimation   = null;
    Button nextButton;
    /**
     * Tells ImageSwapTask which color to load next. It flips after each successful load, so the
     * icon alternates blue, red, blue.
     */
    boolean useBlueIcon = true;
    ImageView mainImage = null;
    ImageView rightImage = null;
    ImageView secondaryImage = null;
    private Animation.AnimationListener firstAnimationListener = new PulseAnimationListener(this);
    private Animation.AnimationListener secondAnimationListener = new PulseSecondStepListener(this);
    private Animation.AnimationListener thirdAnimationListener = new PulseThirdStepListener(this);
    /**
     * One listener instance serves both buttons and tells them apart by reference.
     */
    View.OnClickListener clickListener = new AlexaOptionClickListener(this);
    Button settingsButton;

    @Override
    public final void initViews() {
        // Needs rootView, so it can only run after onCreateView has inflated the layout. It also
        // needs resources, which onCreate sets.
        this.nextButton = (Button)this.rootView.findViewById(com.galsaza.KaYo.R.id.vbtn1);
        this.deviceNameView = (TextView)this.rootView.findViewById(com.galsaza.KaYo.R.id.device_name);
        this.learnMoreView = (TextView)this.rootView.findViewById(com.galsaza.KaYo.R.id.tv_learnMore);
        this.descriptionView = (TextView)this.rootView.findViewById(com.galsaza.KaYo.R.id.vtxt1);
        this.settingsButton = (Button)this.rootView.findViewById(com.galsaza.KaYo.R.id.alexa_setting);
        this.mainImage = (ImageView)this.rootView.findViewById(com.galsaza.KaYo.R.id.vimg1);
        this.rightImage = (ImageView)this.rootView.findViewById(com.galsaza.KaYo.R.id.vimg3);
        this.secondaryImage = (ImageView)this.rootView.findViewById(com.galsaza.KaYo.R.id.vimg2);
        TextUtils2.setText(this.nextButton, this.resources.getString(com.galsaza.KaYo.R.string.Alexa_next));
        // An empty name falls back to the SSID, so an unnamed speaker shows its network name.
        if((null != this.deviceInfo) && (null != this.deviceInfo.deviceItem)) {
            String name = this.deviceInfo.deviceItem.name;
            if(StringUtils.isEmpty(name)) {
                name = this.deviceInfo.deviceItem.ssid;
            }

            if(null != this.deviceNameView) {
                TextUtils2.setText(this.deviceNameView, name);
            }
        }

        this.applyHeaderStyle(this.rootView);
        if(null != this.learnMoreView) {
            // The Alexa app counts as installed when the package manager has a launch intent for
            // its package. This choice picks the "open" or "download" wording.
            boolean alexaAppInstalled = WAApplication.instance.getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.amazon.dee.app") != null;
            int linkColor = ThemeColors.ACCENT_COLOR;
            // SHOW_NO_TITLE and ALT_THEME both switch the link to HIGHLIGHT_COLOR; with neither
            // set it stays ACCENT_COLOR.
            if(AppConfig.SHOW_NO_TITLE) {
                linkColor = ThemeColors.HIGHLIGHT_COLOR;
            } else if(AppConfig.ALT_THEME) {
                linkColor = ThemeColors.HIGHLIGHT_COLOR;
            }

            String linkColorHex = ColorHexUtils.toHex(linkColor);
            // Builds "learn-more text, open or download, app name" as HTML, with the app name
            // inside a font tag. The verb is lowercased so it reads mid-sentence.
            CharSequence text = Html.fromHtml(alexaAppInstalled?String.format("%s %s", this.resources.getString(com.galsaza.KaYo.R.string.To_learn_more_and_access_additional_features) + " " + this.resources.getString(com.galsaza.KaYo.R.string.open_the).toString().toLowerCase() + " ", "<font color=" + linkColorHex + ">" + this.resources.getString(com.galsaza.KaYo.R.string.Alexa_App).toString() + "</font>"):String.format("%s %s", this.resources.getString(com.galsaza.KaYo.R.string.To_learn_more_and_access_additional_features) + " " + this.resources.getString(com.galsaza.KaYo.R.string.download_the).toString().toLowerCase() + " ", "<font color=" + linkColorHex + ">" + this.resources.getString(com.galsaza.KaYo.R.string.Alexa_App).toString() + "</font>"));
            // The link starts at the first occurrence of the app-name string in the rendered text.
            int linkStart = text.toString().indexOf(this.resources.getString(com.galsaza.KaYo.R.string.Alexa_App));
            // Built from the plain string, so the font color from the HTML is dropped. The span is
            // handed linkColor instead.
            SpannableString spannable = new SpannableString(text.toString());
            // The span runs from linkStart to the current end of the text. Flag 33 is
            // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge does not join the
            // link.
            spannable.setSpan(new AlexaAppLinkSpan(this, linkColor), linkStart, spannable.length(), 33);
            TextUtils2.setText(this.learnMoreView, spannable);
            // The period is appended after the span is set, so it falls outside the link.
            this.learnMoreView.append(".");
            // A highlight color of 0 is transparent, so a tapped link shows no highlight.
            // LinkMovementMethod is what lets the span receive the tap.
            this.learnMoreView.setHighlightColor(0);
            this.learnMoreView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public final void applyTheme() {
        // Optional drawables are looked up by name at runtime, and a build without them gets 0 and
        // falls through. The order is: far-field animation, then the generic Alexa animation, then
        // the tablet still images, then images based on the device.
        int resId = WAApplication.instance.getResources().getIdentifier("alexa_anim_far", "drawable", WAApplication.instance.getPackageName());
        if(resId != 0) {
            this.showGif(resId);
        } else {
            resId = WAApplication.instance.getResources().getIdentifier("amazon_alexa_001", "drawable", WAApplication.instance.getPackageName());
            if(resId != 0) {
                this.showGif(resId);
            } else if(AppConfig.TABLET_LAYOUT) {
                AlexaSpeakerImages.showSuccessState(this.mainImage, this.secondaryImage, this.rightImage);
            } else {
                int gifId;
                // Like initViews, skip the device-specific images when there is no device info.
                boolean hasDevice = (null != this.deviceInfo) && (null != this.deviceInfo.deviceItem);
                // On ALT_THEME or SHOW_NO_TITLE builds, a speaker-specific image is shown when one
                // exists for the device. An id of 0 means none exists.
                if(hasDevice && (AppConfig.ALT_THEME || AppConfig.SHOW_NO_TITLE) && (gifId = AlexaSpeakerImages.getSpeakerImageResId(this.deviceInfo.deviceItem)) != 0) {
                    this.showGif(gifId);
                } else if(hasDevice && AppFlags.PROJECT_IMAGES) {
                    // Reads detail.modelName, so deviceItem.detail must be non-null here. Models
                    // whose name starts with the checked prefix get the listening animation
                    // instead of a speaker image.
                    String project = this.deviceInfo.deviceItem.detail.modelName;
                    if(!StringUtils.isEmpty(project) && project.startsWith("BUSH_31326")) {
                        AlexaSpeakerImages.showListeningAnimation(this.mainImage, this.secondaryImage, this.rightImage);
                    }
                    else {
                        gifId = AlexaSpeakerImages.getSpeakerImageResId(this.deviceInfo.deviceItem);
                        if(gifId != 0) {
                            this.showGif(gifId);
                        } else {
                            AlexaSpeakerImages.showSuccessState(this.mainImage, this.secondaryImage, this.rightImage);
                        }
                    }
                } else {
                    AlexaSpeakerImages.showSuccessState(this.mainImage, this.secondaryImage, this.rightImage);
                }
            }
        }

        // Runs after the image choice on every view creation. The theme branches below override
        // some of these colors.
        this.descriptionView.setTextColor(ThemeColors.TEXT_COLOR);
        Drawable buttonDrawable = DrawableTintUtil.wrap(WAApplication.instance.getResources().getDrawable(com.galsaza.KaYo.R.drawable.alexa_button1));
        DrawableCompat.setTintList(buttonDrawable, DrawableTintUtil.createColorStateList(ThemeColors.BUTTON_COLOR, ThemeColors.BUTTON_PRESSED_COLOR));
        this.nextButton.setBackground(buttonDrawable);
        this.nextButton.setTextColor(ThemeColors.BUTTON_TEXT_COLOR);
        // SHOW_NO_TITLE is checked before ALT_THEME, so with both set only the larger sizes and
        // plain background apply.
        if(AppConfig.SHOW_NO_TITLE) {
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches getDimension returning pixels.
            this.descriptionView.setTextSize(0, this.getResources().getDimension(com.galsaza.KaYo.R.dimen.ts_bigger));
            this.learnMoreView.setTextSize(0, this.getResources().getDimension(com.galsaza.KaYo.R.dimen.ts_15));
            this.deviceNameView.setTextSize(0, this.getResources().getDimension(com.galsaza.KaYo.R.dimen.ts_bigger));
            this.nextButton.setTextSize(0, this.getResources().getDimension(com.galsaza.KaYo.R.dimen.ts_bigger));
            this.nextButton.setTextColor(ThemeColors.BUTTON_TEXT_COLOR);
            this.rootView.setBackgroundColor(ThemeColors.BACKGROUND_COLOR);
        } else if(AppConfig.ALT_THEME) {
            // The device name color is set twice here. The later ACCENT_COLOR call is the one that
            // remains.
            this.deviceNameView.setTextColor(ThemeColors.HIGHLIGHT_COLOR);
            this.descriptionView.setTextColor(ThemeColors.HIGHLIGHT_COLOR);
            ((ImageView)this.rootView.findViewById(com.galsaza.KaYo.R.id.dot)).setBackgroundColor(ThemeColors.ACCENT_COLOR);
            this.deviceNameView.setTextColor(ThemeColors.ACCENT_COLOR);
            if(this.settingsButton != null) {
                Drawable settingDrawable = DrawableTintUtil.wrap(WAApplication.instance.getResources().getDrawable(com.galsaza.KaYo.R.drawable.select_icon_dev_setting));
                DrawableCompat.setTintList(settingDrawable, DrawableTintUtil.createColorStateList(ThemeColors.ACCENT_COLOR, ThemeColors.BUTTON_PRESSED_COLOR));
                this.settingsButton.setBackground(settingDrawable);
            }

            this.rootView.setBackgroundColor(ThemeColors.BACKGROUND_COLOR);
        }
    }

    // Returns whether the Alexa app is installed and starts it when launch is true.
    static boolean launchAlexaApp(AlexaOptionFarFieldFragment fragment, boolean launch) {
        // With launch false this only checks for the app. For example, launchAlexaApp(f, false)
        // returns true without leaving the page when the app is present.
        Intent launchIntent = WAApplication.instance.getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.amazon.dee.app");
        boolean installed;
        if(launchIntent != null) {
            if(launch) {
                fragment.startActivity(launchIntent);
            }
            installed = true;
        } else {
            installed = false;
        }
        return installed;
    }

    // Opens the Alexa app's page in the Play Store.
    static void openAlexaAppStore(AlexaOptionFarFieldFragment fragment) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        // A plain VIEW intent on the web address, so the system picks the app that opens it.
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.amazon.dee.app"));
        fragment.startActivity(intent);
    }

    /**
     * Hides all three still images and shows the GIF view with the given movie resource.
     */
    private void showGif(int resId) {
        this.mainImage.setVisibility(View.GONE);
        this.secondaryImage.setVisibility(View.GONE);
        this.rightImage.setVisibility(View.GONE);
        GifView gif =(GifView)this.rootView.findViewById(com.galsaza.KaYo.R.id.gif);

        gif.setVisibility(View.VISIBLE);
        gif.setMovieResource(resId);
    }

    /**
     * When true, the next button finishes the host whatever its type, so it must be set before the
     * user can click.
     */
    public final void setStandalone(boolean value) {
        this.standalone = value;
    }

    @Override
    public final void bindListeners() {
        if(this.nextButton != null) {
            this.nextButton.setOnClickListener(this.clickListener);
        }

        if(this.settingsButton != null) {
            this.settingsButton.setOnClickListener(this.clickListener);
        }
    }

    public final boolean isStandalone() {
        return this.standalone;
    }

    /**
     * Caches application resources before onCreateView, where initViews reads them for the button
     * and link texts.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.resources = WAApplication.instance.getResources();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated once with no parent. Later calls reuse the same tree but still rerun setup, so
        // listeners and theme are applied again.
        if(this.rootView == null) {
            this.rootView = inflater.inflate(com.galsaza.KaYo.R.layout.frag_amazon_alexa_option_far_field, null);
        }

        this.initViews();
        this.bindListeners();
        this.applyTheme();
        return this.rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
