/*
 * A RoundImageView subclass with endless Rotate3dAnimation control. initializeCircleView builds
 * the animation from the current bounds and starts it. onLayout keeps the pivot at the view's
 * center, and setEnableRotate and toggleRotate flip the animation's rotate flag. The animation
 * begins with rotation disabled, so nothing spins until rotation is enabled after
 * initializeCircleView.
 */
package com.views.view.images.roundimage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class RoundRotateImageView extends RoundImageView{
	// Rotate3dAnimation 对象
    Rotate3dAnimation rotateAnimation;
    // 3D旋转插值器圆形图片控件
    final Interpolator sInterpolator = new RoundRotateInterpolator(this);
    // 持续时间
    final long        DEFAULT_DURATION = 25000;
    // 水平方向的中心点
    private int centerX = 0;
    // 垂直方向的中心点
    private int centerY = 0;

    /**
     * 单参数构造方法
     * 
     * @param context 上下文对象
     */
    public RoundRotateImageView(Context context) {
        // Only the base constructor runs; no animation exists until initializeCircleView is
        // called.
        super(context);
    }

    /**
     * 带属性集的构造方法
     * 
     * @param context 上下文对象
     * @param attrs R.attr.xxx 描述一个控件的资源ID文件
     */
    public RoundRotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 修改旋转的图片角度，实现圆形图片的旋转特效
     */
    public RoundRotateImageView initializeCircleView() {
        // 创建Rotate3dAnimation 对象
        rotateAnimation = makeD3Animation(this, DEFAULT_DURATION);
        // 清空上次动画
        this.clearAnimation();
        // 开始3D动画
        RoundRotateImageView.this.startAnimation(rotateAnimation);
        // 返回
        return this;
    }

    /**
     * 是否启用旋转动画
     * 
     * @return
     */
    public boolean isEnableRotate() {
        // Reports false until initializeCircleView has created the animation.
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
            // Integer halving: a 200x150 view gets centers 100 and 75.
            int newCenterX = (right - left) / 2;
            int newCenterY = (bottom - top) /2;
            // An unchanged center is skipped, because the pivot set at creation already came from
            // the same bounds.
            if (centerX != newCenterX || centerY != newCenterY) {
                // 控件的水平方向的中心点
                centerX = newCenterX;
                // 控件的垂直方向的中心点
                centerY = newCenterY;
                // Rotate3dAnimation 对象是否为空
                if (rotateAnimation != null) {
                    rotateAnimation.setPivot(centerX, centerY);
                }
            }
        }
    }

    /**
     * 设置是否旋转
     * 
     * @param enabled
     */
    public RoundRotateImageView setEnableRotate(boolean enabled) {
        // Before initializeCircleView this does nothing, so an early enable is lost rather than
        // applied later.
        if (rotateAnimation != null) {
            rotateAnimation.setRotateEnabled(enabled);
        }
        return this;
    }

    /**
     * 切换旋转状态
     */
    public boolean toggleRotate() {
        // Returns the new state. Without an animation it returns false and changes nothing.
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
