/*
 * A View that draws a row of vertical bars whose heights come from the heights queue. Attaching to
 * a window starts a Timer that runs a LampTickTask every 150 ms, after a first 150 ms delay.
 * Detaching cancels that timer, so a timer exists only between the two calls. onDraw reads the
 * queue from head to tail and draws one bar per entry in the current paint colour.
 */
package com.galsaza.view.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;
import java.util.Queue;
import java.util.Timer;

/**
 * A row of bars of different heights that runs along while the view is shown, as a "working"
 * sign. Each tick moves the first height to the end of the row.
 */
public class RaceLamp extends View {
	/** The bar heights, as parts of the view height, from left to right. */
	Queue<Float> heights = new LinkedList<Float>();
	Handler handler = new Handler();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Timer timer;

	public RaceLamp(Context context) {
		this(context, null);
	}

	public RaceLamp(Context context, AttributeSet attrs) {
		super(context, attrs);
		// These eight steps rise to full height and fall back; onDraw divides the width by this
		// count.
		float[] steps = {0.2f, 0.4f, 0.6f, 0.8f, 1.0f, 0.8f, 0.6f, 0.4f};
		for (float step : steps) {
			heights.offer(step);
		}
		paint.setColor(0xffffffff);
	}

	public void setColor(int color) {
		paint.setColor(color);
		invalidate();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		timer = new Timer();
		// A new Timer is made on every attach, because a cancelled Timer cannot schedule again.
		timer.schedule(new LampTickTask(this), 150, 150);
	}

	@Override
	protected void onDetachedFromWindow() {
		timer.cancel();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = heights.size();
		// Each entry gets an equal slot. For example, width 160 with 8 entries gives slot 20 and
		// bar width 10, so bar i spans 20i+5 to 20i+15.
		float slot = (float) getWidth() / count;
		float barWidth = slot / 2;
		int i = 0;
		for (Float height : heights) {
			float left = i * slot + (slot - barWidth) / 2;
			// Bars stand on the bottom edge: with view height 100 and entry 0.2, the top is at 80,
			// giving a bar 20 tall.
			float top = getHeight() * (1 - height);
			canvas.drawRect(left, top, left + barWidth, getHeight(), paint);
			i++;
		}
	}
}
