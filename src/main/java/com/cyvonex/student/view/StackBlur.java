/*
 * Blurs a bitmap with a stack blur, either in place or on a mutable copy. The pixels are read into
 * an array and each RGB channel is blurred horizontally, row by row, into the separate r, g and b
 * arrays. Those arrays are then blurred vertically, column by column, back into the packed pixel
 * array, keeping each pixel's original alpha. Each pass slides a triangular-weighted window along
 * the line and updates running sums at every step, so the whole window is never summed again.
 */
package com.cyvonex.student.view;

import android.graphics.Bitmap;

public class StackBlur
{
  public static Bitmap stackBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap)
  {
    Bitmap bitmap;
    // When reuse is not allowed, a mutable copy with the same config is blurred, so the caller's
    // bitmap stays untouched.
    if (canReuseInBitmap)
    {
      bitmap = sentBitmap;
    }
    else
    {
      bitmap = sentBitmap.copy(sentBitmap.getConfig(), true);
    }
    // A radius below 1 returns null, and this happens after the copy above has already been made.
    if (radius < 1) {
      return null;
    }
    int w = bitmap.getWidth();
    int h = bitmap.getHeight();
    int[] pix = new int[w * h];
    bitmap.getPixels(pix, 0, w, 0, 0, w, h);

    int wm = w - 1;
    int hm = h - 1;
    int wh = w * h;
    // Window width in pixels; for radius 2, div is 5.
    int div = radius + radius + 1;

    int[] r = new int[wh];
    int[] g = new int[wh];
    int[] b = new int[wh];
    int[] vmin = new int[Math.max(w, h)];

    // divsum is the total of the triangular weights, ((div+1)/2)^2; for radius 2 that is 3*3 = 9 =
    // 1+2+3+2+1.
    int divsum = (div + 1) >> 1;
    divsum *= divsum;
    // Lookup table that turns a weighted sum into an average. The largest sum, 255*divsum, is
    // still below the table size; with divsum 9, sum 2295 maps to 255.
    int[] dv = new int[256 * divsum];
    for (int i = 0; i < 256 * divsum; i++) {
      dv[i] = (i / divsum);
    }

    // Circular buffer holding the RGB of the div pixels currently in the window; stackpointer
    // marks the centre slot.
    int[][] stack = new int[div][3];
    int stackpointer;
    int p;
    int rbs;
    int[] sir;

    int rinsum;
    int ginsum;
    int binsum;
    int routsum;
    int goutsum;
    int boutsum;
    int rsum;
    int gsum;
    int bsum;
    int x;
    int y;
    int i;
    int yw = 0;
    int yi = 0;
    // The centre pixel has weight r1, and a pixel at offset i has weight r1 - |i|.
    int r1 = radius + 1;
    for (y = 0; y < h; y++)
    {
      rinsum = ginsum = binsum = routsum = goutsum = boutsum = rsum = gsum = bsum = 0;

      // Primes the window for x = 0, clamping offsets outside the row to column 0 or wm. Pixels
      // right of centre go into the in-sums, and the centre and left pixels go into the out-sums.
      for (i = -radius; i <= radius; i++)
      {
        p = pix[(yi + Math.min(wm, Math.max(i, 0)))];
        sir = stack[(i + radius)];
        sir[0] = ((p & 0xFF0000) >> 16);
        sir[1] = ((p & 0xFF00) >> 8);
        sir[2] = (p & 0xFF);

        rbs = r1 - Math.abs(i);
        rsum += sir[0] * rbs;
        gsum += sir[1] * rbs;
        bsum += sir[2] * rbs;
        if (i > 0)
        {
          rinsum += sir[0];
          ginsum += sir[1];
          binsum += sir[2];
        }
        else
        {
          routsum += sir[0];
          goutsum += sir[1];
          boutsum += sir[2];
        }
      }
      stackpointer = radius;
      for (x = 0; x < w; x++)
      {
        r[(yi)] = dv[rsum];
        g[(yi)] = dv[gsum];
        b[(yi)] = dv[bsum];

        // Subtracting the out-sum lowers the weight of every left-half pixel by one before the
        // window moves right.
        rsum -= routsum;
        gsum -= goutsum;
        bsum -= boutsum;

        sir = stack[(stackpointer - radius + div) % div];

        routsum -= sir[0];
        goutsum -= sir[1];
        boutsum -= sir[2];

        // The clamped index of the next incoming column depends only on x, so it is filled during
        // row 0 and reused for every later row.
        if (y == 0) {
          vmin[x] = Math.min(x + radius + 1, wm);
        }
        p = pix[(yw + vmin[x])];

        sir[0] = ((p & 0xFF0000) >> 16);
        sir[1] = ((p & 0xFF00) >> 8);
        sir[2] = (p & 0xFF);

        rinsum += sir[0];
        ginsum += sir[1];
        binsum += sir[2];

        rsum += rinsum;
        gsum += ginsum;
        bsum += binsum;

        // After the advance, the pixel now at the centre moves from the in-sum to the out-sum,
        // keeping the two halves consistent.
        stackpointer++;
        stackpointer %= div;
        sir = stack[(stackpointer % div)];

        routsum += sir[0];
        goutsum += sir[1];
        boutsum += sir[2];

        rinsum -= sir[0];
        ginsum -= sir[1];
        binsum -= sir[2];

        yi++;
      }
      yw += w;
    }
    for (x = 0; x < w; x++)
    {
      rinsum = ginsum = binsum = routsum = goutsum = boutsum = rsum = gsum = bsum = 0;
      int yp = -radius * w;
      for (i = -radius; i <= radius; i++)
      {
        // Rows above the top clamp to row 0, because yp starts radius rows above the image.
        yi = Math.max(0, yp) + x;

        sir = stack[(i + radius)];

        sir[0] = r[(yi)];
        sir[1] = g[(yi)];
        sir[2] = b[(yi)];

        rbs = r1 - Math.abs(i);

        rsum += r[(yi)] * rbs;
        gsum += g[(yi)] * rbs;
        bsum += b[(yi)] * rbs;

        if (i > 0)
        {
          rinsum += sir[0];
          ginsum += sir[1];
          binsum += sir[2];
        }
        else
        {
          routsum += sir[0];
          goutsum += sir[1];
          boutsum += sir[2];
        }
        // yp stops advancing once i reaches hm, so short images keep reading their last row
        // instead of going past it.
        if (i < hm) {
          yp += w;
        }
      }
      yi = x;
      stackpointer = radius;
      for (y = 0; y < h; y++)
      {
        // Keeps the original alpha byte and packs the averaged RGB from the lookup table.
        pix[yi] = (0xFF000000 & pix[yi] | dv[rsum] << 16 | dv[gsum] << 8 | dv[bsum]);

        rsum -= routsum;
        gsum -= goutsum;
        bsum -= boutsum;

        sir = stack[(stackpointer - radius + div) % div];

        routsum -= sir[0];
        goutsum -= sir[1];
        boutsum -= sir[2];

        if (x == 0) {
          // vmin now holds the row offset (row * w) of the incoming pixel, clamped to the last
          // row, and is filled while x is 0.
          vmin[y] = (Math.min(y + r1, hm) * w);
        }
        p = x + vmin[y];

        sir[0] = r[(p)];
        sir[1] = g[(p)];
        sir[2] = b[(p)];

        rinsum += sir[0];
        ginsum += sir[1];
        binsum += sir[2];

        rsum += rinsum;
        gsum += ginsum;
        bsum += binsum;

        stackpointer++;
        stackpointer %= div;
        sir = stack[stackpointer];

        routsum += sir[0];
        goutsum += sir[1];
        boutsum += sir[2];

        rinsum -= sir[0];
        ginsum -= sir[1];
        binsum -= sir[2];

        yi += w;
      }
    }
    // Writes the blurred pixels back into the bitmap that is returned, which is the caller's own
    // bitmap when reuse was allowed.
    bitmap.setPixels(pix, 0, w, 0, 0, w, h);

    return bitmap;
  }
}
