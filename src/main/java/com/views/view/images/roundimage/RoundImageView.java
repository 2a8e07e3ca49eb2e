/*
 * Center-crops its drawable into a circle or a rounded rectangle. onDraw fetches a bitmap, fits a
 * square or the whole padded area, scales the bitmap with a matrix so it covers that shape, and
 * fills the shape through a clamped bitmap shader. A drawable that isn't a BitmapDrawable is
 * rendered once into a cached bitmap, which is reused while the same drawable object stays set.
 */
package com.views.view.images.roundimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形/圆角图片控件：draws its image center-cropped into a circle (type 0) or into a rectangle
 * with rounded corners (type 1) inside the padding.
 */
public class RoundImageView extends ImageView {

    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND = 1;

    private int type = TYPE_CIRCLE;
    // 圆角半径 10dp
    private final float cornerRadius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private final RectF rect = new RectF();
    private Drawable shownDrawable;
    private Bitmap shownBitmap;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 10 dp in pixels; for example, density 3 gives 30 px.
        cornerRadius = 10 * context.getResources().getDisplayMetrics().density;
    }

    public void setType(int type) {
        // Redraws only on a real change; any value other than TYPE_CIRCLE draws as a rounded
        // rectangle.
        if (this.type != type) {
            this.type = type;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = getBitmap();
        if (bitmap == null) {
            // With no image or no size, nothing at all is drawn, not even the superclass content.
            return;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (type == TYPE_CIRCLE) {
            width = height = Math.min(width, height);
        }
        // Centers the shape in the padded area: a 200x100 view with no padding gives a 100 px
        // circle at left 50, top 0.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - width) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - height) / 2;
        rect.set(left, top, left + width, top + height);
        // Center crop: the larger factor makes the image cover the whole shape.
        float scale = Math.max(width / bitmap.getWidth(), height / bitmap.getHeight());
        matrix.setScale(scale, scale);
        // For example, a 400x200 bitmap in that 100x100 square scales by max(0.25, 0.5) = 0.5 to
        // 200x100 and shifts by 100 - 100 = 0 and 50 - 50 = 0. Its middle then sits on the
        // circle's center and its sides spill past the circle.
        matrix.postTranslate(rect.centerX() - bitmap.getWidth() * scale / 2,
                rect.centerY() - bitmap.getHeight() * scale / 2);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        if (type == TYPE_CIRCLE) {
            canvas.drawCircle(rect.centerX(), rect.centerY(), width / 2, paint);
        } else {
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        }
    }

    /**
     * The drawable as a bitmap, drawn once per drawable; one without a size of its own is drawn at
     * the view's size.
     */
    private Bitmap getBitmap() {
        Drawable drawable = getDrawable();
        // A zero size means the view isn't laid out yet; returning here avoids asking createBitmap
        // for a 0-sized bitmap.
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        if (drawable != shownDrawable) {
            // A drawable with no intrinsic size, such as a plain colour, is rendered at the view's
            // size.
            int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
            int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
            shownBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(shownBitmap);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
            shownDrawable = drawable;
        }
        return shownBitmap;
    }
}
