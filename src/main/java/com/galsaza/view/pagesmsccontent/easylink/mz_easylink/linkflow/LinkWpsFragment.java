/*
 * Builds the WPS setup-mode step of the device-add flow. It inflates its layout once, picks a
 * content panel and its tip picture or animation, then applies theme colours, text sizes and hint
 * text. On the first panel the tip comes from AudioUtils when sound setup is on and the hosting
 * activity reports ready; otherwise it depends on the static speaker-mode flag and step index of
 * LinkDeviceAddActivity and on AppConfig.wpsMode. The tip animation is kept in a field so
 * onNextClicked can stop it before leaving the step. Several paths cast getActivity() to
 * LinkDeviceAddActivity, so the fragment must be hosted by that activity.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import config.AppConfig;
import config.AppFlags;
import config.ThemeColors;
import com.galsaza.resources.DrawableLoader;
import com.galsaza.resources.DrawableTintUtil;
import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.utils.AudioUtils;
import com.galsaza.service.DeviceManager2;
import com.galsaza.app.AppSession;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkStep;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.EasyLinkBaseFragment;

public final class LinkWpsFragment extends EasyLinkBaseFragment {
    /**
     * Package-visible hint view; every use is null-checked, and its text can be set from the
     * sound-setup tip or from the WPS string resources further down.
     */
    TextView hintText;
    /**
     * The button with id next; the first content panel gives this same view a NextClickListener3,
     * and the theme block below gives it a tinted background and text colour.
     */
    Button nextButton;
    /**
     * Tip animation started on the first panel's fallback path and stopped and cleared by
     * onNextClicked; the sound-setup animation is started without being stored here.
     */
    private AnimationDrawable animation;
    private FrameLayout contentBox;
    /**
     * Cached across onCreateView calls so a recreated fragment view returns the same tree instead
     * of inflating a new one; inflated with no parent.
     */
    private View rootView = null;
    private ImageView tipImage;
    private ImageView topBox = null;
    private ImageView bottomBox = null;
    /**
     * modeA selects the content panel: the if-chain at setupContent compares it with itself and
     * with modeB to modeH, each tied to one vcontent_layout_mode panel.
     */
    private int modeA = 65;
    private int modeB = 66;
    private int modeC = 67;
    private int modeD = 68;
    private int modeE = 69;
    private int modeF = 70;
    private int modeG = 71;
    private int modeH = 72;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs in three stages: bind views and top and bottom images, fill one content panel inside
     * the labeled block, then apply styling and hint text that hold for every panel.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates only on the first call; later calls look up the same views again in the cached
        // tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_link_wpsgif_new, null);
        }
        hintText = (TextView) rootView
                .findViewById(R.id.vezlink_wps_hinta);
        nextButton = (Button) rootView
                .findViewById(R.id.next);
        ((Button) rootView.findViewById(R.id.veasy_link_next)).setText(getString(R.string.global_continue));
        TextView title = (TextView) rootView.findViewById(R.id.vtxt_title);
        if (title != null) {
            title.setText(getString(R.string.deviceaddflow_setup_mode));
        }

        this.contentBox = (FrameLayout) this.rootView
                .findViewById(R.id.vcontent_box);
        topBox = (ImageView) this.rootView
                .findViewById(R.id.vezlink_wps_topb);
        bottomBox = (ImageView) this.rootView
                .findViewById(R.id.vezlink_wps_btmb);

        tipImage = (ImageView) this.rootView
                .findViewById(R.id.tip1);


        // Images are looked up by name through DrawableLoader; a null result leaves the view's
        // background as the layout defines it.
        if (this.rootView != null) {
            Drawable top = DrawableLoader.getDrawable("icon_vezlink_wps_topb");
            if (top != null
                    && topBox != null) {
                topBox.setBackgroundDrawable(top);
            }
            Drawable bottom = DrawableLoader.getDrawable("icon_vezlink_wps_btmb");
            if (bottom != null
                    && bottomBox != null) {
                bottomBox.setBackgroundDrawable(bottom);
            }
        }
        // The labeled block lets the sound-setup path leave with break once its animation is
        // running, skipping the fallback tip code while still reaching the styling after the
        // block.
        setupContent:
        {
        if (this.modeA == this.modeA) {
            // Without a hint view no part of this panel is set up, including the listener on the
            // next button.
            if (hintText != null) {
                View box = contentBox
                        .findViewById(R.id.vcontent_layout_modeA);
                box.setVisibility(View.VISIBLE);
                View next = rootView.findViewById(R.id.veasy_link_next);
                if (next != null) {
                    // The continue view is hidden, so the step is advanced through the next
                    // button, whose listener calls onNextClicked.
                    next.setVisibility(View.INVISIBLE);
                }
                Button buttonA = (Button) rootView.findViewById(R.id.veasy_link_next);
                buttonA.setText("");
                rootView.findViewById(R.id.next).setOnClickListener(new NextClickListener3(this));

                // AppFlags.useSoundSetup is tested first, so the cast to LinkDeviceAddActivity and
                // isReady() are reached only when sound setup is on.
                if (AppFlags.useSoundSetup && ((LinkDeviceAddActivity) getActivity()).isReady()) {
                    String curText = AudioUtils.instance.getTipText();
                    // A null or empty tip keeps whatever hint text is already shown.
                    if (!TextUtils.isEmpty(curText)) {
                        hintText.setText(curText);
                    }
                    // With no sound-setup animation, control falls through to the fallback tip
                    // image below instead of breaking out.
                    AnimationDrawable anim = AudioUtils.instance.getTipAnimation();
                    if (anim != null) {
                        ImageView boxA = (ImageView) box.findViewById(R.id.vezlink_wps_boxa);
                        boxA.setImageDrawable(anim);
                        anim.setOneShot(false);
                        anim.start();
                        break setupContent;
                    }
                }
                ImageView boxA = (ImageView) box.findViewById(R.id.vezlink_wps_boxa);

                // Speaker mode chooses among a static WPS image, a frame animation built here, and
                // the animation the layout already gives boxA; outside speaker mode only the last
                // is used.
                if (LinkDeviceAddActivity.isSpeakerMode) {
                    if (AppConfig.wpsMode) {
                        // In WPS mode step 0 runs the layout's animation and any other step shows
                        // one static image, leaving the animation field unchanged.
                        if (LinkDeviceAddActivity.stepIndex != 0) {
                            Drawable wpsTip = DrawableLoader.getDrawable("deviceaddflow_wpstips_second_001");
                            boxA.setImageDrawable(wpsTip);
                        } else {
                            // The cast requires the layout's drawable for boxA to be an
                            // AnimationDrawable.
                            animation = (AnimationDrawable) boxA.getDrawable();
                            animation.setOneShot(false);
                            animation.start();
                        }
                    } else {
                        if (LinkDeviceAddActivity.stepIndex != 0) {
                            Drawable d;
                            AnimationDrawable ad;
                            int duration;
                            String images[];
                            // Step 1 uses five frames at 300 ms, one cycle of 1500 ms; any other
                            // non-zero step uses three frames at 600 ms, one cycle of 1800 ms.
                            if (LinkDeviceAddActivity.stepIndex == 1) {
                                duration = 300;
                                images = new String[]{"deviceaddflow_wpstips_001_md3119",
                                        "deviceaddflow_wpstips_002_md3119", "deviceaddflow_wpstips_003_md3119",
                                        "deviceaddflow_wpstips_004_md3119", "deviceaddflow_wpstips_005_md3119"};
                            } else {
                                duration = 600;
                                images = new String[]{"deviceaddflow_wpstips_001_ichocolate",
                                        "deviceaddflow_wpstips_002_ichocolate", "deviceaddflow_wpstips_003_ichocolate"};
                            }

                            ad = new AnimationDrawable();
                            for (int i = 0; i < images.length; i++) {
                                d = DrawableLoader.getDrawable(images[i]);
                                // Frames whose image is not found are skipped, so the animation
                                // may have fewer frames than names, or none.
                                if (d != null)
                                    ad.addFrame(d, duration);
                            }

                            animation = ad;
                            boxA.setImageDrawable(animation);
                            animation.setOneShot(false);
                            animation.start();
                        } else {
                            animation = (AnimationDrawable) boxA.getDrawable();
                            animation.setOneShot(false);
                            animation.start();
                        }
                    }
                } else {
                    animation = (AnimationDrawable) boxA.getDrawable();
                    animation.setOneShot(false);
                    animation.start();
                }
            }

        } else if (this.modeA == this.modeB) {
            View box = contentBox
                    .findViewById(R.id.vcontent_layout_modeB);
            box.setVisibility(View.VISIBLE);
            Drawable background = DrawableLoader.getDrawable("icon_easylink_bg");
            // Falls back to a plain white background when the named image is not found.
            if (background == null) {
                this.rootView.setBackgroundColor(Color.WHITE);
            } else {
                this.rootView
                        .setBackgroundDrawable(background);
            }
        } else if (this.modeA == this.modeC) {
            View box = contentBox
                    .findViewById(R.id.vcontent_layout_modeC);
            box.setVisibility(View.VISIBLE);
            Drawable background = DrawableLoader.getDrawable("icon_easylink_wps_contentbg");
            this.rootView
                    .setBackgroundDrawable(background);
        } else if (this.modeA == this.modeD) {
            View box = contentBox
                    .findViewById(R.id.vcontent_layout_modeD);
            box.setVisibility(View.VISIBLE);
            Drawable background = DrawableLoader.getDrawable("icon_easylink_bg");
            if (background == null) {
                this.rootView.setBackgroundColor(Color.WHITE);
            } else {
                this.rootView
                        .setBackgroundDrawable(background);
            }

        } else if (this.modeA == this.modeE) {
            View box = contentBox
                    .findViewById(R.id.vcontent_layout_modeE);
            box.setVisibility(View.VISIBLE);
            Drawable background = DrawableLoader.getDrawable("icon_easylink_wps_contentbg");
            this.rootView
                    .setBackgroundDrawable(background);
        } else if (this.modeA == this.modeF) {
            View box = contentBox
                    .findViewById(R.id.vcontent_layout_modeF);
            box.setVisibility(View.VISIBLE);

            // This panel fills a logo, a switching animation, a divider line and a font loaded
            // from the app's assets.
            Drawable logo = DrawableLoader.getDrawable("global_logo");
            ImageView logof = (ImageView) box.findViewById(R.id.vezlink_wps_logof);
            ((ImageView) logof).setImageDrawable(logo);

            ImageView boxf = (ImageView) box.findViewById(R.id.vezlink_wps_boxf);
            // The loaded drawable is cast to AnimationDrawable; when none is found the animation
            // is skipped.
            AnimationDrawable anima = (AnimationDrawable) DrawableLoader.getDrawable("anim_device_switch");
            if (anima != null) {
                boxf.setBackgroundDrawable(anima);
                anima.start();
            }
            Drawable line = DrawableLoader.getDrawable("global_line");
            ImageView linef = (ImageView) box.findViewById(R.id.vezlink_wps_linef);
            linef.setImageDrawable(line);

            Typeface ft = Typeface.createFromAsset(this.getActivity()
                    .getAssets(), "fonts/Gotham-Book.ttf");
            TextView hintf = (TextView) box.findViewById(R.id.vezlink_wps_hintf);
            hintf.setTypeface(ft);
        } else if (modeA == modeG) {
            Drawable background = DrawableLoader.getDrawable("icon_easylink_bg");
            if (background == null) {
                this.rootView.setBackgroundColor(Color.WHITE);
            } else {
                this.rootView
                        .setBackgroundDrawable(background);
            }
            View box = contentBox
                    .findViewById(R.id.vcontent_layout_modeG);
            box.setVisibility(View.VISIBLE);
            ImageView boxg = (ImageView) box.findViewById(R.id.vezlink_wps_boxg);
            AnimationDrawable anima = (AnimationDrawable) DrawableLoader.getDrawable("wifi_load_switch");
            if (anima != null) {
                boxg.setBackgroundDrawable(anima);
                anima.start();
            }
        } else if (this.modeA == this.modeH) {
            View box = contentBox
                    .findViewById(R.id.vcontent_layout_modeH);
            box.setVisibility(View.VISIBLE);
            Drawable background = DrawableLoader.getDrawable("icon_easylink_wps_contentbg");
            this.rootView
                    .setBackgroundDrawable(background);
        }
        }

        // Called after the labeled block, so it runs for every panel and for the sound-setup break
        // path too.
        applyStepStyle(rootView);

        // The button background is wrapped so a tint list built from tintColorA and
        // buttonPressedColor can be applied; if no tint list comes back the wrapped drawable keeps
        // its own colours.
        Drawable btnbgdraw = WAApplication.instance.getResources().getDrawable(R.drawable.btn_background);
        Drawable bgd = DrawableTintUtil.wrap(btnbgdraw);
        ColorStateList tintList = DrawableTintUtil.createTintList(ThemeColors.tintColorA, ThemeColors.buttonPressedColor);
        if (tintList != null) {
            DrawableCompat.setTintList(bgd, tintList);
        }

        if (btnbgdraw != null && nextButton != null) {
            nextButton.setBackground(bgd);
            nextButton.setTextColor(ThemeColors.buttonTextColor);
        }
        TextView header = (TextView) rootView.findViewById(R.id.vezlink_wps_hinttitle);
        if (header != null) {
            header.setTextColor(ThemeColors.primaryTextColor);
        }
        // Tablet layouts use the primary text colour for the hint and others the secondary colour;
        // the branches below may set it again.
        if (hintText != null) {
            if (AppConfig.TABLET_LAYOUT) {
                hintText.setTextColor(ThemeColors.primaryTextColor);
            } else {
                hintText.setTextColor(ThemeColors.secondaryTextColor);
            }
        }

        // With SHOW_NO_TITLE the button and hint get the bigger text size, the tip image is
        // hidden, and the hint is recoloured primary with 20 px-resource side padding, 10
        // px-resource top padding and no bottom padding.
        if (AppConfig.SHOW_NO_TITLE) {
            if (nextButton != null) {
                nextButton.setText(getResources().getString(R.string.newui170516_continue));

                nextButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.ts_bigger));
            }

            tipImage.setVisibility(View.GONE);

            if (hintText != null) {
                hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.ts_bigger));
                hintText.setTextColor(ThemeColors.primaryTextColor);
                hintText.setPadding(getResources().getDimensionPixelSize(R.dimen.px20),
                        getResources().getDimensionPixelSize(R.dimen.px10),
                        getResources().getDimensionPixelSize(R.dimen.px20),
                        0);
            }
        } else {
            // In WPS mode the hint is replaced by a step-dependent string, overwriting any
            // sound-setup tip text set earlier, and is recoloured primary.
            if (AppConfig.wpsMode) {
                if (this.hintText != null) {
                    if (LinkDeviceAddActivity.stepIndex == 0) {
                        this.hintText.setText(WAApplication.instance.getResources().getString(R.string.deviceaddflow_wpstips_002));
                    } else {
                        this.hintText.setText(WAApplication.instance.getResources().getString(R.string.voxx_sl_deviceaddflow_wpstips_002));
                    }
                    this.hintText.setTextColor(ThemeColors.primaryTextColor);
                }
            }
        }

        bindStepButtons(rootView);
        // Makes the title visible after bindStepButtons has run.
        rootView.findViewById(R.id.vtxt_title).setVisibility(View.VISIBLE);

        return this.rootView;
    }

    /**
     * With SHOW_NO_TITLE, back pops the fragment back stack. Otherwise it goes to password input
     * when no device is selected, returns to the main screen when DeviceManager2 already has
     * devices, and else goes to device search.
     */
    @Override
    public void onPrevClicked() {
        super.onPrevClicked();
        if (AppConfig.SHOW_NO_TITLE) {
            if (getActivity() != null)
                getActivity().getSupportFragmentManager().popBackStack();
        } else {
            if (!AppFlags.deviceSelected) {
                ((LinkDeviceAddActivity) getActivity())
                        .showStepWithAnimation(LinkStep.LINK_INPUT_PWD, false);
            } else if (DeviceManager2.getInstance().hasDevices()) {
                AppSession.returnToMain(this.getActivity());
            } else {
                ((LinkDeviceAddActivity) getActivity())
                        .showStepWithAnimation(LinkStep.LINK_DEVICES_SEARCH, false);
            }
        }
    }


    /**
     * Stops the tip animation before moving on, then shows the device-setting step with
     * SHOW_NO_TITLE or the device-config step without it.
     */
    @Override
    public void onNextClicked() {
        super.onNextClicked();
        if (animation != null) {
            animation.stop();
            animation = null;
            // The animation reference has just been dropped, so this requests a garbage collection
            // while the step changes.
            System.gc();
        }
        if (AppConfig.SHOW_NO_TITLE) {
            ((LinkDeviceAddActivity) getActivity()).showStep(LinkStep.LINK_DEVICES_SETTING);
        } else {
            ((LinkDeviceAddActivity) getActivity()).showStep(LinkStep.LINK_STEP_DEVICE_CONFIG);
        }
    }
}
