/*
 * Runnable that advances the RotateImageView's progDegree by a quarter turn and applies it through
 * setOrientation, using the view's current animation flag.
 */
package com.views.view;

final class RotateStepTask implements Runnable {
    final RotateImageView view;

    @Override
    public final synchronized void run() {
        this.view.progDegree += 90;
        // Resets to 0 only once the count exceeds MaxDegree, so MaxDegree itself is still used.
        if (this.view.progDegree > this.view.MaxDegree) {
            this.view.progDegree = 0;
        }

        this.view.setOrientation(this.view.progDegree, this.view.mEnableAnimation);
    }

    RotateStepTask(RotateImageView view) {
        this.view = view;
    }
}
