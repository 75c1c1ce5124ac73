/*
 * Draws a full-screen guide overlay made of several layers. A translucent black layer has a
 * rounded transparent hole over a target rectangle. Below it runs a dashed white pointer line
 * ending in a dot, followed by wrapped tip text and an outlined button. setGuideStyle supplies the
 * hole bounds and strings and triggers a redraw. onDraw then calls the drawing helpers in a fixed
 * order through the shared mCanvas and mPaint. drawButton records the button bounds, and
 * onTouchEvent compares the last touch position against them to fire the listener given to
 * setOnClickListener.
 */
package com.cyvonex.course.alarm.view;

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

import com.cyvonex.course.R;
import com.cyvonex.utils.DensityUtils;

public class AlarmGuideView extends View {

    public static final String TAG = "GuideView";
    /**
     * Reused for the overlay, hole, line, dot and button outline; each helper reconfigures it
     * before drawing.
     */
    private Paint mPaint;
    /**
     * Canvas of the current onDraw pass; it is valid only while onDraw runs, so the draw helpers
     * must be called only from there.
     */
    private Canvas mCanvas;
    /**
     * Hole bounds in this view's pixel coordinates, set by setGuideStyle; the line, dot, text and
     * button are all positioned from rectLeft and rectBottom.
     */
    private float rectLeft;
    private float rectTop;
    private float rectBottom;
    private float rectRight;
    private Path linePath;
    private PathEffect effects;
    private TextPaint textPaint;
    private String tips;
    private String btnText;
    /**
     * Save count returned by saveLayer; the helpers restore to it.
     */
    private int layerId;
    /**
     * End of the pointer line, written by drawLines and read by drawRedDot, so drawLines must run
     * first.
     */
    private float lineEndX;
    private float lineEndY;
    /**
     * Button bounds from the last drawButton. All four stay 0 until a non-empty btnText is drawn,
     * and until then no touch can pass the strict bounds check.
     */
    private float btLeft;
    private float btRight;
    private float btTop;
    private float btBottom;
    /**
     * Last ACTION_DOWN or ACTION_MOVE position, truncated to int pixels.
     */
    private int x;
    private int y;
    /**
     * Stored by the overridden setOnClickListener and fired only from onTouchEvent, so taps
     * outside the button never reach it.
     */
    private OnClickListener listener;

    public AlarmGuideView(Context context) {
        this(context,null);
    }

    public AlarmGuideView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AlarmGuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        mPaint = new Paint();

        linePath = new Path();
        // Dashes of 20px separated by 15px gaps, offset by a 1px phase.
        effects = new DashPathEffect(new float[] {20,15,20,15},1);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DensityUtils.dpToPx(getContext(),16));
        textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.ITALIC));
        textPaint.setFakeBoldText(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Everything up to drawRect's restoreToCount goes into an offscreen layer. The CLEAR hole
        // therefore erases only the dim overlay, not what lies under this view, and the layer is
        // then composited back.
        mCanvas = canvas;
        //保存画布
        layerId = canvas.saveLayer(0,0,getWidth(),getHeight(),null,Canvas.ALL_SAVE_FLAG);

        // reset drops whatever the previous helpers configured; alpha 200 of 255 dims the
        // background while leaving it faintly visible.
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAlpha(200);
        canvas.drawRect(0,0,getWidth(),getHeight(),mPaint);

        //绘制方框
        drawRect();

        //绘制引导标线
        drawLines();

        //绘制红点
        drawRedDot();

        //绘制提示文字
        drawText();

        //绘制按钮
        drawButton();
    }

    /**
     * 设置引导样式
     * @param tips
     * @param btnText
     */
    public void setGuideStyle(int left ,int top, int right, int bottom, String tips, String btnText) {
        // Bounds are in this view's coordinates; invalidate schedules onDraw, which redraws the
        // hole and texts from these fields.
        this.tips = tips;
        this.btnText = btnText;
        this.rectLeft = left;
        this.rectTop = top;
        this.rectRight = right;
        this.rectBottom = bottom;
        invalidate();
    }

    /**
     * 绘制方框
     */
    private void drawRect() {

        // CLEAR sets the covered layer pixels to fully transparent whatever the paint colour,
        // cutting a hole with 6dp corners. Restoring to layerId then composites the layer, so
        // later helpers draw straight onto the view's canvas above it.
        RectF rectF = new RectF(rectLeft,rectTop,rectRight,rectBottom);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0x00_00_00_00);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        mCanvas.drawRoundRect(rectF, DensityUtils.dpToPx(getContext(),6),
                DensityUtils.dpToPx(getContext(),6),mPaint);
        //还原画布
        mCanvas.restoreToCount(layerId);
    }

    /**
     * 绘制标线
     */
    private void drawLines() {

        // The pointer starts 38dp right of the hole's left edge, on its bottom edge, and runs 41dp
        // straight down; its end is kept in fields for the dot.
        float lineStartX = rectLeft + DensityUtils.dpToPx(getContext(),38);
        float lineStartY = rectBottom;
        lineEndX = lineStartX;
        lineEndY = lineStartY + DensityUtils.dpToPx(getContext(),41);

        linePath.reset();
        linePath.moveTo(lineStartX,lineStartY);
        linePath.lineTo(lineEndX,lineEndY);

        // reset removes the CLEAR xfermode set in drawRect, which would otherwise erase instead of
        // paint.
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        mPaint.setPathEffect(effects);

        mCanvas.drawPath(linePath,mPaint);
        //还原画布
        mCanvas.restoreToCount(layerId);
    }

    /**
     * 绘制小红点
     */
    private void drawRedDot() {
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setColor(getContext().getResources().getColor(R.color.text_orange_color));
        mPaint.setStyle(Paint.Style.FILL);

        // Dot of radius 4dp centred on the line's end, drawn after the line so it covers the
        // dashed tip.
        mCanvas.drawCircle(lineEndX,lineEndY,DensityUtils.dpToPx(getContext(),4),mPaint);
        //还原画布
        mCanvas.restoreToCount(layerId);
    }

    /**
     * 绘制提示文字
     */
    private void drawText() {
        // Null or empty tips draws nothing.
        if (TextUtils.isEmpty(tips)) {
            return;
        }
        // Wraps at the view width minus 60dp. The text sits 28dp right of the hole's left edge and
        // 51dp below its bottom, so its top is 10dp under the dot centre.
        StaticLayout staticLayout= new StaticLayout(tips, textPaint,getMeasuredWidth() - DensityUtils.dpToPx(getContext(),60),
                Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);

        float textLeft = rectLeft + DensityUtils.dpToPx(getContext(),28);
        float textTop = rectBottom + DensityUtils.dpToPx(getContext(),51);

        // save comes before translate so that restoreToCount(layerId), which also pops this save,
        // undoes the offset.
        mCanvas.save();
        mCanvas.translate(textLeft,textTop);
        staticLayout.draw(mCanvas);

        //还原画布
        mCanvas.restoreToCount(layerId);
    }

    /**
     * 绘制按钮
     */
    private void drawButton() {
        // When btnText is null or empty no button is drawn, but the bounds keep their earlier
        // values and onTouchEvent still tests against them.
        if (TextUtils.isEmpty(btnText)) {
            return;
        }

        Rect btTextRect = new Rect();
        textPaint.getTextBounds(btnText,0,btnText.length(),btTextRect);
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();

        // The button is sized from the text's pixel bounds plus fixed padding: 70dp across (35dp
        // each side once centred) and 30dp vertically. It is placed 28dp right of the hole's left
        // edge and 105dp below its bottom.
        int btWidth = btTextRect.width();
        int btHeight = btTextRect.height();

        btLeft  =  rectLeft + DensityUtils.dpToPx(getContext(),28);
        btRight = btLeft + btWidth + DensityUtils.dpToPx(getContext(),70);
        btTop = rectBottom + DensityUtils.dpToPx(getContext(),105);
        btBottom = btTop + btHeight + DensityUtils.dpToPx(getContext(),30);

        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(DensityUtils.dpToPx(getContext(),2));
        mPaint.setStyle(Paint.Style.STROKE);
        RectF btRect = new RectF(btLeft,btTop,btRight,btBottom);
        // The outline is a 2dp white stroke with 6dp corners.
        mCanvas.drawRoundRect(btRect,DensityUtils.dpToPx(getContext(),6),
                DensityUtils.dpToPx(getContext(),6),mPaint);

        //根据实式文本的中心 设置位置
        float baseline = (btRect.bottom + btRect.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        // The baseline above centres the glyph box vertically. With top 100, bottom 160, font top
        // -40 and font bottom 10, the baseline is (260-10+40)/2 = 145, so the text spans 105 to
        // 155 around the centre at 130.
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Starting the text at centerX minus half its measured width centres it horizontally
        // inside the outline.
        mCanvas.drawText(btnText,btRect.centerX() - btWidth/2,baseline,textPaint);

        //还原画布
        mCanvas.restoreToCount(layerId);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every event, so views under the overlay receive no touches.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN :
                // Down and move both update the position, so the value tested on release is the
                // last one seen before it, not the release point itself.
                x = (int) event.getX();
                y = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // The bounds are strict, so a touch exactly on the outline edge does not count.
                if (x > btLeft && x < btRight && y > btTop && y < btBottom) {
                    if (listener != null) {
                        listener.onClick(this);
                    }
                }
            default:
        }
        return true;
    }

    /**
     * 按钮点击事件
     * @param l onClickListener
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // The listener is only stored here and called from onTouchEvent for touches inside the
        // button; View's own click handling is not involved.
        this.listener = l;
    }

}
