/*
 * A FrameLayout that stacks two full-size ring views, gray beneath and white on top, each hidden
 * until its first sweep. Attaching to a window posts the white sweep at once and the gray one 1000
 * ms later. Each sweep gets a listener that is handed this view. Detaching clears both rings'
 * animations.
 */
package com.galsaza.view.custom_view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

/**
 * Two rings that grow and fade out from the centre, one after the other, like a radar sweep,
 * while the view is shown: a white one on top and a gray one beneath.
 */
public class Radar extends FrameLayout {
	View radartop;
	View radarbttom;

	public Radar(Context context) {
		this(context, null);
	}

	public Radar(Context context, AttributeSet attrs) {
		super(context, attrs);
		radarbttom = ring(context, 0xff9e9e9e);
		radartop = ring(context, 0xffffffff);
		// The gray ring is added first, so the white ring is drawn over it.
		addView(radarbttom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(radartop, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	private static View ring(Context context, int color) {
		GradientDrawable shape = new GradientDrawable();
		shape.setShape(GradientDrawable.OVAL);
		// Only the outline is drawn, a 4-pixel stroke with no fill, so the ring is hollow.
		shape.setStroke(4, color);
		View view = new View(context);
		view.setBackgroundDrawable(shape);
		// Each ring stays hidden until startwhiteAnimal or startgrayAnimal makes it visible, so
		// nothing shows before the first sweep.
		view.setVisibility(View.INVISIBLE);
		return view;
	}

	private static AnimationSet sweep() {
		// Passing true makes the scale and the fade share the set's interpolator; both run
		// together for 2000 ms.
		AnimationSet set = new AnimationSet(true);
		// The ring grows from a tenth of full size to full size about its own centre (pivot 0.5,
		// 0.5).
		set.addAnimation(new ScaleAnimation(0.1f, 1f, 0.1f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f));
		// It fades from opaque to invisible over the same span, so the ring vanishes as it reaches
		// full size.
		set.addAnimation(new AlphaAnimation(1f, 0f));
		set.setDuration(2000);
		return set;
	}

	/** Runs one sweep of the white ring; when it ends the next one starts. */
	void startwhiteAnimal() {
		AnimationSet set = sweep();
		set.setAnimationListener(new RadarTopAnimListener(this));
		radartop.setVisibility(View.VISIBLE);
		radartop.startAnimation(set);
	}

	/** Runs one sweep of the gray ring; a second after it ends the next one starts. */
	void startgrayAnimal() {
		AnimationSet set = sweep();
		set.setAnimationListener(new RadarBottomAnimListener(this));
		radarbttom.setVisibility(View.VISIBLE);
		radarbttom.startAnimation(set);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The gray ring follows the white one by a second, so the two sweeps alternate.
		post(new WhiteAnimalStarter(this));
		postDelayed(new GrayAnimalStarter(this), 1000);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops both rings' running sweeps when the view leaves the window.
		radartop.clearAnimation();
		radarbttom.clearAnimation();
		super.onDetachedFromWindow();
	}
}
