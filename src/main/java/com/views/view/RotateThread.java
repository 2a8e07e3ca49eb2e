/*
 * Thread subclass bound to a single RotateImageView passed in at construction.
 */
package com.views.view;

final class RotateThread extends Thread {
    final RotateImageView view;

    @Override
    public final void run() {
    }

    RotateThread(RotateImageView view) {
        super();
        this.view = view;
    }
}
