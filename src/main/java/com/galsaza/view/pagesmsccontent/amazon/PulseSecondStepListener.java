/*
 * One link of the three-step pulse on AlexaOptionFarFieldFragment. It reacts only to an
 * animation's end and starts the next animation, on secondaryImage.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.view.animation.Animation;

/**
 * Second step of the icon pulse: when it ends, the secondary image fades out.
 */
final class PulseSecondStepListener implements Animation.AnimationListener {
    final AlexaOptionFarFieldFragment owner;

    PulseSecondStepListener(AlexaOptionFarFieldFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // When fadeOutAnimation is null the chain breaks here and the pulse stops.
        if (owner.fadeOutAnimation != null) {
            owner.secondaryImage.startAnimation(owner.fadeOutAnimation);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
