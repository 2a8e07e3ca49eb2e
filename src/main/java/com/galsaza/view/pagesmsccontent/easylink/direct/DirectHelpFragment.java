/*
 * Shows a help page for the direct link flow, opened from the select-device step's help text.
 * onCreateView inflates the layout once and sets the title. It hides the shared next and previous
 * step buttons and themes the view. The continue button is wired to go back and the cancel text to
 * returnToSearchOrFinish. Going back runs the base handling, then pops the activity's support
 * fragment back stack.
 */
package com.galsaza.view.pagesmsccontent.easylink.direct;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galsaza.resources.DrawableTintUtil;
import config.ThemeColors;
import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.EasyLinkBaseFragment;

public final class DirectHelpFragment extends EasyLinkBaseFragment {
	/**
	 * Kept across view re-creations so the layout is inflated only once.
	 */
	private View rootView = null;
	private Button continueButton = null;
	private Resources resources;
	private TextView cancelAllText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(rootView == null){
			rootView = inflater.inflate(R.layout.frag_direct_help_andoird_o, null);
		}
		resources = WAApplication.instance.getResources();
		continueButton = ((Button) rootView.findViewById(R.id.btn_continue));
		cancelAllText = (TextView) rootView.findViewById(R.id.cancel_all);

		String title = getString(R.string.kitsound_setup).toUpperCase();
		TextView tv = (TextView) rootView.findViewById(R.id.vtxt_title);
		if (tv != null) tv.setText(title);
		
		View btnBack = rootView.findViewById(R.id.veasy_link_next);
		if (btnBack != null) btnBack.setVisibility(View.INVISIBLE);

		View btnLeft = rootView.findViewById(R.id.veasy_link_prev);
		if (btnLeft != null) btnLeft.setVisibility(View.INVISIBLE);
		
		// Continue moves backwards, not forwards: HelpBackClickListener calls onPrevClicked, which
		// pops the back stack.
		continueButton.setOnClickListener(new HelpBackClickListener(this));
		if (cancelAllText != null) {
			cancelAllText.setOnClickListener(new HelpCancelClickListener(this));
		}
		
		ColorDrawable stepBackground = new ColorDrawable(ThemeColors.stepBackgroundColor);
		View stepBottom = rootView.findViewById(R.id.easy_link_step_btm);
		if (stepBottom != null) stepBottom.setBackgroundDrawable(stepBackground);
		
		cancelAllText.setTextColor(ThemeColors.highlightColor);	
		continueButton.setTextColor(ThemeColors.textColor);
		// The continue button gets a background tinted between the theme's tintStart and tintEnd
		// colours.
		Drawable d = DrawableTintUtil.wrapDrawable(WAApplication.instance.getResources().getDrawable(R.drawable.btn_background));
	    DrawableCompat.setTintList(d, DrawableTintUtil.createTintList(ThemeColors.tintStart, ThemeColors.tintEnd));
	    continueButton.setBackground(d);
		
		bindStepButtons(rootView);
		
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected boolean prepareStep() {
		return false;
	}

	/**
	 * Runs the base handling first, then pops the back stack.
	 */
	@Override
	public void onPrevClicked() {
		super.onPrevClicked();
		FragmentActivity activity = getActivity();
		// The null checks skip the pop when the fragment is no longer attached to an activity.
		if (activity != null && activity.getSupportFragmentManager() != null) {
			activity.getSupportFragmentManager().popBackStack();
		}
	}
	
	@Override
	public void onNextClicked() {
		super.onNextClicked();
	}

}
