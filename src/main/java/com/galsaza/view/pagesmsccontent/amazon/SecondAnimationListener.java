/*
 * Middle link of the success page's animation loop. When an animation ends it starts the
 * fragment's animation on speakerImage3, which leads to the loop's last step.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.view.animation.Animation;

/**
 * Second step of the speaker illustration's animation: when the fade-out ends, the third image runs its animation.
 */
final class SecondAnimationListener implements Animation.AnimationListener {
    final AlexaLoginSuccessFragment fragment;

    SecondAnimationListener(AlexaLoginSuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // When animation is null the loop stops here.
        if (fragment.animation != null) {
            fragment.speakerImage3.startAnimation(fragment.animation);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
