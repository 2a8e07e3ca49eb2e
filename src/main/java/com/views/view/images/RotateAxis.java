/*
 * Plain int codes for the three axes; the private constructor prevents instances.
 */
package com.views.view.images;

/**
 * 旋转轴：the axis a Rotate3dAnimation turns about.
 */
public final class RotateAxis {
    public static final int X = 0;
    public static final int Y = 1;
    public static final int Z = 2;

    private RotateAxis() {
    }
}
