/*
 * Each tick redraws the view, then moves perIndex one step, bouncing between 0 and PointCount - 1;
 * every arrival at 0 counts one cycle, and the animation stops after TotalAnimCount cycles.
 */
package com.galsaza.view.custom_view;

import java.util.TimerTask;

final class VolumeAnimTask extends TimerTask {
	final VolumeWaveView volumeView;
	VolumeAnimTask(final VolumeWaveView v) {
		this.volumeView = v;
	}
	@Override
	public final void run() {
		volumeView.postInvalidate();
		// With bStop set, perIndex only falls, and each tick at 0 adds a cycle.
		if (volumeView.bStop) {
			volumeView.perIndex--;
		} else   {
			if (volumeView.bBack) volumeView.perIndex--;
			else volumeView.perIndex++;
		} 
		
		if (volumeView.perIndex >= VolumeWaveView.PointCount) 
		{
			volumeView.perIndex = VolumeWaveView.PointCount -1;
			volumeView.bBack = true;
		} 
		else if (volumeView.perIndex <= 0) 
		{
			volumeView.perIndex = 0;
			volumeView.mAnimCount++;
			volumeView.bBack =false;
		}
		
		if (volumeView.mAnimCount >= VolumeWaveView.TotalAnimCount) {
			volumeView.stopAnim();
		}
	}
}
