/*
 * Hosts a single page in the act_container layout, picking it from the intent's FRAGMENT_TAG
 * extra. An unknown or missing tag leaves the container empty.
 */
package com.galsaza.view.pagesmsccontent;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.galsaza.KaYo.R;
import com.galsaza.view.pagesdevconfig.SilenceUpgradeFragment;

/**
 * Shows one page on its own, chosen by the extra "FRAGMENT_TAG" of the intent that starts it.
 */
public class ContainerActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_container);
		// Only on a fresh start: after recreation the fragment manager restores the page itself,
		// and adding it again would stack a second copy.
		if (savedInstanceState == null) {
			String tag = getIntent().getStringExtra("FRAGMENT_TAG");
			// The speaker's silent-upgrade window is the only page this build has a fragment for.
			if ("silence_upgrade_fragment".equals(tag)) {
				FragmentNavigator.replaceFragment(this, R.id.vfrag, new SilenceUpgradeFragment(), false);
			}
		}
	}
}
