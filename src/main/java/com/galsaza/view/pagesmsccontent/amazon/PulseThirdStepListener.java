/*
 * Closes the pulse loop of AlexaOptionFarFieldFragment by starting fadeInAnimation on mainImage
 * again. The steps repeat for as long as the fragment's animation fields stay set.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.view.animation.Animation;

/**
 * Last step of the icon pulse: when it ends, the main image fades in again, which starts the
 * pulse over.
 */
final class PulseThirdStepListener implements Animation.AnimationListener {
    final AlexaOptionFarFieldFragment owner;

    PulseThirdStepListener(AlexaOptionFarFieldFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // When fadeInAnimation is null the loop ends after this step.
        if (owner.fadeInAnimation != null) {
            owner.mainImage.startAnimation(owner.fadeInAnimation);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
