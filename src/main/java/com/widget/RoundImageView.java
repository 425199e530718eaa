/*
 * Draws the view's drawable clipped to a rounded rectangle that fills the view. Each onDraw turns
 * the drawable into a bitmap and wraps it in a clamped BitmapShader scaled to cover the view. It
 * then paints a rounded rect with that shader, using the radius read from the custom attribute in
 * the constructor or set later through setRadius.
 */
package com.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.djzf.mi.R;

public class RoundImageView extends AppCompatImageView {
        private BitmapShader shader;
        /**
         * Every constructor chains to the three-argument one, which overwrites this with the
         * attribute value (0 when the attribute is absent), so the initial 10 is never used.
         */
        private int radius = 10;
        private Matrix matrix = new Matrix();
        private Paint paint = new Paint();


        public RoundImageView(Context context) {
                this(context, null);
        }


        public RoundImageView(Context context, AttributeSet attrs) {
                this(context, attrs, 0);
        }

        public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
                super(context, attrs, defStyleAttr);
                //设置需要抗锯齿，使图片边角更加平滑
                paint.setAntiAlias(true);
                //设备版本低于4.3时关闭硬件加速
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        setLayerType(LAYER_TYPE_SOFTWARE, null);
                }
                TypedArray attributes = context.obtainStyledAttributes(attrs, new int[]{R.attr.jbd});
                // Index 0 refers to the single attribute requested above, and the pixel offset is
                // truncated to an int.
                radius = attributes.getDimensionPixelOffset(0, 0);
                attributes.recycle();
        }


        private Bitmap toBitmap(Drawable drawable) {
                if (drawable instanceof BitmapDrawable) {
                        return ((BitmapDrawable) drawable).getBitmap();
                }
                int w = 0;
                int h = 0;
                // A drawable with no intrinsic size, such as a color drawable, falls back to the
                // view's current size; if that is also zero, createBitmap throws.
                if (drawable.getIntrinsicWidth() > 0) {
                        w = drawable.getIntrinsicWidth();
                } else {
                        w = getWidth();
                }
                if (drawable.getIntrinsicHeight() > 0) {
                        h = drawable.getIntrinsicHeight();
                } else {
                        h = getHeight();
                }
                Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, w, h);
                drawable.draw(canvas);
                return bitmap;
        }

        @Override
        public void onDraw(Canvas canvas) {
                if (getDrawable() == null) {
                        return;
                }
                // A negative radius, which setRadius allows, is clamped to 0 so the rect is drawn
                // with square corners.
                if (radius < 0) {
                        radius = 0;
                }
                Bitmap bitmap = toBitmap(getDrawable());
                shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                float scale = 1.0f;
                if (bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
                            // The larger ratio makes the bitmap cover both dimensions and crops
                            // the overflow. For example, a 100x50 bitmap in a 200x200 view gives
                            // max(2.0, 4.0) = 4.0, so it becomes 400x200 and the right half falls
                            // outside the rect.
                            scale = Math.max(getWidth() * 1.0f / bitmap.getWidth(), getHeight() * 1.0f / bitmap.getHeight());
                        }
                //按同一比例缩放图片，使其铺满控件
                matrix.setScale(scale, scale);
                shader.setLocalMatrix(matrix);

                //把图片作为paint的着色器
                paint.setShader(shader);
                //绘制图片，如果radius为0 或者 负值，那么图片相当于无圆角效果。
                RectF rect = new RectF(0f, 0f, getWidth(), getHeight());
                // The same radius is passed for x and y, so each corner is a circular arc.
                canvas.drawRoundRect(rect, radius, radius, paint);
        }

        public void setRadius(int radius) {
                this.radius = radius;
        }
}
