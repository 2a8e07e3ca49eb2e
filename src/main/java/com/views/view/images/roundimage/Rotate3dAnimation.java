package com.views.view.images.roundimage;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.views.view.images.RotateAxis;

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
        // The angle runs from 0 to -360, one full negative turn per pass. At time 0.5 it is -180.
        this.fromDegrees = -0.0f;
        this.toDegrees = -360;
        
        this.pivotX = centerX;
        this.pivotY = centerY;
        this.depth = 0.0f;
        this.forward = true;
    }
    
    /**
     * 按当前旋转轴旋转相机
     * @param camera the camera to rotate
     * @param degrees the rotation angle in degrees
     */
    private void applyAxisRotation(Camera camera, float degrees) {  
        // An axis value other than X, Y or Z applies no rotation, and the pivot translations
        // cancel out.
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
        // applyTransformation reads these on every frame, so a new pivot applies from the next
        // frame.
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

        // 控件的X方向中心点重新赋值
        float centerX = pivotX;
        // 控件的Y方向中心点重新赋值
        float centerY = pivotY;

        // 为效率本地化变量
        final Camera camera = this.camera;

        // The Transformation's matrix is filled in place, with no allocation per frame.
        final Matrix matrix = transformation.getMatrix();

        // save and restore keep each frame's rotation from adding onto the last one.
        camera.save();
        // 未启用旋转时保持上次的角度
        if (rotateEnabled == false) {
            // While disabled, lastDegrees is not updated, so the view holds its last angle.
            applyAxisRotation(camera, lastDegrees);
        }
        else {
        	// The angle drawn is the previous frame's, so the view trails the interpolated angle
        	// by one frame.
        	applyAxisRotation(camera, lastDegrees);
            lastDegrees = degrees;
        }
        camera.getMatrix(matrix);
        camera.restore();
        // 以控件中心点为旋转中心
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
    @Override
    public final void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // This is the only place camera is created, and Animation calls initialize before the
        // first frame.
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
