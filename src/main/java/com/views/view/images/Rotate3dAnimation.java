package com.views.view.images;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * An animation that rotates the view around its center on a configurable axis (Z by default).
 *
 * 用Animation 动画与Matrix矩阵 对控件进行3D空间中的循环旋转
 */
public final class Rotate3dAnimation extends Animation {
    // 旋转角度开始(最小0度,最大360度)
    private final float fromDegrees;
    // 旋转角度结束(最小0度,最大360度)
    private final float toDegrees;
    // 控件的X方向中心点
    private float pivotX;
    // 控件的Y方向中心点
    private float pivotY;
    // Z轴深度(当前固定为0)
    private final float depth;
    // Z轴深度平移的方向
    private final boolean forward;
    // 用于计算3D变换的相机
    private Camera camera;
    // 是否旋转动画(是，则旋转，否则不旋转)
    private boolean rotateEnabled = false;
    // 上一帧的旋转角度
    private float lastDegrees = 0;
    /**
     * 参数（旋转轴），默认Z轴
     */
    int axis = RotateAxis.Z;

    /**
     * Creates a new rotation around the given center point.
     * 
     * @param centerX
     * The X center of the 2D space
     * @param centerY
     * The Y center of the 2D space
     */
    public Rotate3dAnimation(float centerX, float centerY) {
        // The angle runs from 0 down to -360, so one pass is a full turn in the negative
        // direction. At interpolatedTime 0.5 the angle is -180.
        this.fromDegrees = -0.0f;
        this.toDegrees = -360;
        this.pivotX = centerX;
        this.pivotY = centerY;
        // depth is 0, so the Z translation in applyTransformation adds nothing whichever way
        // forward points.
        this.depth = 0.0f;
        this.forward = true;
    }
    /**
     * 按当前旋转轴旋转相机
     * @param camera the camera to rotate
     * @param degrees the rotation angle in degrees
     */
    private void applyAxisRotation(Camera camera, float degrees) {  
        // An axis value other than X, Y or Z applies no rotation. Only the pivot translations
        // remain, and they cancel out.
        switch (axis) {  
        case RotateAxis.X:  
            camera.rotateX(degrees);  
            break;  
        case RotateAxis.Y:  
            camera.rotateY(degrees);  
            break;  
        case RotateAxis.Z:  
            camera.rotateZ(degrees);  
            break;  
        default:  
            break;  
        }  
    }
    /**
     * @param x
     * @param y
     */
    public final void setPivot(int x, int y) {
        // onLayout calls this so the pivot follows size changes. The new values take effect on the
        // next frame, because applyTransformation reads pivotX and pivotY every time.
        pivotX = x;
        pivotY = y;
    }
    /**
     * @param enabled
     */
    public final void setRotateEnabled(boolean enabled) {
        rotateEnabled = enabled;
    }
    /**
     * 是否启用旋转动画
     * @return
     */
    public final boolean isRotateEnabled() {
        return rotateEnabled;
    }
    @Override
    protected final synchronized void applyTransformation(float interpolatedTime, Transformation transformation) {
        // 当前旋转角度
        final float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        // This writes one verbose log line per frame under the tag "panel".
        Log.v("panel", "degrees=" + degrees);
        // 控件的X方向中心点重新赋值
        float centerX = pivotX;
        // 控件的Y方向中心点重新赋值
        float centerY = pivotY;

        // 为效率本地化变量
        final Camera camera = this.camera;

        // The Transformation's own matrix is filled in place, so no Matrix is allocated per frame.
        final Matrix matrix = transformation.getMatrix();

        // save and restore bracket the camera changes so each frame starts from an untransformed
        // camera. Without them, rotations would pile up across frames.
        camera.save();
        if (forward) {
            // 深度Z轴与旋转角度插值相乘(当前指定接口造成 一值固定为0)
            camera.translate(0.0f, 0.0f, depth * interpolatedTime);
        } else {
            // 深度Z轴与旋转角度插值相乘(当前指定接口造成 一值固定为0)
            camera.translate(0.0f, 0.0f, depth * (1.0f - interpolatedTime));
        }
        // 未启用旋转时保持上次的角度
        if (rotateEnabled == false) {
            // While disabled, lastDegrees is not updated, so the view holds the angle it last
            // showed. Once re-enabled it jumps to the live angle.
            applyAxisRotation(camera, lastDegrees);
        }
        else {
            // The angle drawn is the one stored on the previous frame, so the view trails the
            // interpolated angle by one frame.
            applyAxisRotation(camera, lastDegrees);
            lastDegrees = degrees;
        }
        // getMatrix overwrites the whole matrix, so nothing from earlier frames survives.
        camera.getMatrix(matrix);
        camera.restore();
        // 以控件中心点为旋转中心
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
    @Override
    public final void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // This is the only place camera is created, and applyTransformation needs it. Animation
        // runs initialize before the first frame.
        camera = new Camera();
    }
    /**
     * 设置动画的持续期
     * @param durationMillis 动画总耗时(毫秒)
     */
    @Override
    public final void setDuration(long durationMillis) {
        super.setDuration(durationMillis);
    }
}
