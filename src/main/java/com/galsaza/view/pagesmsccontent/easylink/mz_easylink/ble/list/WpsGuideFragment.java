/*
 * Shows the setup-mode guide that comes before the BLE device list. onCreateView inflates the
 * layout once and reuses it, sets the title and continue text, loads optional decorative images
 * and reveals the layout of the selected mode. The modeA path starts a looping animation, places
 * the next button and, with SHOW_NO_TITLE, applies theme colors and a tinted button background.
 * The next button stops the animation and opens BleDeviceListFragment. Back goes to the back
 * stack, the drop-mode step or out of the activity, depending on flags of LinkDeviceAddActivity.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.list;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkStep;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.EasyLinkBaseFragment;
import com.galsaza.resources.DrawableLoader;
import com.galsaza.resources.DrawableTintUtil;
import config.AppConfig;
import config.ThemeColors;

public final class WpsGuideFragment extends EasyLinkBaseFragment {
    /**
     * Kept across view re-creation: onCreateView inflates only when this is null, then reapplies
     * text, visibility and listeners to the same view each time.
     */
    private View rootView = null;

    private ImageView topImage = null;
    private ImageView bottomImage = null;
    private FrameLayout contentBox;

    /**
     * Set only when the modeA image animation is started. onNextClicked stops and clears it, so
     * null means there is nothing to stop.
     */
    private AnimationDrawable animation;

    /**
     * Mode codes compared in onCreateView to choose which content layout becomes visible.
     */
    private int modeA = 65;
    private int modeB = 66;
    private int modeC = 67;
    private int modeD = 68;
    private int modeE = 69;
    private int modeF = 70;
    private int modeG = 71;
    private int modeH = 72;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_ble_wps, null);
        }

        // The continue label set here is blanked again in the SHOW_NO_TITLE branch.
        String itemName = getString(R.string.global_continue);
        ((Button) rootView.findViewById(R.id.veasy_link_next)).setText(itemName);

        itemName = getString(R.string.deviceaddflow_setup_mode);
        TextView tv = (TextView) rootView.findViewById(R.id.vtxt_title);
        if (tv != null) {
            tv.setText(itemName);
        }

        contentBox = (FrameLayout) rootView.findViewById(R.id.vcontent_box);
        topImage = (ImageView) rootView.findViewById(R.id.vezlink_wps_topb);
        bottomImage = (ImageView) rootView.findViewById(R.id.vezlink_wps_btmb);

        // Each drawable is applied only when DrawableLoader returns one and the matching ImageView
        // exists in the layout, so a missing asset leaves the view as inflated.
        if (rootView != null) {
            Drawable d = DrawableLoader.getDrawable("icon_vezlink_wps_topb");
            if (d != null && topImage != null) {
                topImage.setBackgroundDrawable(d);
            }

            d = DrawableLoader.getDrawable("icon_vezlink_wps_btmb");
            if (d != null && bottomImage != null) {
                bottomImage.setBackgroundDrawable(d);
            }
        }

        // The mode is fixed to modeA; the other layouts are kept for other modes.
        TextView hintA;
        if (this.modeA == modeA) {
            hintA = (TextView) rootView.findViewById(R.id.vezlink_wps_hinta);
            // Everything for this mode depends on the hint view existing; without it, no layout is
            // revealed and the next button gets no listener.
            if (null != hintA) {
                View modeLayout = contentBox.findViewById(R.id.vcontent_layout_modeA);
                modeLayout.setVisibility(View.VISIBLE);
                ImageView img = (ImageView) modeLayout.findViewById(R.id.vezlink_wps_boxa);
                // Speaker mode keeps the image static. Otherwise the image's drawable must be an
                // AnimationDrawable, set to loop before starting.
                if (!LinkDeviceAddActivity.isSpeakerMode) {
                    animation = (AnimationDrawable) img.getDrawable();
                    animation.setOneShot(false);
                    animation.start();
                }

                Button b = (Button) rootView.findViewById(R.id.next);
                float scale = WAApplication.instance.getResources().getDisplayMetrics().density;

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootView.findViewById(R.id.next).getLayoutParams();
                // Converts 20 dp side margins and a 30 dp top margin to pixels, adding 0.5 to
                // round to the nearest pixel. At density 1.5, 20*1.5+0.5 = 30.5 gives 30 px and
                // 30*1.5+0.5 = 45.5 gives 45 px.
                layoutParams.setMargins((int) (scale * 20 + 0.5f), (int) (30 * scale + 0.5f), (int) (scale * 20 + 0.5f), 0);
                b.setLayoutParams(layoutParams);
                // Themed variant: blanks the bottom-bar next label and recolors the background,
                // bottom bar, hint and next button.
                if (AppConfig.SHOW_NO_TITLE) {
                    ((Button) rootView.findViewById(R.id.veasy_link_next)).setText("");
                    rootView.setBackgroundColor(ThemeColors.backgroundColor);
                    rootView.findViewById(R.id.easy_link_step_btm).setBackgroundColor(ThemeColors.bottomBarColor);

                    hintA.setTextColor(ThemeColors.hintTextColor);
                    ImageView imageTip = (ImageView) rootView.findViewById(R.id.tip1);
                    if (imageTip != null) {
                        imageTip.setImageResource(R.drawable.deviceaddflow_passwordinput_001_an);
                    }

                    b = (Button) rootView.findViewById(R.id.next);
                    Drawable originDrawable = getResources().getDrawable(R.drawable.btn_background);
                    // The tint list is applied only when DrawableTintUtil returns one. The wrapped
                    // drawable is set as the background either way, as long as the original
                    // drawable and the button exist.
                    Drawable tintDrawable = DrawableTintUtil.wrap(originDrawable);
                    ColorStateList tintList = DrawableTintUtil.createColorStateList(ThemeColors.buttonTintNormal, ThemeColors.buttonTintPressed);
                    if (tintList != null) {
                        DrawableCompat.setTintList(tintDrawable, tintList);
                    }

                    if (originDrawable != null && b != null) {
                        b.setBackground(tintDrawable);
                        b.setTextColor(ThemeColors.buttonTextColor);
                    }
                }

                // The bottom-bar next button is hidden, and the in-content next button takes over
                // advancing to the device list.
                rootView.findViewById(R.id.veasy_link_next).setVisibility(View.INVISIBLE);
                b.setOnClickListener(new NextClickListener(this));
            }
        } else if (this.modeA == modeB) {
            View modeLayout = contentBox.findViewById(R.id.vcontent_layout_modeB);
            modeLayout.setVisibility(View.VISIBLE);

            Drawable d = DrawableLoader.getDrawable("icon_easylink_bg");
            // Without the background drawable, the root falls back to plain white.
            if (d == null) {
                rootView.setBackgroundColor(android.graphics.Color.WHITE);
            } else {
                rootView.setBackgroundDrawable(d);
            }
        } else if (this.modeA == modeC) {
            View modeLayout = contentBox.findViewById(R.id.vcontent_layout_modeC);
            modeLayout.setVisibility(View.VISIBLE);

            Drawable d = DrawableLoader.getDrawable("icon_easylink_wps_contentbg");
            rootView.setBackgroundDrawable(d);
        } else if (this.modeA == modeD) {
            View modeLayout = contentBox.findViewById(R.id.vcontent_layout_modeD);
            modeLayout.setVisibility(View.VISIBLE);

            Drawable d = DrawableLoader.getDrawable("icon_easylink_bg");
            if (d == null) {
                rootView.setBackgroundColor(android.graphics.Color.WHITE);
            } else {
                rootView.setBackgroundDrawable(d);
            }
        } else if (this.modeA == modeE) {
            View modeLayout = contentBox.findViewById(R.id.vcontent_layout_modeE);
            modeLayout.setVisibility(View.VISIBLE);

            Drawable d = DrawableLoader.getDrawable("icon_easylink_wps_contentbg");
            rootView.setBackgroundDrawable(d);

        } else if (this.modeA == modeF) {
            View modeLayout = contentBox.findViewById(R.id.vcontent_layout_modeF);
            modeLayout.setVisibility(View.VISIBLE);

            Drawable d = DrawableLoader.getDrawable("global_logo");
            ((ImageView) modeLayout.findViewById(R.id.vezlink_wps_logof)).setImageDrawable(d);

            ImageView bb = (ImageView) modeLayout.findViewById(R.id.vezlink_wps_boxf);

            // The animated drawable is set and started only if the loader returns one; the cast
            // assumes it is an AnimationDrawable.
            AnimationDrawable pwa = (AnimationDrawable) DrawableLoader.getDrawable("anim_device_switch");
            if (pwa != null) {
                bb.setBackgroundDrawable(pwa);
                pwa.start();
            }

            Drawable lineImg = DrawableLoader.getDrawable("global_line");
            ((ImageView) modeLayout.findViewById(R.id.vezlink_wps_linef)).setImageDrawable(lineImg);

            // Loads the typeface from the app assets on each view creation.
            Typeface myFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Gotham-Book.ttf");

            hintA = ((TextView) modeLayout.findViewById(R.id.vezlink_wps_hintf));
            hintA.setTypeface(myFont);

        } else if (this.modeA == modeG) {
            Drawable d = DrawableLoader.getDrawable("icon_easylink_bg");
            if (d == null) {
                rootView.setBackgroundColor(android.graphics.Color.WHITE);
            } else {
                rootView.setBackgroundDrawable(d);
            }

            View modeLayout = contentBox.findViewById(R.id.vcontent_layout_modeG);
            modeLayout.setVisibility(View.VISIBLE);

            ImageView imgg = (ImageView) modeLayout.findViewById(R.id.vezlink_wps_boxg);
            AnimationDrawable pwag = (AnimationDrawable) DrawableLoader.getDrawable("wifi_load_switch");
            if (pwag != null) {
                imgg.setBackgroundDrawable(pwag);
                pwag.start();
            }
        } else if (this.modeA == modeH) {
            View modeLayout = contentBox.findViewById(R.id.vcontent_layout_modeH);
            modeLayout.setVisibility(View.VISIBLE);

            Drawable d = DrawableLoader.getDrawable("icon_easylink_wps_contentbg");
            rootView.setBackgroundDrawable(d);
        }

        // Step buttons are bound after the mode setup, then the title is made visible for every
        // mode.
        bindStepButtons(rootView);
        rootView.findViewById(R.id.vtxt_title).setVisibility(View.VISIBLE);

        return rootView;
    }

    @Override
    public void onPrevClicked() {
        // Back route: when started from the link loader, pop this fragment. Otherwise, with
        // SHOW_NO_TITLE show the drop-mode step, passing false to showStepWithAnimation; without
        // it, finish the activity.
        super.onPrevClicked();
        if (LinkDeviceAddActivity.fromLinkLoader) {
            if (getActivity() != null) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        } else {
            if (AppConfig.SHOW_NO_TITLE) {
                if (getActivity() != null) {
                    ((LinkDeviceAddActivity) getActivity())
                            .showStepWithAnimation(LinkStep.LINK_DEVICE_DROP_MODE, false);
                }
            } else {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onNextClicked() {
        super.onNextClicked();
        // Stops the looping animation before leaving and drops the reference so it is not stopped
        // twice. System.gc only requests a collection.
        if (animation != null) {
            animation.stop();
            animation = null;
            System.gc();
        }

        // A new device list fragment is created on each tap, so each visit starts with fresh scan
        // state.
        BleDeviceListFragment fragment = new BleDeviceListFragment();
        ((LinkDeviceAddActivity) getActivity()).showFragment(fragment, true);
    }
}
