/*
 * Thread subclass bound to one CircleRotateImageView and started from that view's constructor.
 */
package com.views.view;

final class CircleRotateThread extends Thread {
    final CircleRotateImageView view;

    @Override
    public final void run() {
    }

    CircleRotateThread(CircleRotateImageView view) {
        super();
        this.view = view;
    }
}
