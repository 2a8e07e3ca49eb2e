/*
 * Stores alpha, rotation, scale and translation for one view and applies them through a
 * zero-length, fill-after Animation attached to that view. The static factory keeps one instance
 * per view in a weak map. Each setter first records the old bounds, then changes its field and
 * invalidates the parent over the old and new bounds together. applyTransformation rebuilds the
 * matrix and alpha from the stored values on every draw.
 */
package com.actionbarsherlock.internal.nineoldandroids.view.a;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class a_2 extends Animation{
	// true below API level 11
	public static final boolean a = Integer.valueOf(Build.VERSION.SDK).intValue() < 11;
	
	private boolean e; // pivot point set explicitly
	private float g; // pivot x
	private float h; // pivot y
	private float n; // translation x
	private float o; // translation y
	private float i; // rotation around x
	private float j; // rotation around y
	private float k; // rotation around z
	private float f = 1; // alpha
	private float l = 1; // scale x
	private float m = 1; // scale y

	private final Camera d = new Camera();
	private final RectF p = new RectF();
	private final RectF q = new RectF();
	private final Matrix r = new Matrix();

	private final WeakReference<View> c;
	
	private a_2(View view) {
		setDuration(0);
		setFillAfter(true);
		view.setAnimation(this);
		c = new WeakReference<View>(view);
	}

	private static final WeakHashMap<View, a_2> b = new WeakHashMap<View, a_2>();
	
	/** Returns the instance attached to the view, creating a new one when needed. */
	public static a_2 a(View view) {
		a_2 instance = b.get(view);
		// A cached instance is reused only while it is still the view's current animation; if
		// another animation replaced it, a fresh instance starts again from the default values.
		if (instance == null || instance != view.getAnimation()) {
			instance = new a_2(view);
			b.put(view, instance);
		}
		return instance;
	}
	
	/** Applies rotation, scale and translation to the given matrix. */
	private void a(Matrix matrix, View view) {
		final float w = view.getWidth();
		final float h = view.getHeight();
		final boolean hasPivot = this.e;
		final float pX = hasPivot ? this.g : w / 2;
		final float pY = hasPivot ? this.h : h / 2;
		final float rX = this.i;
		final float rY = this.j;
		final float rZ = this.k;
		if (rX != 0 || rY != 0 || rZ != 0) {
			final Camera camera = this.d;
			camera.save();
			camera.rotateX(rX);
			camera.rotateY(rY);
			camera.rotateZ(-rZ);
			camera.getMatrix(matrix);
			camera.restore();
			// The camera rotates about the origin, so moving the pivot to the origin first and
			// back afterwards makes the rotation turn around the pivot.
			matrix.preTranslate(-pX, -pY);
			matrix.postTranslate(pX, pY);
		}
		final float sX = this.l;
		final float sY = this.m;
		if (sX != 1.0f || sY != 1.0f) {
			// Scaling happens about the origin and is then shifted back by half the growth, which
			// centres it on the view: w=100 and sX=1.5 give dX=25, so edges 0 and 100 land on -25
			// and 125 around centre 50.
			final float dX = (sX * w - w) / 2;
			final float dY = (sY * h - h) / 2;
			matrix.postScale(sX, sY);
			matrix.postTranslate(-dX, -dY);
		}
		matrix.postTranslate(this.n, this.o);
	}
	
	/** Computes the transformed bounds of the view in its parent's coordinates. */
	private void a(RectF bounds, View view) {
		bounds.set(0, 0, view.getWidth(), view.getHeight());
		final Matrix matrix = this.r;
		// The reset is needed because, without rotation, the builder only post-multiplies onto
		// whatever the matrix already holds.
		matrix.reset();
		a(matrix, view);
		matrix.mapRect(bounds);
		bounds.offset(view.getLeft(), view.getTop());

		// Swaps sides if the mapped rectangle comes out inverted, so union and invalidate always
		// get left <= right and top <= bottom.
		if (bounds.right < bounds.left) {
			final float f = bounds.right;
			bounds.right = bounds.left;
			bounds.left = f;
		}
		if (bounds.bottom < bounds.top) {
			final float f = bounds.top;
			bounds.top = bounds.bottom;
			bounds.bottom = f;
		}
	}

	/** Invalidates the parent area covered by the old and the new bounds. */
	private void e() {
		View view = c.get();
		if (view != null) {
			View parent = (View)view.getParent();
			if (parent != null) {
				view.setAnimation(this);
				final RectF after = this.q;
				a(after, view);
				// The caller must fill p before changing the field; otherwise the area the view
				// just left would not be redrawn.
				after.union(this.p);
				// Rounding outward covers partly touched pixels: bounds (10.4, 5.6, 50.2, 40.9)
				// invalidate (10, 5, 51, 41).
				parent.invalidate((int)Math.floor(after.left),
						(int)Math.floor(after.top),
						(int)Math.ceil(after.right),
						(int)Math.ceil(after.bottom));
			}
		}
	}
	
	public final float a() {
		return f;
	}

	/**
	 * Alpha does not move the view, so only the view itself is invalidated rather than an area of
	 * the parent.
	 */
	public final void a(float alpha) {
		if (this.f != alpha) {
			this.f = alpha;
			View view = c.get();
			if (view != null) {
				view.invalidate();
			}
		}
	}

	public final float c() {
		return n;
	}

	public final void b(float translationX) {
		if (this.n != translationX) {
			final View view = c.get();
			if (view != null) {
				a(p, view);
			}
			this.n = translationX;
			e();
		}
	}
	
	public final float d() {
		return o;
	}

	public final void c(float translationY) {
		if (this.o != translationY) {
			final View view = c.get();
			if (view != null) {
				a(p, view);
			}
			this.o = translationY;
			e();
		}
	}
	
	/** Sets the vertical scale to zero. */
	public final void b() {
        if (m != 0) {
            View view = c.get();
            if (view != null) {
                a(p, view);
            }
            this.m = 0;
            e();
        }
    }
	
	@Override public final void reset() {};

	@Override protected final void applyTransformation(float interpolatedTime, Transformation transformation) {
		// interpolatedTime is ignored: each draw applies the current stored values, and nothing is
		// applied once the view has been collected.
		View view = c.get();
		if (view != null) {
			transformation.setAlpha(this.f);
			a(transformation.getMatrix(), view);
		}
	}
}
