/*
 * Draws an animated spinner arc whose start angle and sweep come only from the time since start,
 * so it needs no timer. While running, every draw asks for the next frame. onBoundsChange fixes
 * the oval the arc follows, and start and stop switch the clock on and off. Alpha and colour
 * filter go to the one Paint that every frame uses.
 */
package com.galsaza.utils.CircularProgressBar.developer;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * An arc that turns around the centre while it grows from the minimum to the maximum sweep angle
 * and shrinks back. At speed 1 it turns once in 2 s and grows in 600 ms.
 */
final class CircularProgressDrawable extends Drawable implements Animatable {
    /**
     * Milliseconds for one full turn at rotation speed 1; a speed of 2 halves it.
     */
    private static final float ROTATION_MS = 2000f;
    /**
     * Milliseconds for the sweep to go from minimum to maximum at sweep speed 1; shrinking back
     * takes as long again.
     */
    private static final float SWEEP_MS = 600f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final float strokeWidth;
    private final float sweepSpeed;
    private final float rotationSpeed;
    private final int minSweepAngle;
    private final int maxSweepAngle;

    private boolean running;
    /**
     * Uptime in ms when start last switched running on; draw measures the elapsed time from it.
     */
    private long startTime;

    CircularProgressDrawable(int color, int strokeWidth, float sweepSpeed, float rotationSpeed,
            int minSweepAngle, int maxSweepAngle) {
        this.strokeWidth = strokeWidth;
        this.sweepSpeed = sweepSpeed;
        this.rotationSpeed = rotationSpeed;
        this.minSweepAngle = minSweepAngle;
        this.maxSweepAngle = maxSweepAngle;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        // When stopped, elapsed is 0, so the arc rests at angle 0 with the minimum sweep.
        long elapsed = running ? SystemClock.uptimeMillis() - startTime : 0;
        // Example at speed 1, 900 ms in: 900 * 360 / 2000 = 162 degrees, with the modulo keeping
        // later values within 0 to 360.
        float rotation = (elapsed * rotationSpeed * 360f / ROTATION_MS) % 360f;
        // 0 to 2 over one grow-and-shrink cycle
        float phase = (elapsed * sweepSpeed / SWEEP_MS) % 2f;
        // Folds the 0-to-2 phase into a wave that rises from 0 to 1 and falls back: at 900 ms the
        // phase is 1.5, so growth is 0.5.
        float growth = phase < 1f ? phase : 2f - phase;
        // With the builder's defaults of 20 and 300, a growth of 0.5 gives 20 + 280 * 0.5 = 160
        // degrees.
        float sweep = minSweepAngle + (maxSweepAngle - minSweepAngle) * growth;
        canvas.drawArc(arcBounds, rotation, sweep, false, paint);
        if (running) {
            // Asking for a redraw from inside draw keeps frames coming for as long as running
            // stays true.
            invalidateSelf();
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The stroke is centred on the oval, so the oval is pulled in by half the width to keep
        // the stroke inside the bounds: width 8 on 0..100 gives 4..96.
        float inset = strokeWidth / 2f;
        arcBounds.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
    }

    @Override
    public void start() {
        // A second start while running keeps the old start time, so the animation does not jump.
        if (!running) {
            running = true;
            startTime = SystemClock.uptimeMillis();
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        running = false;
        // Redraws once in the rest pose; draw then stops asking for frames.
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Every pixel off the arc is left transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
