/*
 * A lock-guarded singleton between AudioSender's recording thread and the page. The page registers
 * as owner, the talk flow flips sending and talking, and onRecord forwards each microphone buffer.
 * Every method holds the lock, so clearing the owner in stop cannot overlap a buffer being
 * delivered.
 */
package com.galsaza.view.pageintercomview;

import com.galsaza.view.pagesmsccontent.amazon.AmazonVoiceFragment;

/**
 * The push-to-talk session of the Alexa page: the page that shows it (owner), the send mode and
 * whether the user is sending. What the microphone records reaches the owner here: its level for
 * the wave, and, while sending, the sound itself, which the owner hands to the AudioSender.
 */
public final class IntercomManager {
    private static IntercomManager instance = null;

    private AmazonVoiceFragment owner = null;
    private int mode = 0;
    private boolean sending = false;
    /**
     * Sound reaches the owner only while both sending and talking are true; talking is set by
     * showIdle and cleared by hideView and stop.
     */
    private boolean talking = false;

    private IntercomManager() {
    }

    public static synchronized IntercomManager getInstance() {
        if (instance == null) {
            instance = new IntercomManager();
        }
        return instance;
    }

    public synchronized void setOwner(AmazonVoiceFragment owner) {
        this.owner = owner;
    }

    /** 0: a message held down on the talk button; 1: the speakers' line-in mode. */
    public synchronized void setMode(int mode) {
        this.mode = mode;
    }

    public synchronized void setSending(boolean sending) {
        this.sending = sending;
    }

    public synchronized void setTalking(boolean talking) {
        this.talking = talking;
    }

    /** A speaker took the message: the owner's wave sweeps while the user talks. */
    public synchronized void showIdle() {
        talking = true;
        if (owner != null) {
            owner.updateWaveAnim(false);
        }
    }

    /** The message was dropped or cut short: the owner's wave falls to nothing. */
    public synchronized void hideView() {
        talking = false;
        if (owner != null) {
            owner.resetVolume();
        }
    }

    /** The talk button was let go: the owner's wave falls to nothing. */
    public synchronized void clearView() {
        // Unlike hideView, this leaves talking as it is.
        if (owner != null) {
            owner.resetVolume();
        }
    }

    /** Ends the session: nothing more reaches the owner until a speaker takes the next message. */
    public synchronized void stop() {
        sending = false;
        talking = false;
        owner = null;
    }

    /** One buffer of the microphone (AudioSender's recording thread). */
    synchronized void onRecord(byte[] buffer, int size) {
        // With no owner, for example after stop, buffers are dropped without any work.
        if (owner == null) {
            return;
        }
        // The level goes on for every buffer, so the wave moves even when nothing is being sent.
        owner.onAudioLevel(buffer, size);
        if (sending && talking) {
            owner.onAudioData(buffer, 0, size);
        }
    }
}
