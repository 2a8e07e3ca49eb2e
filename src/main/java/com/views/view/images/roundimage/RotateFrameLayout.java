/*
 * A square FrameLayout that hosts one centered RoundImageView and spins itself with a
 * Rotate3dAnimation. Each constructor first builds the child in init, then calls
 * initializeCircleView, which starts the animation and turns rotation on at once. onMeasure
 * shrinks the layout to its smaller measured side and sizes the child from that radius. onLayout
 * moves the animation's pivot to the new center. One LayoutParams object, created in init, is
 * resized in place on later measures.
 */
package com.views.view.images.roundimage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

public class RotateFrameLayout extends FrameLayout {
	/**
	 * Side of the square, set in onMeasure to the smaller measured dimension. mRadius is half of
	 * it.
	 */
	private int mWidth = 0;
	private int mRadius = 0;
	
	RoundImageView mRoundImageView = null;
	
	 // Rotate3dAnimation 对象
    Rotate3dAnimation rotateAnimation;
    // 3D旋转插值器圆形图片控件
    final Interpolator sInterpolator = new RotateFrameLayoutInterpolator(RotateFrameLayout.this);
    // 持续时间
    final long        DEFAULT_DURATION = 25000;
    // 水平方向的中心点
    private int centerX = 0;
    // 垂直方向的中心点
    private int centerY = 0;
    
    /**
     * Kept so onMeasure can compare and resize the child's size on the same params object.
     */
    LayoutParams params;
	
	public RotateFrameLayout(Context context) {
		super(context);
		init(context);
		// At construction the bounds are still 0, so the pivot starts at 0,0 until the first
		// onLayout with a changed center moves it.
		initializeCircleView();
	}

	public RotateFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		initializeCircleView();
	}
	
	private void init(Context context){
		// Makes the RoundImageView added next the only child at this point.
		removeAllViews();
		mRoundImageView = new RoundImageView(context);
		mRoundImageView.setType(0);
		addView(mRoundImageView);
		// getWidth and getHeight are 0 before layout, so the child starts at 0x0 and gets its real
		// size from onMeasure.
		params = new LayoutParams(getWidth(), getHeight());
		params.gravity = Gravity.CENTER;
		mRoundImageView.setLayoutParams(params);
	}
	
	public RoundImageView getRoundImageView(){
		return mRoundImageView;
	}
	
	/**
     * 修改旋转的图片角度，实现圆形图片的旋转特效
     */
    public RotateFrameLayout initializeCircleView() {
        // 创建Rotate3dAnimation 对象
        rotateAnimation = makeD3Animation(this, DEFAULT_DURATION);
        // 清空上次动画
        this.clearAnimation();
        // 开始3D动画
        RotateFrameLayout.this.startAnimation(rotateAnimation);
        
        // Rotation is switched on here, so the layout spins as soon as it is constructed, unlike
        // the image-view variants.
        setEnableRotate(true);
        
        // 返回
        return this;
    }

    /**
     * 是否启用旋转动画
     * 
     * @return
     */
    public boolean isEnableRotate() {
        return (rotateAnimation != null) ? rotateAnimation.isRotateEnabled() : false;
    }

    /**
     * 创建3D动画
     */
    public Rotate3dAnimation makeD3Animation(View view, long duration) {
        // 控件的水平方向的中心点
        float pivotX = (float) ((view.getRight() - view.getLeft()) / 2);
        // 控件的垂直方向的中心点
        float pivotY = (float) ((view.getBottom() - view.getTop()) / 2);
        // 创建Rotate3dAnimation 对象
        Rotate3dAnimation rotation = new Rotate3dAnimation(pivotX, pivotY);
        // 设置动画的持续期
        rotation.setDuration(duration);
        // 设置动画时间插值器
        rotation.setInterpolator(new LinearInterpolator());
        // 设置重复次数(-1表示一直旋转)
        rotation.setRepeatCount(-1);
        // 如果设置为true，动画转换application 结束的值时持续有效
        rotation.setFillAfter(true);
        // 返回Rotate3dAnimation 对象
        return rotation;
    }

    /**
     * 布局变化时更新旋转中心点
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 布局是否发生变化
        if (changed) {
            // Integer halving: a layout 201 px wide gets centerX 100.
            int newCenterX = (right - left) / 2;
            int newCenterY = (bottom - top) /2;
            if (centerX != newCenterX || centerY != newCenterY) {
                // 控件的水平方向的中心点
                centerX = newCenterX;
                // 控件的垂直方向的中心点
                centerY = newCenterY;
                // Rotate3dAnimation 对象是否为空
                if (rotateAnimation != null) {
                    // Keeps the spin centered after a resize, since the pivot built in the
                    // constructor came from zero bounds.
                    rotateAnimation.setPivot(centerX, centerY);
                }
            }
        }
    }
	
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        mWidth = Math.min(getMeasuredWidth(), getMeasuredHeight());
        mRadius = mWidth / 2;
        
        // The layout reports itself as a square of the smaller side, whatever the larger measured
        // dimension was.
        setMeasuredDimension(mWidth, mWidth);
        
        if(mRoundImageView != null){
        	int type_padding = 6;
        	// The child side is derived from the radius. A 300x400 measure gives mWidth 300 and
        	// mRadius 150, so the side is (150*7/12 + 6)*2 = (87 + 6)*2 = 186 px.
        	int side = (mRadius * 7 / 12 + type_padding) * 2;
        	
        	// Params are reassigned only when the side changes, since setLayoutParams requests
        	// another layout.
        	if(params.width != side){
        		params.width = side;
        		params.height = side;
        		mRoundImageView.setLayoutParams(params);
        	}
        }
    }
	
	/**
     * 设置是否旋转
     * 
     * @param enabled
     */
    public RotateFrameLayout setEnableRotate(boolean enabled) {
        // rotateAnimation is set during construction, so for a constructed layout this always
        // reaches the animation.
        if (rotateAnimation != null) {
            rotateAnimation.setRotateEnabled(enabled);
        }
        return this;
    }

    /**
     * 切换旋转状态
     */
    public boolean toggleRotate() {
        // Returns the new rotate state. Without an animation it returns false and changes nothing.
        boolean ret = false;
        if (rotateAnimation != null) {
            if (rotateAnimation.isRotateEnabled()) {
                setEnableRotate(false);
                ret = false;
            }
            else {
                setEnableRotate(true);
                ret = true;
            }
        }
        return ret;
    }
}
