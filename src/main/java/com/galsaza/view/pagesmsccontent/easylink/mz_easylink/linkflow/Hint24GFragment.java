/*
 * Shows a reminder that the phone must be on 2.4 GHz Wi-Fi, with an illustration, a help line and
 * a themed Next button handled by Hint24GNextClickListener. Back navigation depends on app flags.
 * It returns to the speaker-compatibility page, jumps to the device search step, or closes the
 * activity.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsaza.resources.DrawableLoader;
import com.galsaza.resources.DrawableTintUtil;
import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkStep;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.EasyLinkBaseFragment;
import config.AppFlags;
import config.ThemeColors;

public final class Hint24GFragment extends EasyLinkBaseFragment {
	ImageView hintImage = null;
	TextView messageText = null;
	TextView helpText = null;
	private View rootView = null;
	private Button nextButton = null;

	/**
	 * Resolved from the application when the fragment is constructed, so it can be used before the
	 * fragment is attached.
	 */
	Resources resources = WAApplication.instance.getResources();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated once per instance; later calls look up the same views again.
		if (rootView == null)
			rootView = inflater.inflate(
					R.layout.frag_link_2p4g, null);

		nextButton = (Button) rootView.findViewById(R.id.vnext);

		messageText = (TextView) rootView.findViewById(R.id.vtxt1);
		helpText = (TextView) rootView.findViewById(R.id.vtxt2);
		hintImage = (ImageView) rootView.findViewById(R.id.vimg);

		messageText.setText(R.string.make_sure_your_phone_is_connected_to_2_4g_wifi_not_5g);
		helpText.setText(R.string.not_sure_what_youre_currently_using);

		// The image is looked up by name and may be absent; in that case the view keeps the
		// background from its layout.
		Drawable img = DrawableLoader.getDrawableByName("deviceaddflow_001");
		if (null != img) {
			hintImage.setBackgroundDrawable(img);
		}

		{
			View btn;
			TextView tv;
			String title;

			title = getString(R.string.deviceaddflow_search_001).toUpperCase();
			tv = (TextView) rootView.findViewById(R.id.vtxt_title);
			if (tv != null)
				tv.setText(title);
			// This page uses its own nextButton, so the shared step next button is hidden and the
			// previous button is shown for going back.
			btn = rootView.findViewById(R.id.veasy_link_next);
			if (btn != null)
				btn.setVisibility(View.INVISIBLE);

			btn = rootView.findViewById(R.id.veasy_link_prev);
			if (btn != null)
				btn.setVisibility(View.VISIBLE);

			rootView.findViewById(R.id.vtxt_title).setVisibility(View.VISIBLE);
		}

		bindStepButtons(rootView);

		nextButton.setOnClickListener(new Hint24GNextClickListener(this));

		// The theme colours below are set after the shared step styling, so they take effect
		// wherever both touch the same view.
		applyStepStyle(rootView);

		/** mz配色 */
		int resContent = R.drawable.btn_background;
		Drawable source = resources.getDrawable(resContent);
		Drawable drawable = DrawableTintUtil.wrap(source);
		ColorStateList csl = DrawableTintUtil.createColorStateList(
				ThemeColors.buttonTintNormal, ThemeColors.buttonTintPressed);
		// Without a colour list, the background is installed untinted.
		if (csl != null)
			DrawableCompat.setTintList(drawable, csl);
		if (source != null && nextButton != null) {
			nextButton.setBackground(drawable);
			nextButton.setTextColor(ThemeColors.buttonTextColor);
		}

		if (messageText != null) {
			messageText.setTextColor(ThemeColors.contentTextColor);
		}
		/** mz配色 end */
		return rootView;
	}

	@Override
	public void onPrevClicked() {
		super.onPrevClicked();

		// With SHOW_SPEAKER_COMPATIBLE set and the activity ready, a new SpeakerCompatibleFragment
		// is pushed onto the back stack. When the activity is not ready, it is sent to the
		// LINK_SPEAKER_COMPATIBLE step instead.
		if (AppFlags.SHOW_SPEAKER_COMPATIBLE) {
			// 显示SpeakerCompatibleFragment
			if (((LinkDeviceAddActivity) getActivity()).isReady()) {
				SpeakerCompatibleFragment frag = new SpeakerCompatibleFragment();
				((LinkDeviceAddActivity) getActivity()).showFragment(frag, true);
			} else {
				((LinkDeviceAddActivity) getActivity())
						.showStep(LinkStep.LINK_SPEAKER_COMPATIBLE);
			}
		} else {
			// Without that flag, entering from the link loader returns to the device search step;
			// any other entry closes the setup activity.
			if (LinkDeviceAddActivity.fromLinkLoader) {
				((LinkDeviceAddActivity) getActivity()).showStep(LinkStep.LINK_DEVICES_SEARCH);
			} else {
				getActivity().finish();
			}
		}
	}
}
