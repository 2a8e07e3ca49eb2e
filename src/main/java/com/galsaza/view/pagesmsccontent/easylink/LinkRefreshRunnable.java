/*
 * Sends three broadcasts through the main pages' activity so their receivers reload play status,
 * album info and cover.
 */
package com.galsaza.view.pagesmsccontent.easylink;

import android.content.Intent;

import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;

/**
 * After the main pages switched to the new speaker: tells their receivers that the play state,
 * album info and cover may have changed. The action strings match the receivers exactly,
 * including the trailing space of the two album actions.
 */
final class LinkRefreshRunnable implements Runnable {
    final ZipCodeFragment fragment;
    final MusicContentPagersActivity activity;

    LinkRefreshRunnable(ZipCodeFragment fragment, MusicContentPagersActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void run() {
        // With no activity there is nothing to broadcast through, so the run does nothing.
        if (activity == null) {
            return;
        }
        // These are implicit broadcasts matched by action string alone; a changed string reaches
        // no receiver and raises no error.
        activity.sendBroadcast(new Intent("play status update"));
        activity.sendBroadcast(new Intent("album info update "));
        activity.sendBroadcast(new Intent("album cover update "));
    }
}
