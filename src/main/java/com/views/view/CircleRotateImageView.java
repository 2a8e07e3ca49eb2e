/*
 * Crops the bitmap it is given into a circle and draws it rotated about the view centre, animating
 * toward a target angle at 360 degrees per second. setImageBitmap stores the source and drops the
 * cached circle, and onDraw rebuilds the circle from the measured size on the next draw. onDraw
 * then derives the current angle from elapsed time and keeps invalidating until the target is
 * reached. setOrientation sets the target, direction and end time, and enableAnimation and
 * DegreeUpdateTask feed it from progDegree.
 */
package com.views.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class CircleRotateImageView extends TwoStateImageView {// 旋转图片

    private static final String TAG = "RotateImageView";

    private Bitmap mBitmapBackup;
    private Bitmap mBitmapCircle;
    private int mCurrentDegree = 0; // [0, 360)
    private int mStartDegree = 0;
    private int mTargetDegree = 0;
    /**
     * Direction of the running animation as chosen by setOrientation; it is separate from
     * mClockWiseFlag, which only flips the sign of the drawn rotation.
     */
    private boolean mClockwise = false;
    /**
     * Package-visible so DegreeUpdateTask can read it.
     */
    boolean mEnableAnimation = false;

    private long mAnimationStartTime = 0;
    private long mAnimationEndTime = 0;

    private boolean mClockWiseFlag = false;

    // 旋转动画播放速度
    private static final int ANIMATION_SPEED = 360; // 360 degrees per second

    private final int PROG_SLEEP_TIME = 100;
    /**
     * Four degrees, the same amount DegreeUpdateTask adds to progDegree each run.
     */
    private final int PROG_STEP = 4;
    /**
     * progDegree counts up to MaxDegree and setOrientation reduces it modulo 360, so 720 draws the
     * same as the reset value 0.
     */
    int progDegree = 0, MaxDegree = 720;
    /**
     * Created without a Looper argument, so it is bound to the thread that constructs the view.
     */
    Handler uiHandler = new Handler();
    final Runnable updateDegreeTask = new DegreeUpdateTask(this);

    public CircleRotateImageView(Context context) {
        this(context, null);
    }

    public CircleRotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);


        Thread thread = new CircleRotateThread(this);
        thread.start();
    }

    /**
     * Paints an opaque antialiased disc of diameter length, then draws the scaled image with
     * SRC_IN so that only pixels inside the disc keep the image colour. The image is placed at its
     * top-left corner, so any overflow beyond length on the right or bottom is cut off.
     */
    private Bitmap createCircleImage(Bitmap image, int length) {

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // ARGB_4444 keeps an alpha channel for the transparent corners at half the memory of
        // ARGB_8888.
        Bitmap targetBitmap = Bitmap.createBitmap(length, length,
                Bitmap.Config.ARGB_4444);
        image = createScaleImage(image, length, length);
        Canvas canvas = new Canvas(targetBitmap);
        canvas.drawCircle(length / 2, length / 2, length / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(image, 0, 0, paint);
        return targetBitmap;
    }

    /**
     * Scales uniformly by the larger of the two ratios, so the result covers the target size in
     * both dimensions, e.g. a 100x50 source for 200x200 gives sx 2, sy 4, scale 4 and a 400x200
     * result. It returns null if allocating the bitmap runs out of memory.
     */
    public static Bitmap createScaleImage(Bitmap src, int dstWidth,
                                          int dstHeight) {
        Bitmap dst = null;
        try {
            int w = src.getWidth();
            int h = src.getHeight();
            float sx = (float) (1.0f * dstWidth / w);
            float sy = (float) (1.0f * dstHeight / h);
            float scale = sx > sy ? sx : sy;
            Log.v("scaleimage", "scale entry:" + sx + "," + sy + ";" + w + ","
                    + h + " to==> " + dstWidth + "," + dstHeight);
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            dst = Bitmap.createBitmap(src, 0, 0, w, h, matrix, false);
            Log.v("scaleimage", "scale entry:" + dst.getWidth() + ","
                    + dst.getHeight() + " to==> " + dstWidth + "," + dstHeight);
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
        }
        return dst;
    }

    public synchronized void enableAnimation(boolean isEnable) {
        if (isEnable) {
            // Enabling resumes from progDegree; disabling snaps to 0 at once, because
            // setOrientation skips the animation when the flag is false.
            setOrientation(progDegree, isEnable);
        } else {
            setOrientation(0, isEnable);
        }

    }

    /**
     * Returns the target angle, not the angle currently being drawn.
     */
    protected int getDegree() {
        return this.mTargetDegree;
    }

    public boolean isAnimationEnabled() {
        return mEnableAnimation;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {

        if (getMeasuredWidth() == 0 || getMeasuredHeight() == 0) {
            return; // nothing to draw
        }

        // Built lazily here because it needs the measured size, at twice the view size, e.g. a
        // 100x80 view scales the source to cover 200x160 and cuts a 160-pixel circle from it.
        // Failures are only printed, and drawing goes on with whatever drawable is set.
        if (mBitmapCircle == null) {
            try {
                if (mBitmapBackup != null) {
                    Bitmap scaled = createScaleImage(mBitmapBackup,
                            2 * getMeasuredWidth(), 2 * getMeasuredHeight());
                    mBitmapCircle = createCircleImage(scaled, Math.min(
                            2 * getMeasuredWidth(), 2 * getMeasuredHeight()));
                    setImageDrawable(new BitmapDrawable(mBitmapCircle));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Drawable drawable = getDrawable();
        if (drawable == null) {
            return; // couldn't resolve the URI
        }
        Rect bounds = drawable.getBounds();
        int w = bounds.right - bounds.left;

        int h = bounds.bottom - bounds.top;

        if (w == 0 || h == 0) {
            return;
        }

        if (mCurrentDegree != mTargetDegree) {
            long time = AnimationUtils.currentAnimationTimeMillis();
            if (time < mAnimationEndTime) {
                // The angle comes from elapsed time rather than per-frame steps, e.g. starting at
                // 350 clockwise, 100 ms later gives 350 + 36 = 386, which wraps to 26.
                int deltaTime = (int) (time - mAnimationStartTime);
                int degree = mStartDegree + (mClockwise ? 1 : -1)
                        * ANIMATION_SPEED * deltaTime / 1000;
                // Brings negative angles from counterclockwise runs back into range, e.g. -30 %
                // 360 is -30, and adding 360 gives 330.
                mCurrentDegree = degree >= 0 ? degree % 360 : degree % 360
                        + 360;
                // Requests the next frame while the animation lasts; once the end time has passed,
                // the angle is set to the target and no further frame is requested here.
                invalidate();
            } else {
                mCurrentDegree = mTargetDegree;
            }
        }

        Rect bound = drawable.getBounds();
        int widthPadding = getPaddingLeft() + getPaddingRight();
        int heightPadding = getPaddingTop() + getPaddingBottom();
        int widthOfParentContainer = getWidth() - widthPadding;
        int heightOfParentContainer = getHeight() - heightPadding;
        int widthOfImage = bound.right - bound.left;
        int heightOfImage = bound.bottom - bound.top;

        // In order to rotate the image we offset the canvas to the rotation
        // point, which is the center of the view inside its padding.
        int saveCount = canvas.getSaveCount();
        // The canvas is shrunk only under FIT_CENTER and only when the drawable is larger than the
        // padded area, using the tighter ratio, e.g. a 300x200 drawable in 150x150 gives min(0.5,
        // 0.75) = 0.5.
        if (getScaleType() == ImageView.ScaleType.FIT_CENTER
                && (widthOfParentContainer < widthOfImage || heightOfParentContainer < heightOfImage)) {
            float scale = Math.min((float) widthOfParentContainer
                    / widthOfImage, (float) heightOfParentContainer
                    / heightOfImage);
            canvas.scale(scale, scale, widthOfParentContainer / 2.0F,
                    heightOfParentContainer / 2.0F);
        }
        canvas.translate(getPaddingLeft() + widthOfParentContainer / 2,
                getPaddingTop() + heightOfParentContainer / 2);

        // mClockWiseFlag为true时顺时针转，否则逆时针转
        if (mClockWiseFlag) {
            canvas.rotate(mCurrentDegree);
        } else {
            canvas.rotate(-mCurrentDegree);
        }

        // Offset back by half the image size so the image is drawn centered
        // on the rotation point.
        canvas.translate(-widthOfImage / 2, -heightOfImage / 2);
        drawable.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    public void setClockWiseFlag(boolean flag) {
        this.mClockWiseFlag = flag;
    }

    @Override
    @SuppressLint("NewApi")
    public void setImageBitmap(Bitmap bitmap) {

        // A null bitmap hides the view and keeps the previous source. Otherwise the new source
        // replaces the old one, and the drawable itself is only set once onDraw builds the circle,
        // since the superclass method is not called here.
        if (bitmap == null) {
            this.setVisibility(View.GONE);
        } else {
            mBitmapBackup = bitmap;
            mBitmapCircle = null;
            this.setVisibility(View.VISIBLE);
            invalidate();
        }
    }

    /**
     * Normalises degree to [0, 360) and does nothing when it already equals the target. With
     * animation on, it takes the shorter way round: from 10 to 300 the difference is 290, which is
     * over 180, so it becomes -70, counterclockwise, ending after 1000*70/360 = 194 ms. A
     * difference of exactly 180 goes clockwise.
     */
    public void setOrientation(int degree, boolean enableAnimation) {
        mEnableAnimation = enableAnimation;
        degree = degree >= 0 ? degree % 360 : degree % 360 + 360;
        if (degree != mTargetDegree) {
            mTargetDegree = degree;
            if (mEnableAnimation) {
                // The new animation starts from the angle currently drawn rather than from the
                // previous target.
                mStartDegree = mCurrentDegree;
                mAnimationStartTime = AnimationUtils.currentAnimationTimeMillis();

                int degree_diff = (mTargetDegree - mCurrentDegree + 360) % 360;
                mClockwise = (degree_diff <= 180);
                if (degree_diff > 180) {
                    degree_diff -= 360;
                }
                mAnimationEndTime = mAnimationStartTime + 1000
                        * Math.abs(degree_diff) / (ANIMATION_SPEED);
            } else {
                mCurrentDegree = mTargetDegree;
            }
            invalidate();
        }
    }
}
