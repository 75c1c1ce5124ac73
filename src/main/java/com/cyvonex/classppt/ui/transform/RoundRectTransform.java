/*
 * Glide bitmap transformation that center-crops the source to the output size's aspect ratio,
 * scales it into that size, and clips it to a rounded rectangle. The first pass draws the crop
 * into a pooled or new bitmap; the second paints that bitmap as a shader through drawRoundRect
 * into a new bitmap, so the corners stay transparent. getId puts the radius into Glide's cache
 * key.
 */
package com.cyvonex.classppt.ui.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundRectTransform extends BitmapTransformation {

    /**
     * Corner radius in canvas pixels, used as both the x and y radius of drawRoundRect.
     */
    private float radius = 0f;


    /**
     * @param context Context
     * @param radius 圆角矩形的圆角半径
     */
    public RoundRectTransform(Context context, float radius) {
        super(context);
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {

        if (toTransform == null) {
            return null;
        }
        // Falls back to a fresh ARGB_8888 bitmap when the pool has none of this size.
        Bitmap ret = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        if (ret == null) {
            ret = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        }

        float w = toTransform.getWidth();
        float h = toTransform.getHeight();
        float dw = outWidth;
        float dh = outHeight;

        // A zero dimension would divide by zero in the ratio test below, so null is returned
        // instead.
        if (w == 0 || h == 0 || dw == 0 || dh == 0) {
            return null;
        }

        // 按目标宽高比从原图中居中裁剪
        float scale_w, scale_h, x_move, y_move;
        // A source wider than the target keeps its full height and trims the sides; for a 1000x500
        // source and a 200x200 output, scale_w = 200*500/200 = 500 and x_move = 250, giving src
        // (250, 0, 750, 500).
        if ((w / h) > (dw / dh)) {
            scale_h = h;
            scale_w = dw * scale_h / dh;
            x_move = (w - scale_w) / 2;
            y_move = 0;
        } else {
            scale_w = w;
            scale_h = dh * scale_w / dw;
            x_move = 0;
            y_move = (h - scale_h) / 2;
        }

        Canvas canvas = new Canvas(ret);
        // The int casts drop fractions, so the crop can lose up to a pixel at each edge.
        Rect src = new Rect((int) (x_move), (int) (y_move), (int) (scale_w + x_move), (int) (scale_h + y_move));
        Rect to = new Rect(0, 0, outWidth, outHeight);

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        canvas.drawBitmap(toTransform, src, to, paint);

        Bitmap output = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas2 = new Canvas(output);
        Paint paint2 = new Paint();
        // CLAMP is enough because the shader bitmap and the round rect cover the same output area.
        BitmapShader shader = new BitmapShader(ret, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint2.setShader(shader);
        paint2.setAntiAlias(true);
        RectF rectf = new RectF(0, 0, dw, dh);
        canvas2.drawRoundRect(rectf, radius, radius, paint2);
        // The intermediate bitmap is recycled because output now holds the final pixels.
        ret.recycle();
        return output;

    }

    @Override
    public String getId() {
        // The id includes the radius, so results cached for different radii do not mix.
        return "ThumbGlideRoundRectTransform_" + String.valueOf(radius);
    }
}
