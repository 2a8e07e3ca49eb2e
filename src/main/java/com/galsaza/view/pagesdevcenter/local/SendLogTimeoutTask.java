/*
 * Checks progress each time the timer runs it. Once more than 45 seconds have passed since
 * startTime, it cancels the timer and posts 1 if sendInProgress is set, or -1 otherwise. Whenever
 * both sendInProgress and waitingResult are true, it cancels the timer and posts 1.
 */
package com.galsaza.view.pagesdevcenter.local;

import android.util.Log;

import java.util.TimerTask;

final class SendLogTimeoutTask extends TimerTask
{

	final SendDebugLogFragment fragment;
	final long startTime;

	@Override
	public final void run()
	{
		if (System.currentTimeMillis() - startTime > 45000L)
		{
			Log.i("MUZO-UI", "SendDebugLog send timeout!");
			fragment.timer.cancel();
			if (fragment.sendInProgress)
			{
				fragment.resultHandler.sendEmptyMessage(1);
			}
			else
			{
				fragment.resultHandler.sendEmptyMessage(-1);
			}
		}
		if (fragment.sendInProgress && fragment.waitingResult)
		{
			Log.i("MUZO-UI", "SendDebugLog send success!");
			fragment.timer.cancel();
			fragment.resultHandler.sendEmptyMessage(1);
		}
	}

    SendLogTimeoutTask(SendDebugLogFragment sendDebugLogFragment, long l)
    {
        super();
    	fragment = sendDebugLogFragment;
    	startTime = l;
    }
}
