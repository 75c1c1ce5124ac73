/*
 * Draws a coaching overlay that dims the whole view with translucent black. Each Style then either
 * cuts a transparent circle or rounded rectangle with a tinted outline, a dashed leader line, a
 * red dot and wrapped tip text, or draws an outlined text button. onDraw keeps the canvas and
 * layer id in fields, and generateStyle copies one Style into shared fields. The helpers read
 * those fields in order: shape, line, dot, text, since the line records the end point that the dot
 * and text use. Button bounds are kept for onTouchEvent, which fires the stored listener on a
 * release inside them.
 */
package com.cyvonex.commonui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.cyvonex.utils.DensityUtils;

import java.util.ArrayList;

public class GuideView extends View {

  public static final String TAG = "GuideView";

  /**
   * Stroke width of the tinted outline. Holes are drawn at their size plus half of it, and circle
   * leader lines start a full width beyond the radius.
   */
  private int outsideSW = DensityUtils.dp2px(getContext(), 6);
  private int dotRadius = DensityUtils.dp2px(getContext(), 4);

  /**
   * Wrap width of the tip text layout, which is also the width drawText reads back from that
   * layout.
   */
  private int tipsLength = DensityUtils.dp2px(getContext(), 155);

  private int defaultRadius = DensityUtils.dp2px(getContext(), 23);
  private int defaultRectWidth = DensityUtils.dp2px(getContext(), 50);
  private int defaultRectHeight = DensityUtils.dp2px(getContext(), 25);
  private int defaultLineLength = DensityUtils.dp2px(getContext(), 50);

  /**
   * Last touch position from a down or move event, tested against the button bounds on release.
   */
  private int x, y;

  /**
   * End point of the most recent leader line: written by drawLines, read by drawRedDot and
   * drawText.
   */
  private int lineEndX, lineEndY;

  private int radius;
  /**
   * Current shape centre. onDraw resets it to the view centre, and drawRect moves it to the
   * rectangle's top-left corner, which drawRectLines relies on.
   */
  private int cx, cy;
  private int rectWidth, rectHeight;
  private int lineOffset, lineLength;
  private int tipsOrientation;
  private String tips;

  private Canvas mCanvas;

  private Paint clearPaint, cirPaint, linePaint, dotPaint;
  private TextPaint textPaint;

  private String cirColor = "#F85415";
  private int cirAlpha = 80;

  private ArrayList<Style> styleList;
  private int layerId;

  /**
   * Bounds from the last drawn button. They stay zero, so no release can match, until a button
   * with non-empty tips is drawn.
   */
  private int btLeft;
  private int btRight;
  private int btTop;
  private int btBottom;

  private OnClickListener listener;

  public GuideView(Context context) {
    this(context, null);
  }

  public GuideView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public GuideView(Context context, AttributeSet attrs, int defSty) {
    super(context, attrs, defSty);
    setLayerType(LAYER_TYPE_SOFTWARE, null);
    clearPaint = new Paint();
    clearPaint.setAntiAlias(true);
    clearPaint.setStyle(Paint.Style.FILL);
    clearPaint.setColor(Color.TRANSPARENT);
    // CLEAR erases pixels of the saved layer, leaving see-through holes in the dim fill.
    clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

    cirPaint = new Paint();
    cirPaint.setStyle(Paint.Style.STROKE);

    linePaint = new Paint();
    linePaint.setAntiAlias(true);
    linePaint.setStyle(Paint.Style.STROKE);
    linePaint.setColor(Color.WHITE);
    // Dashes of 20 px on and 15 px off, starting one pixel into the pattern.
    PathEffect effect = new DashPathEffect(new float[] { 20, 15, 20, 15 }, 1);
    linePaint.setPathEffect(effect);


    dotPaint = new Paint();
    dotPaint.setAntiAlias(true);
    dotPaint.setColor(Color.RED);
    dotPaint.setStyle(Paint.Style.FILL);

    textPaint = new TextPaint();
    textPaint.setAntiAlias(true);
    textPaint.setTextSize(DensityUtils.dp2px(getContext(), 14));
    textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.ITALIC));
    textPaint.setFakeBoldText(true);
    textPaint.setStyle(Paint.Style.FILL);
    textPaint.setColor(Color.WHITE);
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    mCanvas = canvas;

    cx = getWidth() / 2;
    cy = getHeight() / 2;

    // Offscreen layer that the CLEAR paint can erase; its id is kept so each helper can restore to
    // it.
    layerId = mCanvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

    Paint paint = new Paint();
    paint.reset();
    paint.setAntiAlias(true);
    paint.setColor(Color.BLACK);
    // Alpha 150 of 255 dims whatever lies under the view.
    paint.setAlpha(150);
    paint.setStyle(Paint.Style.FILL);
    mCanvas.drawRect(0, 0, getWidth(), getHeight(), paint);

    // With no styles, only the dim fill is drawn.
    if (styleList == null || styleList.size() <= 0) return;
    for (Style style : styleList) {
      generateStyle(style);
      // A type that matches none of the three, such as the default -1, only updates the shared
      // fields.
      if (style.type == Style.ARC) {
        drawArc();
        drawArcLines();
        drawRedDot();
        drawText();
      } else if (style.type == Style.RECT) {
        drawRect();
        drawRectLines();
        drawRedDot();
        drawText();
      } else if (style.type == Style.BUTTON) {
        drawButton();
      }
    }
  }

  private void drawArc() {
    // Erasing first and then stroking the same circle makes the outline straddle the hole's edge.
    mCanvas.drawCircle(cx, cy, radius + outsideSW / 2, clearPaint);

    cirPaint.setAntiAlias(true);
    cirPaint.setColor(Color.parseColor(cirColor));
    cirPaint.setAlpha(cirAlpha);
    cirPaint.setStrokeWidth(outsideSW);
    mCanvas.drawCircle(cx, cy, radius + outsideSW / 2, cirPaint);

    mCanvas.restoreToCount(layerId);
  }

  private void drawRect() {

    // Example with a 100x50 px rectangle centred at 200,300: cx,cy becomes 150,275, and the
    // rectangle spans from those values plus half the stroke to 250,325.
    cx = cx - rectWidth / 2;
    cy = cy - rectHeight / 2;

    RectF rectF = new RectF(cx + outsideSW / 2,
        cy + outsideSW / 2,
        cx + rectWidth,
        cy + rectHeight);

    mCanvas.drawRoundRect(rectF, radius, radius, clearPaint);

    cirPaint.setColor(Color.parseColor(cirColor));
    cirPaint.setAlpha(cirAlpha);
    cirPaint.setStrokeWidth(outsideSW);
    mCanvas.drawRoundRect(rectF, radius, radius, cirPaint);

    mCanvas.restoreToCount(layerId);

  }

  private void drawButton() {
    // Without tips nothing is drawn, and the previous button bounds are kept.
    if (TextUtils.isEmpty(tips)) return;

    btLeft = cx - rectWidth / 2;
    btTop = cy - rectHeight / 2;
    btRight = cx + rectWidth / 2;
    btBottom = cy + rectHeight / 2;

    Rect rect = new Rect();
    // The measured width is used to centre the text horizontally on the button.
    textPaint.getTextBounds(tips, 0, tips.length(), rect);
    int textWidth = rect.width();

    cirPaint.reset();
    cirPaint.setAntiAlias(true);
    cirPaint.setColor(Color.WHITE);
    cirPaint.setStrokeWidth(DensityUtils.dp2px(getContext(), 2));
    cirPaint.setStyle(Paint.Style.STROKE);

    RectF rectF = new RectF(btLeft, btTop, btRight, btBottom);
    mCanvas.drawRoundRect(rectF, radius, radius, cirPaint);

    Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
    // Puts the middle of the font's top-to-bottom extent at the rectangle's centre. For a
    // rectangle from 100 to 150 with font top -40 and bottom 10, the baseline is (250 - 10 + 40) /
    // 2 = 140.
    float baseline = (rectF.bottom + rectF.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
    cirPaint.setTextAlign(Paint.Align.CENTER);
    mCanvas.drawText(tips, rectF.centerX() - textWidth / 2, baseline, textPaint);

    mCanvas.restoreToCount(layerId);
  }

  private void drawArcLines() {

    int startX = cx;
    int startY = cy;

    int endX = cx;
    int endY = cy;

    // The line starts a full outline width outside the radius and runs lineLength outward. With a
    // 23 dp radius facing right, it spans from cx + 29 dp to cx + 79 dp. Any other orientation
    // value gives a zero-length line at the centre.
    if (tipsOrientation == Style.TIPS_LEFT) {
      startX = cx - radius - outsideSW;
      endX = startX - lineLength;
    } else if (tipsOrientation == Style.TIPS_TOP) {
      startY = cy - radius - outsideSW;
      endY = startY - lineLength;
    } else if (tipsOrientation == Style.TIPS_RIGHT) {
      startX = cx + radius + outsideSW;
      endX = startX + lineLength;
    } else if (tipsOrientation == Style.TIPS_BOTTOM) {
      startY = cy + radius + outsideSW;
      endY = startY + lineLength;
    }

    drawLines(startX, startY, endX, endY);
  }

  private void drawRectLines() {

    int startX = cx;
    int startY = cy;

    int endX = cx;
    int endY = cy;

    // cx,cy is the rectangle's top-left corner here. lineOffset moves left and right lines down
    // from that corner, and top and bottom lines to its right.
    if (tipsOrientation == Style.TIPS_LEFT) {
      startX = cx - outsideSW / 2;
      startY = startY + lineOffset;
      endX = startX - lineLength;
      endY = startY;
    } else if (tipsOrientation == Style.TIPS_TOP) {
      startX = startX + lineOffset;
      startY = cy - outsideSW / 2;
      endX = startX;
      endY = startY - lineLength;
    } else if (tipsOrientation == Style.TIPS_RIGHT) {
      startX = cx + rectWidth + outsideSW / 2;
      startY = startY + lineOffset;
      endX = startX + lineLength;
      endY = startY;
    } else if (tipsOrientation == Style.TIPS_BOTTOM) {
      startX = startX + lineOffset;
      startY = cy + rectHeight + outsideSW / 2;
      endX = startX;
      endY = startY + lineLength;
    }

    drawLines(startX, startY, endX, endY);
  }

  private void drawLines(int startX, int startY, int endX, int endY) {
    // Saved for drawRedDot and drawText, which must run after this call.
    lineEndX = endX;
    lineEndY = endY;
    Path path = new Path();
    path.moveTo(startX, startY);
    path.lineTo(endX, endY);
    mCanvas.drawPath(path, linePaint);
    mCanvas.restoreToCount(layerId);
  }

  private void drawRedDot() {
    mCanvas.drawCircle(lineEndX, lineEndY, dotRadius, dotPaint);
    mCanvas.restoreToCount(layerId);
  }

  private void drawText() {
    if (TextUtils.isEmpty(tips)) return;

    int left = 0, top = 0;

    StaticLayout layout =
        new StaticLayout(tips, textPaint, tipsLength, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F,
            false);

    int tipsHeight = layout.getHeight();
    int tipsWidth = layout.getWidth();

    // By default the text block's left edge sits four dot radii left of the dot, with its top at
    // the dot; each orientation overrides part of this.
    left = lineEndX - dotRadius * 4;
    top = lineEndY;
    if (tipsOrientation == Style.TIPS_LEFT) {
      // The block is tipsLength wide, so left tips end two dot radii before the dot.
      left = lineEndX - dotRadius * 2 - tipsLength;
    } else if (tipsOrientation == Style.TIPS_TOP) {
      // Above or below, a dot in the right half of the view right-aligns the block on the dot.
      // tipsWidth equals tipsLength because a StaticLayout reports the width it was given.
      if (lineEndX > getMeasuredWidth() / 2) {
        left = lineEndX - tipsWidth;
      }
      top = lineEndY - dotRadius * 2 - tipsHeight;
    } else if (tipsOrientation == Style.TIPS_RIGHT) {
      left = lineEndX + dotRadius * 2;
    } else if (tipsOrientation == Style.TIPS_BOTTOM) {
      if (lineEndX > getMeasuredWidth() / 2) {
        left = lineEndX - tipsWidth;
      }
      top = lineEndY + dotRadius * 2;
    }

    // Moves the layout's origin to left,top; the restore that follows undoes the translation.
    mCanvas.save();
    mCanvas.translate(left, top);
    layout.draw(mCanvas);
    mCanvas.restoreToCount(layerId);
  }

  private void generateStyle(Style style) {
    // A non-positive centre keeps the current value. That is the view centre for the first style,
    // but for later styles it is whatever the previous style left, including drawRect's shift.
    cx = style.centerX > 0 ? style.centerX : cx;
    cy = style.centerY > 0 ? style.centerY : cy;
    // Zero or negative sizes fall back to the dp defaults. lineOffset is used as given, so zero
    // puts a rectangle's line at its corner.
    radius = style.radius > 0 ? style.radius : defaultRadius;
    tipsOrientation =
        style.tipsOrientation == -1 ? Style.TIPS_LEFT : style.tipsOrientation;
    tips = style.tips;
    rectWidth = style.rectWidth > 0 ? style.rectWidth : defaultRectWidth;
    rectHeight = style.rectHeight > 0 ? style.rectHeight : defaultRectHeight;
    lineOffset = style.lineOffset;
    lineLength = style.lineLength > 0 ? style.lineLength : defaultLineLength;
  }

  public void setStyleList(ArrayList<Style> values) {
    styleList = values;
    invalidate();
  }

  /**
   * Plain data for one overlay item. It is read only during onDraw, so a change shows on the next
   * draw.
   */
  public static class Style {

    public static final int ARC = 0;
    public static final int RECT = 1;
    public static final int BUTTON = 2;

    public static final int TIPS_LEFT = 0;
    public static final int TIPS_TOP = 1;
    public static final int TIPS_RIGHT = 2;
    public static final int TIPS_BOTTOM = 3;

    public int type = -1; //类型
    /**
     * Pixel coordinates in the view; zero or negative keeps the current centre.
     */
    public int centerX;
    public int centerY;
    public int radius;
    public int rectWidth;
    public int rectHeight;
    /**
     * Offset along the edge from the rectangle's top-left corner; only rectangle lines use it.
     */
    public int lineOffset;
    public int lineLength;
    public int tipsOrientation = -1; //提示方向
    public String tips;
  }

  /**
   * Every event is consumed. Down and move record the position, and a release fires the click only
   * if the last recorded point lies strictly inside the button bounds.
   */
  @Override public boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_MOVE:{
        x = (int) event.getX();
        y = (int) event.getY();
        break;
      }
      case MotionEvent.ACTION_UP: {
        if (x > btLeft && x < btRight && y > btTop && y < btBottom) {
          if (listener != null) {
            listener.onClick(this);
          }
        }
        break;
      }
    }
    return true;
  }

  /**
   * Keeps the listener in this class rather than handing it to View, so it is called only from
   * onTouchEvent for releases on the button.
   */
  @Override
  public void setOnClickListener(@Nullable OnClickListener l) {
    listener = l;
  }
}
