package com.views.view.seekbar.rbalarm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;

/**
 * A horizontal bar with evenly spaced ticks, one per entry of the bar texts (key = tick index from
 * 0, value = the label drawn under it), and a thumb that follows the finger and settles on the
 * nearest tick. The listener hears the tick when the finger lifts.
 */
public class AlarmRangeBar extends View {
    private HashMap<Integer, String> barTexts = new HashMap<Integer, String>();
    private RangeBarChangeListener listener;
    private int index = 0;
    private float thumbX = -1;
    private final float density;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AlarmRangeBar(Context context) {
        this(context, null);
    }

    public AlarmRangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        barPaint.setColor(Color.GRAY);
        barPaint.setStrokeWidth(2 * density);
        thumbPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setBarTexts(HashMap<Integer, String> texts) {
        barTexts = texts == null ? new HashMap<Integer, String>() : texts;
        // Keeps the index inside the new tick range; with no ticks, min gives -1 and max raises it
        // back to 0.
        index = Math.max(0, Math.min(index, barTexts.size() - 1));
        // -1 marks that no drag is in progress, so onDraw places the thumb on the index.
        thumbX = -1;
        requestLayout();
        invalidate();
    }

    public void setBarColor(int color) {
        barPaint.setColor(color);
        textPaint.setColor(color);
        invalidate();
    }

    public void setOnRangeBarChangeListener(RangeBarChangeListener rangeBarListener) {
        listener = rangeBarListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits the 40 dp bar area plus one line of label text; the width follows the
        // parent's spec.
        int height = (int) (40 * density + textPaint.getTextSize());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float left() {
        return getPaddingLeft() + 12 * density;
    }

    private float right() {
        return getWidth() - getPaddingRight() - 12 * density;
    }

    private float tickX(int tick) {
        int ticks = barTexts.size();
        // For example, with 5 ticks, left 24 and right 424, tick 2 is at 24 + 400 * 2 / 4 = 224. A
        // single tick, or none, sits at the left end.
        return ticks < 2 ? left() : left() + (right() - left()) * tick / (ticks - 1);
    }

    private int nearestTick(float x) {
        int ticks = barTexts.size();
        if (ticks < 2) {
            return 0;
        }
        // The inverse of tickX, rounded: x = 270 in that layout gives round(246 * 4 / 400) =
        // round(2.46) = 2.
        int tick = Math.round((x - left()) * (ticks - 1) / (right() - left()));
        return Math.max(0, Math.min(ticks - 1, tick));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = 20 * density;
        canvas.drawLine(left(), y, right(), y, barPaint);
        for (int i = 0; i < barTexts.size(); i++) {
            float x = tickX(i);
            canvas.drawLine(x, y - 6 * density, x, y + 6 * density, barPaint);
            // Labels are looked up by key 0..size-1; a missing key draws a tick with no label.
            String text = barTexts.get(i);
            if (text != null) {
                canvas.drawText(text, x, y + 18 * density + textPaint.getTextSize() / 2, textPaint);
            }
        }
        float x = thumbX >= 0 ? thumbX : tickX(index);
        canvas.drawCircle(x, y, 10 * density, thumbPaint);
        canvas.drawCircle(x, y, 4 * density, barPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled or without ticks, touches aren't consumed, so the parent gets them.
        if (!isEnabled() || barTexts.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the gesture during the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Goes on to move the thumb to the finger.
            case MotionEvent.ACTION_MOVE:
                thumbX = Math.max(left(), Math.min(right(), event.getX()));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // Every lift reports, even when the index is unchanged.
                index = nearestTick(event.getX());
                thumbX = -1;
                invalidate();
                if (listener != null) {
                    listener.onIndexChanged(this, index);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag returns the thumb to the old index without reporting.
                thumbX = -1;
                invalidate();
                return true;
        }
        return false;
    }
}
