/*
 * Decodes a GIF into an android.graphics.Movie, sizes the view to it and animates it by redrawing
 * without pause. Each onDraw picks the frame from the time elapsed since the first draw, modulo
 * the GIF's length, and then requests another draw.
 */
package com.galsaza.view.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plays an animated GIF from a resource in a loop, drawn at the top left at its own size.
 */
public class GifView extends View
{
    Movie movie = null;
    long movieStart = 0;

    public GifView(Context context)
    {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public GifView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * Shows the GIF of the resource (a raw or drawable resource holding the GIF file); a resource
     * that is no GIF shows nothing.
     */
    public void setMovieResource(int resId)
    {
        movie = Movie.decodeStream(getResources().openRawResource(resId));
        // Resetting the start makes a newly set GIF begin at its first frame on the next draw.
        movieStart = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if (movie == null) {
            // Without a GIF the view measures like a plain View.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // resolveSize keeps the GIF's size unless the parent's spec is exact or allows less.
            setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec),
                    resolveSize(movie.height(), heightMeasureSpec));
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (movie == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // 0 means not started, so the clock starts at the first draw rather than when the resource
        // is set.
        if (movieStart == 0) {
            movieStart = now;
        }
        int duration = movie.duration();
        // A GIF that reports no duration stays on its first frame. Otherwise, 2500 ms elapsed in a
        // 1000 ms GIF shows the frame at 500 ms.
        movie.setTime(duration > 0 ? (int) ((now - movieStart) % duration) : 0);
        movie.draw(canvas, 0, 0);
        // The next frame is drawn as soon as the view can be drawn again.
        invalidate();
    }
}
