/*
 * Runnable that, while the view's animation flag is set, advances progDegree by 4, wrapping it to
 * 0 once it passes MaxDegree. It then passes that value to setOrientation as the new animated
 * target.
 */
package com.views.view;

final class DegreeUpdateTask implements Runnable {
    final CircleRotateImageView view;

    @Override
    public final synchronized void run() {
        if (this.view.mEnableAnimation) {
            this.view.progDegree += 4;
            // With MaxDegree 720 the values run 716, 720, then 724 resets to 0.
            if (this.view.progDegree > this.view.MaxDegree) {
                this.view.progDegree = 0;
            }

            boolean enabled = this.view.mEnableAnimation;
            this.view.setOrientation(this.view.progDegree, this.view.mEnableAnimation);
        }

    }

    DegreeUpdateTask(CircleRotateImageView view) {
        this.view = view;
    }
}
