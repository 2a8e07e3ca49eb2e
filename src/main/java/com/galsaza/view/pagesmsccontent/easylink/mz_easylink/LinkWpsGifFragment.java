/*
 * Shows the WPS instruction step of the device linking flow: labelled Back and Next buttons, a
 * title, top and bottom images and a mode-specific content layout. onCreateView caches the
 * inflated layout in rootView and loads images by name through DrawableLoader. It then picks one
 * of eight content layouts by comparing modeA with the mode fields. Each branch makes its layout
 * visible and sets a background, and some also start a frame animation. Back depends on
 * AppFlags.skipPasswordStep and on whether DeviceManager2 already has devices, while Next moves to
 * the device config step.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink;

import config.AppFlags;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.app.AppSession;
import com.galsaza.service.DeviceManager2;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkStep;
import com.galsaza.resources.DrawableLoader;

public final class LinkWpsGifFragment extends EasyLinkBaseFragment {
	private View rootView = null;
	private ImageView topImage = null;
	private ImageView bottomImage = null;
	/**
	 * The mode fields hold the consecutive values 65 to 72, one per content layout inside
	 * contentBox; only modeA is compared against the others.
	 */
	private int modeA = 65;
	private int modeB = 66;
	private int modeC = 67;
	private int modeD = 68;
	private int modeE = 69;
	private int modeF = 70;
	private int modeG = 71;
	private int modeH = 72;
	private FrameLayout contentBox;
	/**
	 * Holds the looping animation started in the modeA branch.
	 */
	private AnimationDrawable animation;

	@Override
	public View onCreateView(LayoutInflater localLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramBundle) {
		// Inflated only on the first call and reused afterwards; the layout is inflated without a
		// parent.
		if (rootView == null)
			rootView = localLayoutInflater.inflate(
					R.layout.frag_link_wpsgif, null);
		View rootView = this.rootView;
		String text = getString(R.string.global_back);
		((Button) rootView.findViewById(R.id.veasy_link_prev)).setText(text);
		rootView = this.rootView;
		text = getString(R.string.global_next);
		((Button) rootView.findViewById(R.id.veasy_link_next)).setText(text);

		rootView = this.rootView;
		text = getString(R.string.deviceaddflow_wpstips_001);
		TextView textView = (TextView) rootView.findViewById(R.id.vtxt_title);
		if (textView != null) {
			textView.setText(text);
		}

		contentBox = (FrameLayout) rootView.findViewById(R.id.vcontent_box);
		topImage = (ImageView) rootView.findViewById(R.id.vezlink_wps_topb);
		bottomImage = (ImageView) rootView.findViewById(R.id.vezlink_wps_btmb);
		// Each image is set only when both its drawable loaded and its view exists in the layout,
		// so a missing asset leaves the view unchanged.
		if (this.rootView != null) {
			Drawable drawableTop = DrawableLoader.loadDrawable("icon_vezlink_wps_topb");
			if (drawableTop != null) {
				if (topImage != null) {
					topImage.setBackgroundDrawable(drawableTop);
				}
			}

			Drawable drawableBottom = DrawableLoader
					.loadDrawable("icon_vezlink_wps_btmb");
			if (drawableBottom != null) {
				if (bottomImage != null) {
					bottomImage.setBackgroundDrawable(drawableBottom);
				}
			}
		}

		AnimationDrawable mAnimaition;
		Drawable d;
		// modeA equals itself, so this branch runs on every call.
		if (modeA == modeA) {
			d = DrawableLoader.loadDrawable("icon_easylink_bg");
			// A missing background asset falls back to plain white.
			if (d == null) {
				this.rootView.setBackgroundColor(Color.WHITE);
			} else {
				this.rootView.setBackgroundDrawable(d);
			}

			TextView hinta = (TextView) (this.rootView
					.findViewById(R.id.vezlink_wps_hinta));
			// The content layout and animation are set up only when the hint view exists.
			if (hinta != null) {
				// -256 is the ARGB int 0xFFFFFF00, opaque yellow.
				hinta.setTextColor(-256);

				View layoutA = contentBox
						.findViewById(R.id.vcontent_layout_modeA);
				layoutA.setVisibility(View.VISIBLE);

				ImageView boxa = (ImageView) layoutA
						.findViewById(R.id.vezlink_wps_boxa);
				// The image's drawable must be an AnimationDrawable in the layout or this cast
				// throws; setOneShot(false) makes it loop until stopped.
				mAnimaition = (AnimationDrawable) boxa.getDrawable();
				animation = mAnimaition;
				animation.setOneShot(false);
				animation.start();
			}
		} else if (modeA == modeB) {
			View layoutB = this.contentBox
					.findViewById(R.id.vcontent_layout_modeB);
			layoutB.setVisibility(View.VISIBLE);
			
			Drawable d2 = DrawableLoader.loadDrawable("icon_easylink_bg");
			if (d2 != null) {
				this.rootView.setBackgroundDrawable(d2);
			} else {
				int white = Color.WHITE;
				this.rootView.setBackgroundColor(white);
			}
		} else if (modeA == modeC) {
			View layoutC = this.contentBox
					.findViewById(R.id.vcontent_layout_modeC);
			layoutC.setVisibility(View.VISIBLE);
			
			Drawable d3 = DrawableLoader
					.loadDrawable("icon_easylink_wps_contentbg");
			// This branch uses the WPS content background and applies it as loaded, without a
			// white fallback.
			this.rootView.setBackgroundDrawable(d3);
		} else if (modeA == modeD) {
			View layoutD = this.contentBox
					.findViewById(R.id.vcontent_layout_modeD);
			layoutD.setVisibility(View.VISIBLE);
			
			Drawable d4 = DrawableLoader.loadDrawable("icon_easylink_bg");
			if (d4 != null) {
				this.rootView.setBackgroundDrawable(d4);
			} else {
				int white = Color.WHITE;
				this.rootView.setBackgroundColor(white);
			}
		} else if (modeA == modeE) {
			View layoutE = this.contentBox
					.findViewById(R.id.vcontent_layout_modeE);
			layoutE.setVisibility(View.VISIBLE);
			
			Drawable d5 = DrawableLoader
					.loadDrawable("icon_easylink_wps_contentbg");
			this.rootView.setBackgroundDrawable(d5);
		} else if (modeA == modeF) {
			View layoutF = this.contentBox
					.findViewById(R.id.vcontent_layout_modeF);
			layoutF.setVisibility(View.VISIBLE);
			
			Drawable drawable2 = DrawableLoader.loadDrawable("global_logo");
			ImageView logof = (ImageView) layoutF
					.findViewById(R.id.vezlink_wps_logof);
			logof.setImageDrawable(drawable2);
			
			ImageView boxf = (ImageView) layoutF
					.findViewById(R.id.vezlink_wps_boxf);
			
			// The animation is looked up by name, then attached and started only if it loaded.
			mAnimaition = (AnimationDrawable) DrawableLoader
					.loadDrawable("anim_device_switch");
			if (mAnimaition != null) {
				boxf.setBackgroundDrawable(mAnimaition);
				mAnimaition.start();
			}
			
			Drawable line = DrawableLoader.loadDrawable("global_line");
			ImageView linef = (ImageView) layoutF
					.findViewById(R.id.vezlink_wps_linef);
			linef.setImageDrawable(line);
			
			// The font is read from the app's assets, which needs getActivity() to be non-null
			// here.
			Typeface typeface = Typeface.createFromAsset(getActivity()
					.getAssets(), "fonts/Gotham-Book.ttf");
			TextView hintf = (TextView) layoutF
					.findViewById(R.id.vezlink_wps_hintf);
			hintf.setTypeface(typeface);
		} else if (modeA == modeG) {
			d = DrawableLoader.loadDrawable("icon_easylink_bg");
			if (d == null) {
				this.rootView.setBackgroundColor(Color.WHITE);
			} else {
				this.rootView.setBackgroundDrawable(d);
			}
			
			View layoutG = this.contentBox
					.findViewById(R.id.vcontent_layout_modeG);
			layoutG.setVisibility(View.VISIBLE);
			
			ImageView boxg = (ImageView) layoutG
					.findViewById(R.id.vezlink_wps_boxg);
			
			mAnimaition = (AnimationDrawable) DrawableLoader
					.loadDrawable("wifi_load_switch");
			if (mAnimaition != null) {
				boxg.setBackgroundDrawable(mAnimaition);
				mAnimaition.start();
			}
		} else if (modeA == modeH) {
			View layoutH = this.contentBox
					.findViewById(R.id.vcontent_layout_modeH);
			layoutH.setVisibility(View.VISIBLE);
			
			Drawable drawable_modeH = DrawableLoader
					.loadDrawable("icon_easylink_wps_contentbg");
			this.rootView.setBackgroundDrawable(drawable_modeH);
		}
		bindStepButtons(rootView);
		
		// This step keeps the shared title visible, unlike the speaker notice step.
		rootView.findViewById(R.id.vtxt_title).setVisibility(View.VISIBLE);

		return rootView;
	}

	@Override
	public void onPrevClicked() {
		super.onPrevClicked();
		// For example, with the password step enabled, Back returns to password input. With it
		// skipped, Back returns to the main screen when any device is known, or to device search
		// when none is. Both step changes pass false to showStepWithAnimation.
		if (!AppFlags.skipPasswordStep) {
			((LinkDeviceAddActivity) getActivity()).showStepWithAnimation(LinkStep.LINK_INPUT_PWD, false);
		} else {
			if (DeviceManager2.getInstance().hasDevices()) {
				AppSession.getInstance();
				AppSession.returnToMain(getActivity());
			} else {
				((LinkDeviceAddActivity) getActivity()).showStepWithAnimation(LinkStep.LINK_DEVICES_SEARCH, false);
			}
		}
	}

	@Override
	public void onNextClicked() {
		// Next moves to the device config step with no checks.
		super.onNextClicked();
		((LinkDeviceAddActivity)getActivity()).showStep(LinkStep.LINK_STEP_DEVICE_CONFIG);
	}
}
