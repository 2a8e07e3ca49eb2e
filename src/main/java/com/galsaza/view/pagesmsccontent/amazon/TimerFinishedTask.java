/*
 * Posted by RecordCountDownTimer.onFinish to call stopTalk on the timer's fragment once the
 * 30-second countdown runs out.
 */
package com.galsaza.view.pagesmsccontent.amazon;

final class TimerFinishedTask implements Runnable {
    final RecordCountDownTimer timer;

    TimerFinishedTask(RecordCountDownTimer recordcountdowntimer) {
        super();
        timer = recordcountdowntimer;
    }

    @Override
    public final void run() {
        timer.fragment.stopTalk();
    }
}
