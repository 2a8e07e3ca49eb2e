/*
 * One link of a loop on AlexaLoginSuccessFragment's images. This listener, SecondAnimationListener
 * and ThirdAnimationListener each start the next animation from the one before.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.view.animation.Animation;

/**
 * First step of the speaker illustration's animation: when the fade-in ends, the second image fades out.
 */
final class FirstAnimationListener implements Animation.AnimationListener {
    final AlexaLoginSuccessFragment fragment;

    FirstAnimationListener(AlexaLoginSuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // When fadeOutAnimation is null the loop stops here and nothing further starts.
        if (fragment.fadeOutAnimation != null) {
            fragment.speakerImage2.startAnimation(fragment.fadeOutAnimation);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
