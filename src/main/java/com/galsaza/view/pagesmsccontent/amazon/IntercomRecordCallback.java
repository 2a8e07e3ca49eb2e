/*
 * Receives the intercom state of each target device while the talk button is held. Busy and
 * no-memory replies abort: they flag a stop, show the device status, send message 1 to the
 * fragment's handler and cancel recording. A free reply also flags a stop, then sets up the
 * intercom manager and adds the device as a send target.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.util.Log;

import com.galsaza.view.pageintercomview.IntercomCallback;
import com.galsaza.view.pageintercomview.IntercomDevice;

final class IntercomRecordCallback implements IntercomCallback {
    final TalkButtonTouchListener touchListener;

    IntercomRecordCallback(TalkButtonTouchListener talkbuttontouchlistener) {
        super();
        touchListener = talkbuttontouchlistener;
    }

    @Override
    public final void onBusy(IntercomDevice intercomdevice) {
        Log.i("AMAZON_ALEXA", "WOCAO: onBusy...");
        // stopRequested must be true for a later release to reach stopTalk and the Message Sent
        // text.
        touchListener.fragment.stopRequested = true;
        touchListener.fragment.updateDeviceStatus(intercomdevice);
        touchListener.fragment.handler.sendEmptyMessage(1);
        touchListener.fragment.audioSender.cancelRecording();
    }

    @Override
    public final void onFree(IntercomDevice intercomdevice) {
        Log.i("AMAZON_ALEXA", "onFree record");
        touchListener.fragment.stopRequested = true;
        touchListener.fragment.updateDeviceStatus(intercomdevice);
        touchListener.fragment.intercomManager.setMode(touchListener.fragment.mode);
        touchListener.fragment.intercomManager.setOwner(touchListener.fragment);
        touchListener.fragment.intercomManager.setSending(touchListener.fragment.sending);
        touchListener.fragment.intercomManager.showIdle();
        // In mode 1 with textHidden set, meaning every device was on LINE-IN at press time, the
        // device is not added as a target.
        if (touchListener.fragment.mode != 1 || !touchListener.fragment.textHidden) {
            touchListener.fragment.audioSender.addTarget(intercomdevice);
        }
    }

    @Override
    public final void onNoMemory(IntercomDevice intercomdevice) {
        Log.i("AMAZON_ALEXA", "WOCAO: onNoMemory...");
        touchListener.fragment.stopRequested = true;
        touchListener.fragment.updateDeviceStatus(intercomdevice);
        touchListener.fragment.handler.sendEmptyMessage(1);
        touchListener.fragment.audioSender.cancelRecording();
    }
}
