/*
 * Shows the powered-speaker notice step of the device linking flow and routes its Back and Next
 * buttons. onCreateView builds the screen once and caches it in rootView so later calls reuse it.
 * It then fills in an icon, a styled notice and uppercase button labels before bindStepButtons
 * wires the step buttons. Back either closes the hosting activity or returns to the device search
 * step, depending on LinkDeviceAddActivity.fromLinkLoader, and Next pushes a
 * SelectSpeakerFragment.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkStep;
import com.galsaza.resources.DrawableLoader;

public final class LinkPoweredSpeakerFragment extends EasyLinkBaseFragment {

	/**
	 * Kept across onCreateView calls so the layout is inflated only the first time; it is inflated
	 * with no parent.
	 */
	View rootView;
	private TextView noticeText;
	private ImageView speakerIcon;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		if (rootView == null)
			rootView = inflater.inflate(
					R.layout.frag_link_powered_speaker_notice, null);

		speakerIcon = (ImageView) rootView
				.findViewById(R.id.iv_speaker_icon);
		noticeText = (TextView) rootView.findViewById(R.id.tv_speaker_notice);

		Drawable d = DrawableLoader.loadDrawable("global_002_varo");
		speakerIcon.setBackgroundDrawable(d);

		// Html.fromHtml joins three strings: the first, then a line break, then the second tinted
		// #01d5ed, then a non-breaking space and the third.
		noticeText.setText(Html.fromHtml(getString(R.string.varo_easy_link_txt_007)+"<br/><font color=\"#01d5ed\">"+
				getString(R.string.varo_easy_link_txt_008) +"</font>&nbsp;"+getString(R.string.varo_easy_link_txt_009)));


		String text = getString(R.string.global_back).toUpperCase();
		((Button) rootView.findViewById(R.id.veasy_link_prev)).setText(text);

		text = getString(R.string.global_next).toUpperCase();
		((Button) rootView.findViewById(R.id.veasy_link_next)).setText(text);

		View view = rootView.findViewById(R.id.veasy_link_prev);
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}

		// The shared title view is hidden on this step, unlike the WPS and success steps.
		rootView.findViewById(R.id.vtxt_title).setVisibility(View.GONE);
		view = rootView.findViewById(R.id.veasy_link_next);
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
		bindStepButtons(rootView);
		return rootView;
	}

	@Override
	public void onPrevClicked() {
		super.onPrevClicked();

		if (getActivity() != null) {
			// When the flag is false, Back leaves the flow by finishing the activity; when true,
			// it steps back to the device search screen instead.
			if(LinkDeviceAddActivity.fromLinkLoader == false)
			{
				getActivity().finish();
			}
			else
			{
				((LinkDeviceAddActivity) getActivity()).showStep(LinkStep.LINK_DEVICES_SEARCH);
			}
		}
	}

	@Override
	public void onNextClicked() {
		super.onNextClicked();

		if (getActivity() != null) {
			SelectSpeakerFragment fragment = new SelectSpeakerFragment();
			((LinkDeviceAddActivity) getActivity()).showFragment(fragment, true);
		}
	}


}
