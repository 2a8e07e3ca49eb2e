/*
 * Counts down 30 000 ms (0x7530) in one-second ticks while sending, showing the seconds left and
 * calling stopTalk through TimerFinishedTask when time runs out.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.os.CountDownTimer;

import com.galsaza.KaYo.R;

final class RecordCountDownTimer extends CountDownTimer {
    final AmazonVoiceFragment fragment;

    public RecordCountDownTimer(AmazonVoiceFragment amazonvoicefragment) {
        super(0x7530L, 1000L);
        fragment = amazonvoicefragment;
    }

    @Override
    public final void onFinish() {
        if (fragment.sending) {
            fragment.postStatusText(fragment.resources.getString(R.string.Message_Sent));
        }
        fragment.handler.post(new TimerFinishedTask(this));
    }

    @Override
    public final void onTick(long l) {
        String s;
        if (!fragment.sending) {
            cancel();
        }
        // startTime holds the milliseconds left, e.g. 28000 shows "28" and tells the release
        // handler 2000 ms were held; a tick after sending ends still runs this line after
        // cancel().
        fragment.startTime = l;
        s = String.format(fragment.resources.getString(R.string.Listening_seconds_remaining), new Object[]{
                Long.valueOf(l / 1000L)
        });
        fragment.postStatusText(s);
    }
}
