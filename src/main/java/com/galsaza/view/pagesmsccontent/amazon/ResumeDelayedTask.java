/*
 * Begins the success page's animation loop; FirstAnimationListener, SecondAnimationListener and
 * ThirdAnimationListener carry it on.
 */
package com.galsaza.view.pagesmsccontent.amazon;

/**
 * Posted 2 s after the login success page resumes: starts the animation of the speaker
 * illustration, when the page has one loaded.
 */
final class ResumeDelayedTask implements Runnable {
    final AlexaLoginSuccessFragment fragment;

    ResumeDelayedTask(AlexaLoginSuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Once the fragment is detached (no activity), or has no fade-in loaded, a late post does
        // nothing.
        if (fragment.getActivity() != null && fragment.fadeInAnimation != null) {
            fragment.speakerImage2.startAnimation(fragment.fadeInAnimation);
        }
    }
}
