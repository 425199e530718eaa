/*
 * Robolectric test checking that RoundImageView draws its image as one rounded rectangle over its
 * laid-out bounds. Both corner radii come from the R.attr.jbd attribute, and the paint carries a
 * shader.
 */
package com.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;

import com.djzf.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoundImageViewTest {
    /**
     * Records only the last drawRoundRect call and draws nothing, so the test sees exactly the
     * arguments onDraw passes.
     */
    static class RecordingCanvas extends Canvas {
        RectF rect;
        float rx;
        float ry;
        Shader shader;

        @Override
        public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
            // Copied because the caller may reuse and change the rectangle after the call.
            this.rect = new RectF(rect);
            this.rx = rx;
            this.ry = ry;
            this.shader = paint.getShader();
        }
    }

    @Test
    public void drawsItsImageAsARoundRectOfTheAttributeRadius() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RoundImageView view = new RoundImageView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.jbd, "20px").build());
        view.setImageDrawable(new BitmapDrawable(activity.getResources(),
                Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)));
        // The view is laid out at 100 by 80 while the bitmap is 50 by 50, so the rectangle follows
        // the view's size and not the image's.
        view.layout(0, 0, 100, 80);
        RecordingCanvas canvas = new RecordingCanvas();
        view.onDraw(canvas);
        assertEquals(new RectF(0f, 0f, 100f, 80f), canvas.rect);
        assertEquals(20f, canvas.rx, 0f);
        assertEquals(20f, canvas.ry, 0f);
        assertNotNull(canvas.shader);
    }
}
