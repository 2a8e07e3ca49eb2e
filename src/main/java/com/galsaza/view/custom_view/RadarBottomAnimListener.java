/*
 * When the radar's bottom animation ends, hides radarbttom and, one second later, restarts the
 * gray animation through RadarBottomRestarter. Start and repeat events are ignored.
 */
package com.galsaza.view.custom_view;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

final class RadarBottomAnimListener implements Animation.AnimationListener {
	final Radar radar;
	RadarBottomAnimListener(final Radar radar) {
		this.radar = radar;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		radar.radarbttom.setVisibility(View.INVISIBLE);
		new Handler().postDelayed(new RadarBottomRestarter(this), 1000);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}
}
