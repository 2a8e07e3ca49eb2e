/*
 * A View that draws the 27 entries of LETTERS in equal horizontal bands and turns touches into a
 * chosen letter. dispatchTouchEvent maps the touch height to a band index and stores it in chosen.
 * It updates the optional text view and calls the optional listener only when the band changes.
 * Lifting or cancelling resets chosen to -1 and hides the text view. onDraw paints the chosen band
 * in the highlight colour and the rest in the secondary colour.
 */
package com.galsaza.view.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import config.ThemeColors;

/**
 * The letter index at the side of a list: the letters A to Z and #, one below the other. The
 * letter under the finger is shown large in the given text view and handed to the listener.
 */
public class SideBar extends View {
	static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnTextCallbackListener listener;
	private TextView textView;
	/**
	 * -1 means no letter is under the finger; any other value is an index into LETTERS.
	 */
	private int chosen = -1;

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** The view that shows the touched letter large. */
	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	public void setOnTouchingLetterChangedListener(OnTextCallbackListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With a view height of 540, each of the 27 bands is 20 pixels tall and the text is 14
		// pixels.
		float height = (float) getHeight() / LETTERS.length;
		paint.setTextSize(height * 0.7f);
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == chosen ? ThemeColors.HIGHLIGHT_COLOR : ThemeColors.SECONDARY_TEXT_COLOR);
			float x = (getWidth() - paint.measureText(LETTERS[i])) / 2;
			// The baseline sits a fifth of a band above the band's bottom, so band 0 of a 20-pixel
			// band draws at y 16.
			canvas.drawText(LETTERS[i], x, height * (i + 1) - height * 0.2f, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// A touch at y 110 in a 540-tall view gives 110/540*27 = 5.5, cast to 5, which is F. Just
		// above the top, values truncate to 0; further out the index leaves 0..26 and the range
		// check below ignores it.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			chosen = -1;
			if (textView != null) {
				textView.setVisibility(View.INVISIBLE);
			}
		} else if (index != chosen && index >= 0 && index < LETTERS.length) {
			chosen = index;
			if (textView != null) {
				textView.setText(LETTERS[index]);
				textView.setVisibility(View.VISIBLE);
			}
			if (listener != null) {
				listener.onText(LETTERS[index]);
			}
		}
		invalidate();
		// Every event is consumed, so the view keeps getting the move events of the gesture.
		return true;
	}
}
