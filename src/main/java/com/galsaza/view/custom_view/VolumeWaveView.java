/*
 * Draws a horizontal bar centered in the view's width in one of two modes. In volume mode,
 * setVolume sizes the bar to mVolume percent of the width. In animation mode, updateAnim starts a
 * timer whose VolumeAnimTask steps perIndex, and the bar is deltWidth times perIndex wide.
 * Animation mode wins in onDraw, and stopAnim clears both modes. drawMohu adds a bitmap strip
 * outside each bar edge.
 */
package com.galsaza.view.custom_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;

import java.util.Timer;

public class VolumeWaveView extends View
{
	Paint mPaintV = new Paint();
	Paint mPaintF = new Paint();
	/**
	 * onDraw forces alpha to 255, so the alpha byte of this or any color set later is ignored;
	 * this default draws opaque black.
	 */
	int mPaintColor = 0x00000000;
 	
	int mVolume = 0;
	boolean bAnim = false;
	
	boolean bSendVolume = false;
	
    /**
     * The width is split into PointCount - 1 = 10 steps of deltWidth.
     */
    static final int PointCount = 11;
    /**
     * The number of cycles before the animation stops; because it is static, updateAnim's setting
     * is shared by every instance.
     */
    static int TotalAnimCount =  3;
    
    
    /**
     * 构造函数，参数至少一个
     * @param Context
     * @see View#View(Context)
     */
    public VolumeWaveView(Context ctx) 
    {
        super(ctx);
    }
    
    /**
     * 构造函数，参数至少两个
     * @param Context
     * @see View#View(Context)
     */
    public VolumeWaveView(Context ctx, AttributeSet attr) 
    {
    	super(ctx, attr);
	}
    
    Timer mTimer = null;
    /**
     * Timer period in milliseconds between animation steps.
     */
    int mRefreshTime = 30;
    int deltWidth = 0;
    int perIndex;
    int leftV;//动画条左边界
    int rightV;//动画条右边界,总是大于等于leftV
    /**
     * True while perIndex is falling after reaching PointCount - 1.
     */
    boolean bBack = false;
    boolean bStop = false;
    /**
     * 停止动画
     */
    final void stopAnim() {
    	bAnim = false;
    	bSendVolume = false;
    	if (null != mTimer) {
    		mTimer.cancel();
    		mTimer = null;
    	}
    	// postInvalidate is used because stopAnim also runs on the timer thread when
    	// VolumeAnimTask ends the animation.
    	postInvalidate();
    }
    
    /**
     * 构造函数，参数至少三个
     * @param Context
     * @see View#View(Context)
     */
    public VolumeWaveView(Context context, AttributeSet attrs, int defStyle) 
    {
    	super(context, attrs, defStyle);
	}
 
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) 
    {    	
    	return super.dispatchTouchEvent(event);
    }
    int mAnimCount = 0;
    Bitmap mBitmap;
    private void drawMohu(Canvas canvas, int lv, int rv)
    {
    	int valueV = 80;
    	int width = getWidth();
    	int height = getHeight();
    	
    	// A zero-width bar at the exact center gets no strips; for example, width 300 with
    	// perIndex 0 gives lv = rv = 150.
    	if (lv == width / 2 && rv == width / 2 ) {
    		
    	} else {
	    	if (null == mBitmap) {
	    		BitmapDrawable drawable = (BitmapDrawable)WAApplication.instance.getResources().getDrawable(R.drawable.jam_i_alexa);
	    		mBitmap = drawable.getBitmap();
	    	}
	    	
	    	// The bitmap's left half is stretched into an 80-pixel strip ending at the left edge,
	    	// and its right half into one starting at the right edge; a full-width bar puts both
	    	// strips outside the view.
	    	Rect srcRect = new Rect(0, 0, mBitmap.getWidth()/2, mBitmap.getHeight());
	    	Rect rectV = new Rect(lv - valueV , 0, lv, height);
	    	Rect srcRectRV = new Rect(mBitmap.getWidth()/ 2, 0, mBitmap.getWidth(), mBitmap.getHeight());
	    	Rect rectVR = new Rect(rv , 0, rv + valueV, height);
	    	
	    	canvas.drawBitmap(mBitmap, srcRect, rectV, mPaintV);
	    	canvas.drawBitmap(mBitmap, srcRectRV, rectVR, mPaintV);
    	}
    }
    

    
    /**
     * 绘图函数
     * @param Canvas
     */
    @Override
    protected void onDraw(Canvas canvas) 
    {    	
    	
        super.onDraw(canvas);
 
        mPaintV.setColor(mPaintColor);
        mPaintV.setAlpha(255);
        
        mPaintV.setTypeface(Typeface.DEFAULT);
        
        mPaintV.setAntiAlias(true);
        int height = this.getHeight();
        int width = this.getWidth();
        
      
        
        if (bAnim) {
        	// Width 300 gives deltWidth 30, so perIndex 4 makes a 120-pixel bar with leftV (300 -
        	// 120) / 2 = 90 and rightV 210.
        	leftV = (width - deltWidth * perIndex) / 2;
            rightV = leftV + deltWidth * perIndex;
            canvas.drawRect(leftV, 0, rightV, height, mPaintV);
            drawMohu(canvas, leftV, rightV);
        } else if (bSendVolume) {
        	// Width 300 and mVolume 50 give a 150-pixel bar with lv 75 and rv 225.
        	int lv = (width - width * mVolume / 100) / 2;
        	int rv = lv + width * mVolume / 100;
        	canvas.drawRect(lv, 0, rv, height, mPaintV);
        	drawMohu(canvas, lv, rv);
        }else {
        	// A zero-size rectangle, so nothing visible is drawn when neither mode is active.
        	canvas.drawRect(0, 0, 0, 0, mPaintV);
        }

    }
    
    /**
     * 设置画笔颜色
     * @param Color int
     */
    public void setPaintColor(int color) {
    	mPaintColor = color;
    	invalidate();
    }

    public void setVolume(int vol) {
    	mVolume = vol;
    	// onDraw still shows the animation while bAnim is set.
    	bSendVolume = true;
    	invalidate();
    }
  
    /**
     * 开始动画
     */
    public void updateAnim(boolean bSuccess) {
    	bAnim = true;
    	bSendVolume = false;
    	
    	bStop = bSuccess;
    	
    	// Any running timer is cancelled first, so only one task steps perIndex.
    	if (null != mTimer) {
    		mTimer.cancel();
    		mTimer = null;
    	}
    	
    	// The width is read now, so calling this before layout gives a deltWidth of 0 and an
    	// invisible bar.
    	deltWidth = getWidth() / (PointCount - 1);
    	
    	mAnimCount = 0;
    	
    	// On success, the bar shrinks from its current perIndex to zero once; otherwise it
    	// restarts from 0 and bounces for three cycles.
    	if (bSuccess) {
    		TotalAnimCount = 1;
    	} else {
    		TotalAnimCount = 3;
    		bBack = false;
    		perIndex = 0;
    	}
    	
    	mTimer = new Timer();
    	// The first step runs at once, then every mRefreshTime ms on the timer's own thread.
    	mTimer.schedule(new VolumeAnimTask(this), 0, mRefreshTime);
    }
}
