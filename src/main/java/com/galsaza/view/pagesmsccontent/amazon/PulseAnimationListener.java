/*
 * When an animation ends, starts the blink animation on the far-field page's right image. Then,
 * 500 ms later, it swaps the main image by posting ImageSwapTask on the fragment's handler.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.view.animation.Animation;

final class PulseAnimationListener implements Animation.AnimationListener {
    final AlexaOptionFarFieldFragment owner;

    PulseAnimationListener(AlexaOptionFarFieldFragment fragment) {
        super();
        this.owner = fragment;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.owner.rightImage.startAnimation(this.owner.blinkAnimation);
        this.owner.handler.postDelayed(new ImageSwapTask(this), 500);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
