/*
 * On each global layout pass, sets the play view to a square of side bgWH and stores that size in
 * PlayRotateView's static width and height. It then redraws the view, and debuggable builds also
 * show a toast with the measured width.
 */
package com.galsaza.view.custom_view;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.view.ViewTreeObserver;

import com.galsaza.app.WAApplication;

final class PlayRotateLayoutListener implements
		ViewTreeObserver.OnGlobalLayoutListener {
	
	final PlayRotateView playView;
	
	PlayRotateLayoutListener(PlayRotateView v) {
		this.playView = v;
	}
	
	@Override
	public final void onGlobalLayout() {
		PlayRotateView.mWidth = playView.bgWH;
		PlayRotateView.mHeight = playView.bgWH;
		playView.getLayoutParams().width = PlayRotateView.mWidth;
    	playView.getLayoutParams().height = PlayRotateView.mHeight;
    	playView.invalidate();
    	if ((playView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
    		// The cast requires the view's context to be an Activity.
    		WAApplication.instance.showToast((Activity)(playView.getContext()), "globalLayout:onDraw:" + playView.getMeasuredWidth());
    	}
	}
}
