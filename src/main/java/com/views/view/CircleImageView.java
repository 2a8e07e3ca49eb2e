/*
 * Extends RoundImageView set to its circle type. It adds a rotation angle, applied around the
 * view's centre in onDraw, and an optional stroked border drawn after the image without rotation.
 * A RotateTask drives the rotation: roatateStart starts it and roatatePause cancels it. The view
 * holds at most one task, and leaving the window cancels it.
 */
package com.views.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.util.AttributeSet;

import com.views.view.images.roundimage.RoundImageView;

/**
 * 圆形图片，可带边框，可旋转：a RotateTask turns it by mAngle degrees every smoothness ms.
 */
public class CircleImageView extends RoundImageView {

    // 反向旋转（逆时针）
    boolean isReversal = false;
    // 当前角度
    int currentRoatate = 0;
    // 每步旋转的角度
    int mAngle = 1;
    // 每步的间隔（毫秒）
    int smoothness = 20;

    private int borderColor = Color.BLACK;
    private int borderWidth = 0;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RotateTask rotateTask;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setType(TYPE_CIRCLE);
        // The stroke style makes drawCircle in onDraw draw a ring rather than a filled disc.
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
        invalidate();
    }

    public void setRoatateReversal(boolean reversal) {
        isReversal = reversal;
    }

    public void setSmoothness(int smoothness) {
        this.smoothness = smoothness;
    }

    public void setStepAngle(int angle) {
        mAngle = angle;
    }

    /**
     * Shows the image turned by the given angle.
     */
    public void setRoatate(int rotate) {
        // Only stores the angle and redraws; onDraw reduces it modulo 360, so 450 shows as 90.
        currentRoatate = rotate;
        invalidate();
    }

    /**
     * 开始旋转，from the current angle. The task loops until stopped, so it runs on the thread
     * pool rather than the serial executor.
     */
    public void roatateStart() {
        // A running task is kept, so calling this again does not start a second one.
        if (rotateTask == null) {
            rotateTask = new RotateTask(this, (byte) 0);
            rotateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * 暂停旋转，keeping the angle.
     */
    public void roatatePause() {
        if (rotateTask != null) {
            // cancel(true) may also interrupt the task's worker thread. The field is cleared so
            // roatateStart can make a new task, since an AsyncTask cannot run twice.
            rotateTask.cancel(true);
            rotateTask = null;
        }
    }

    /**
     * 停止旋转并回到0度
     */
    public void roatateCancel() {
        roatatePause();
        resetRoatate();
    }

    /**
     * 回到0度
     */
    public void resetRoatate() {
        setRoatate(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the looping task when the view leaves the window, so it does not keep running for
        // a view that is no longer shown.
        roatatePause();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The canvas is saved and restored around the image only, so the border drawn next is not
        // rotated.
        int saveCount = canvas.save();
        // A negative angle stays negative after %, e.g. -30 turns the image 30 degrees
        // counterclockwise.
        canvas.rotate(currentRoatate % 360, cx, cy);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
        if (borderWidth > 0) {
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            // The stroke is centred on the radius, so taking off the border width keeps it inside
            // the view: a 100 px view with border 4 draws at radius 48, covering 46 to 50.
            canvas.drawCircle(cx, cy, (Math.min(getWidth(), getHeight()) - borderWidth) / 2f, borderPaint);
        }
    }
}
