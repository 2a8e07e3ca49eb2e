/*
 * Counts down 50 seconds in one-second ticks, doing nothing on each tick, then posts message -1 to
 * the fragment's resultHandler to signal a timeout.
 */
package com.galsaza.view.pagesdevcenter.local;

import android.os.CountDownTimer;
import android.util.Log;

final class SendLogCountdownTimer extends CountDownTimer
{

	final SendDebugLogFragment fragment;

	@Override
	public final void onFinish()
	{
		Log.i("MUZO-UI", "SendDebugLog action timeout!");
		fragment.resultHandler.sendEmptyMessage(-1);
	}

	@Override
	public final void onTick(long l)
	{
	}

	public SendLogCountdownTimer(SendDebugLogFragment sendDebugLogFragment)
	{
		super(50000L, 1000L);
		fragment = sendDebugLogFragment;
	}
}
