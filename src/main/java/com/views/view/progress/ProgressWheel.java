/*
 * Draws a circular progress indicator in the largest square that fits inside the padding: an
 * optional full rim, a bar arc swept clockwise from 12 o'clock in proportion to progress over max,
 * and the whole-number percent centered in the square. Each setter stores its value and
 * invalidates, so the next onDraw uses it.
 */
package com.views.view.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round progress display: a rim circle, a bar arc from the top clockwise for the progress, and
 * the percent in the middle.
 */
public class ProgressWheel extends View {

    private static final float STROKE_DP = 6;

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    private int maxProgress = 100;
    private int progress = 0;
    /** When set, the rim circle is left out and only the bar and the text are drawn. */
    private boolean notShowCircle = false;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both rings share this width, 6 dp in pixels; for example, 12 px at density 2.
        float stroke = STROKE_DP * context.getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(stroke);
        rimPaint.setColor(Color.GRAY);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(stroke);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
        // 20 sp, so it follows the user's font scale through scaledDensity.
        textPaint.setTextSize(20 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /** The progress value that fills the whole wheel. */
    public void setMaxProgressStandard(int max) {
        // Non-positive values fall back to 100, which keeps the divisions in onDraw away from
        // zero.
        maxProgress = max > 0 ? max : 100;
        invalidate();
    }

    public void setNotShowCircle(boolean notShow) {
        notShowCircle = notShow;
        invalidate();
    }

    public void setBarColor(int color) {
        barPaint.setColor(color);
        invalidate();
    }

    public void setRimColor(int color) {
        rimPaint.setColor(color);
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    /** Clamped to 0..max. */
    public void setProgress(int value) {
        progress = Math.max(0, Math.min(value, maxProgress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets the arc bounds by half the stroke so the stroke stays inside the square. For
        // example, a 300x200 view with no padding and a 12 px stroke gives size 200, left 50 and
        // bounds (56, 6, 244, 194).
        float half = barPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        bounds.set(left + half, top + half, left + size - half, top + size - half);
        if (!notShowCircle) {
            canvas.drawArc(bounds, 0, 360, false, rimPaint);
        }
        // The sweep is proportional: progress 25 of 100 sweeps 90 degrees from -90, that is, from
        // 12 o'clock to 3 o'clock.
        canvas.drawArc(bounds, -90, 360f * progress / maxProgress, false, barPaint);
        // Integer division truncates, so 1 of 3 shows 33%.
        String text = (100 * progress / maxProgress) + "%";
        // Moving the baseline by the mean of ascent and descent centers the glyphs vertically on
        // the arc's center.
        float y = bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, bounds.centerX(), y, textPaint);
    }
}
