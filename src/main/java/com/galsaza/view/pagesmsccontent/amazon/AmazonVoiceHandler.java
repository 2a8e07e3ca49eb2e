/*
 * Applies the fragment's queued UI updates on the looper it was given. Code 2 sets the wave volume
 * from "volume", 3 sets statusText from "txt", and 4 passes "stop" to the wave animation. Every
 * other code is ignored. The codes and bundle keys must match those that AmazonVoiceFragment
 * sends.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galsaza.resources.TextUtils2;

final class AmazonVoiceHandler extends Handler {
    final AmazonVoiceFragment fragment;

    AmazonVoiceHandler(AmazonVoiceFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 2:
                int volume = msg.getData().getInt("volume");
                fragment.volumeWave.setVolume(volume);
                return;
            case 3:
                // In mode 1 the text is skipped while textHidden is set; in any other mode it is
                // always shown.
                if (fragment.mode == 1) {
                    if (!fragment.textHidden) {
                        Bundle textBundle = msg.getData();
                        String displayText = textBundle.getString("txt");
                        TextUtils2.setText(fragment.statusText, displayText);
                    }
                } else {
                    Bundle textBundle = msg.getData();
                    String displayText = textBundle.getString("txt");
                    TextUtils2.setText(fragment.statusText, displayText);
                }
                return;
            case 4:
                boolean stopEffect = msg.getData().getBoolean("stop");
                fragment.volumeWave.updateAnim(stopEffect);
                return;
            default:
                return;
        }
    }
}
