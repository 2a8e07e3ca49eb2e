/*
 * Draws the image turned about the view's center by a current angle that moves toward a target.
 * setOrientation sets the target and, when animating, the start angle, start and end times and
 * direction. Each onDraw derives the angle from the clock and invalidates again until the end time
 * passes, then lands on the target.
 */
package com.views.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;

/**
 * 旋转图片：draws its image turned by the current degree, animating toward the target set by
 * setOrientation at 360 degrees per second.
 */
public class RotateImageView extends TwoStateImageView {

    // 旋转动画播放速度
    private static final int ANIMATION_SPEED = 360; // 360 degrees per second

    private int mCurrentDegree = 0; // [0, 360)
    private int mStartDegree = 0;
    private int mTargetDegree = 0;
    private boolean mClockwise = false;
    boolean mEnableAnimation = false;
    private long mAnimationStartTime = 0;
    private long mAnimationEndTime = 0;

    int progDegree = 0, MaxDegree = 720;
    final Handler handler = new RotateHandler(this);
    final Runnable updateDegreeTask = new RotateStepTask(this);

    public RotateImageView(Context context) {
        this(context, null);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each constructed view starts its own RotateThread, handed this view.
        new RotateThread(this).start();
    }

    /**
     * Enabling asks the handler for one 90 degree step (RotateStepTask) after 300 ms. Disabling
     * turns back to 0 at once.
     */
    public synchronized void enableAnimation(boolean isEnable) {
        if (isEnable) {
            mEnableAnimation = true;
            handler.sendEmptyMessage(0);
        } else {
            setOrientation(0, false);
        }
    }

    public void setOrientation(int degree, boolean enableAnimation) {
        mEnableAnimation = enableAnimation;
        // Folds any angle into 0..359; for example, 450 gives 90 and -90 gives 270.
        degree = degree >= 0 ? degree % 360 : degree % 360 + 360;
        if (degree != mTargetDegree) {
            mTargetDegree = degree;
            if (mEnableAnimation) {
                mStartDegree = mCurrentDegree;
                mAnimationStartTime = AnimationUtils.currentAnimationTimeMillis();
                // Takes the shorter way round.
                int diff = (mTargetDegree - mCurrentDegree + 360) % 360;
                // For example, from 350 to 10 the diff is 20, so the angle goes up through 360.
                // From 10 to 350 the diff is 340, so the angle goes down by 20 instead. Either way
                // the end is 1000 * 20 / 360 = 55 ms after the start.
                mClockwise = diff <= 180;
                if (diff > 180) {
                    diff -= 360;
                }
                mAnimationEndTime = mAnimationStartTime + 1000 * Math.abs(diff) / ANIMATION_SPEED;
            } else {
                mCurrentDegree = mTargetDegree;
            }
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCurrentDegree != mTargetDegree) {
            long time = AnimationUtils.currentAnimationTimeMillis();
            if (time < mAnimationEndTime) {
                int deltaTime = (int) (time - mAnimationStartTime);
                // The angle grows linearly with elapsed time: 30 ms clockwise from 350 gives 350 +
                // 10 = 360, folded to 0.
                int degree = mStartDegree + (mClockwise ? 1 : -1) * ANIMATION_SPEED * deltaTime / 1000;
                mCurrentDegree = degree >= 0 ? degree % 360 : degree % 360 + 360;
                invalidate();
            } else {
                // Past the end time the angle lands exactly on the target, so no further
                // invalidate is requested.
                mCurrentDegree = mTargetDegree;
            }
        }
        // Saving and restoring keeps the rotation from carrying over to anything drawn on this
        // canvas afterwards.
        int saveCount = canvas.save();
        canvas.rotate(-mCurrentDegree, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
