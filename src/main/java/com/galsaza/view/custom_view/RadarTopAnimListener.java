/*
 * When the radar's top animation ends, hides radartop and posts RadarTopRestarter with zero delay.
 * The white animation therefore restarts on a later message-loop turn, not inside this callback.
 */
package com.galsaza.view.custom_view;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

final class RadarTopAnimListener implements Animation.AnimationListener {
	final Radar radar;
	RadarTopAnimListener(final Radar radar) {
		this.radar = radar;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		radar.radartop.setVisibility(View.INVISIBLE);
		new Handler().postDelayed(new RadarTopRestarter(this), 0);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}
}
