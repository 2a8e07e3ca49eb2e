/*
 * Hosts SendDebugLogFragment alone in the act_container layout. The setFinishOnClose flag makes
 * closing the form end this activity instead of leaving an empty screen.
 */
package com.galsaza.view.pagesmsccontent;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.galsaza.KaYo.R;
import com.galsaza.view.pagesdevcenter.local.SendDebugLogFragment;

/**
 * The feedback page on its own, opened from the setup help and failure pages: the same form the
 * settings screen shows. Closing it after a send closes this screen.
 */
public class FeedbackActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_container);
		// Skipped on recreation, because the restored fragment already fills the container.
		if (savedInstanceState == null) {
			SendDebugLogFragment fragment = new SendDebugLogFragment();
			fragment.setFinishOnClose();
			FragmentNavigator.replaceFragment(this, R.id.vfrag, fragment, false);
		}
	}
}
