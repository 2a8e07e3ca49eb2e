/*
 * Closes the success page's three-step loop by starting fadeInAnimation on speakerImage2 again,
 * the same call ResumeDelayedTask makes to begin it.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.view.animation.Animation;

/**
 * Last step of the speaker illustration's animation: when it ends, the second image fades in again, which starts the steps over.
 */
final class ThirdAnimationListener implements Animation.AnimationListener {
    final AlexaLoginSuccessFragment fragment;

    ThirdAnimationListener(AlexaLoginSuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // When fadeInAnimation is null the loop stays stopped after this step.
        if (fragment.fadeInAnimation != null) {
            fragment.speakerImage2.startAnimation(fragment.fadeInAnimation);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
