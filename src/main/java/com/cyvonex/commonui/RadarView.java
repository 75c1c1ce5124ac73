/*
 * Radar chart made of concentric polygon layers, dashed axes, a title at the end of each axis and
 * a filled polygon for the scores. onSizeChanged fixes the center and the outer radius. Each
 * onDraw derives the axis count and angle, then paints layers, axes, titles and data in that
 * order, so later parts sit on top. Titles and scores must be set before the first draw. The axis
 * count comes from setItemCount or, when that is zero, from the shorter of the two lists. Axis 0
 * points straight up and the rest follow clockwise; the builder-style setters return this for
 * chaining.
 */
package com.cyvonex.commonui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class RadarView extends View {
    /**
     * UI
     */
    private Paint mainPaint;
    private Paint textPaint;
    private Paint valuePaint;
    /**
     * 数据
     */
    private String[] colors; //颜色数组
    private int layerCount = 5;   //蜘蛛网层数
    private int itemCount;
    private float angle = (float) (2 * Math.PI / itemCount);    //每个角的弧度
    private float radius;
    private int centerX;
    private int centerY;
    private String centreColor; //中心填充色
    /**
     * alpha and alphaScale stay -1 until setAlphaColor is called, which keeps the alpha-gradient
     * fill off.
     */
    private float alpha = -1;   //透明度
    private float alphaScale = -1;  //透明度梯度
    private ArrayList<String> titles;
    private ArrayList<Integer> scores;
    /**
     * The score that maps to the outer radius.
     */
    private float maxValue = 10;

    //因为构造方法需要使用到，因此定义
    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public RadarView(Context context){
        this(context, null);
    }
    public RadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化 UI 画笔部分
     */
    private void initView() {
        mainPaint = new Paint();
        mainPaint.setAntiAlias(true);

        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setColor(Color.RED);
        valuePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        textPaint = new Paint();
        // The text size is in pixels, since Paint.setTextSize does not scale by density.
        textPaint.setTextSize(50);
        textPaint.setStyle(Paint.Style.FILL);

        textPaint.setColor(Color.BLACK);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // min/2 is integer division, done before the factor: w 400 and h 301 give 150 * 0.75 =
        // 112.5, which leaves a quarter of the half-size for titles.
        radius = Math.min(h, w) / 2 * 0.75f;//0.75f是一个系数，因为要留出区域给文本的绘制
        centerX = w / 2;
        centerY = h / 2;
        postInvalidate();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Once itemCount is set, later draws keep it, so shrinking the lists afterwards does not
        // reduce it.
        if (itemCount == 0) itemCount = Math.min(titles.size(), scores.size());   //计算雷达图需要的轴数

        // Five axes give 2π/5, about 1.257 radians or 72 degrees per step.
        angle = (float) (2 * Math.PI / itemCount);    //因为这个计算角度并不会发生变化，进行复用

        drawPolygon(canvas);      //画雷达图背景
        drawLines(canvas);        //画 转轴
        drawText(canvas);         //画 文本框
        drawRegion(canvas);       //画 数据区
    }

    //绘制覆盖区域
    private void drawRegion(Canvas canvas) {
        //创建线条路径
        Path path = new Path();
        for (int i = 0; i < itemCount; i++) {
            double percent = scores.get(i);
            // Scores scale linearly: 5 with maxValue 10 lands halfway to the outer layer, and
            // scores above maxValue reach beyond it.
            percent = percent / maxValue;
            double curRadius = radius * percent;    //这里参考drawLines()

            // Sin for x and minus cos for y put angle 0 at the top and turn clockwise, matching
            // drawLines and drawPolygon.
            float x = (float) (centerX + curRadius * Math.sin(angle * i));
            float y = (float) (centerY - curRadius * Math.cos(angle * i));

            if (i == 0) {
                path.moveTo(x, y);//起始点
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();   //闭合

        valuePaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, valuePaint);
    }

    //绘制文本
    private void drawText(Canvas canvas) {
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float fontHeight = fontMetrics.descent - fontMetrics.ascent;    //字体高度

        // Titles sit half a font height outside the outer layer.
        double textRadius = radius + fontHeight / 2;    //多添加（半个字体高度的空间）用于绘制字体
        for (int i = 0; i < itemCount; i++) {
            float x = (float) (centerX + textRadius * Math.sin(angle * i));
            float y = (float) (centerY - textRadius * Math.cos(angle * i));

            float currentAngle = angle * i;
            String text = titles.get(i);
            float fontLength = textPaint.measureText(text);
            //根据角度来缩进文本/图标框
            if (currentAngle >= 0 && currentAngle < Math.PI / 2) {
                canvas.drawText(text, x - fontLength / 2, y + fontLength / 8, textPaint);
            } else if (currentAngle >= Math.PI / 2 && currentAngle < Math.PI) {
                canvas.drawText(text, x - fontLength / 4, y + fontLength / 2, textPaint);
            } else if (currentAngle >= Math.PI && currentAngle < Math.PI * 3 / 2) {
                canvas.drawText(text, x - fontLength, y + fontLength / 4, textPaint);
            }else if (currentAngle >= Math.PI * 3 / 2 && currentAngle <= Math.PI * 2) {
                canvas.drawText(text, x - fontLength, y + fontLength / 8, textPaint);
            }
        }
    }

    //绘制边线
    private void drawLines(Canvas canvas) {
        Path path = new Path();

        // reset clears any color set through setMainPaintColor, so the dashed-line settings below
        // apply on every draw.
        mainPaint.reset();//重置
        // Dashes are 20 px drawn and 15 px skipped, with a phase of 1.
        DashPathEffect phaseEffect = new DashPathEffect(new float[]{20,15,20,15}, 1);//虚线 定义
        mainPaint.setPathEffect(phaseEffect);
        mainPaint.setAntiAlias(true);
        mainPaint.setStyle(Paint.Style.STROKE);
        mainPaint.setColor(Color.parseColor("#40979797"));//画笔设置
        for (int i = 0; i < itemCount; i++) {
            path.reset();//重置
            path.moveTo(centerX, centerY);//坐标轴原点(主)
            float x = (float) (centerX + radius * Math.sin(angle * i));
            float y = (float) (centerY - radius * Math.cos(angle * i));
            path.lineTo(x, y);
            canvas.drawPath(path, mainPaint);
        }
    }

    //绘制多边形
    private void drawPolygon(Canvas canvas) {
        //画多边形，这里背景填充可以是我们的中心渐变色,每一层都使用同一个中心渐变色，这样来达到需要的效果
        Path path = new Path();
        mainPaint.reset();
        //计算每一层半径
        float layerRadius = radius;
        // Layers are evenly spaced: radius 112.5 with 5 layers gives rings at 22.5, 45, 67.5, 90
        // and 112.5.
        float plus = layerRadius / layerCount;
        // Drawing from the outermost layer inward lets each smaller filled polygon cover the
        // center of the one before it.
        for (int i = layerCount; i > 0; i--) {//从多边形的最外层x开始循环

            layerRadius = plus * i;
            path.reset();
            //构建闭合路径, 即是一个多边形
            for (int j = 0; j < itemCount; j++) {//多边形的角遍历
                // sin 0 and cos 0 put the first vertex straight above the center.
                if (j == 0) path.moveTo(centerX, centerY - layerRadius);   //第一个角的坐标
                else {
                    double x = centerX + layerRadius * Math.sin(angle * j); //从第二个角开始，都可以用圆坐标(x,y)来获取
                    double y = centerY - layerRadius * Math.cos(angle * j);
                    path.lineTo((float) x, (float) y);
                }
            }
            path.close();   //关闭区域
            if (colors != null && colors.length > 0) {
                // Colors are indexed by layer number, from layerCount down to 1, so the array
                // needs layerCount + 1 entries and index 0 is never read.
                mainPaint.setColor(Color.parseColor(colors[i]));
            } else if (!TextUtils.isEmpty(centreColor) && alpha != -1 && alphaScale != -1) {
                mainPaint.setColor(Color.parseColor(centreColor));
                // Alpha fades with layer number: alpha 1 and alphaScale 0.15 give (1 - 0.75) * 255
                // = 63 for layer 5 and 216 for layer 1, so inner layers are more opaque.
                mainPaint.setAlpha((int) ((alpha - alphaScale * i) * 255));
            }
            mainPaint.setStyle(Paint.Style.FILL);
            canvas.drawPath(path, mainPaint);
        }
    }

    //setter 接口
    public RadarView setTitles(ArrayList<String> titles) {
        this.titles = titles;
        return this;
    }

    public RadarView setScores(ArrayList<Integer> scores) {
        this.scores = scores;
        return this;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public RadarView setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    public RadarView setMainPaintColor(int color){
        mainPaint.setColor(color);
        return this;
    }

    public RadarView setTextPaintColor(int color){
        textPaint.setColor(color);
        return this;
    }

    public RadarView setValuePaintColor(String color){
        valuePaint.setColor(Color.parseColor(color));
        return this;
    }

    /**
     * A nonzero value must not exceed the size of titles or scores, because the draw loops index
     * both lists up to it.
     */
    public RadarView setItemCount(int itemCount){
        this.itemCount = itemCount;
        return this;
    }

    public RadarView setLayerCount(int layerCount){
        this.layerCount = layerCount;
        return this;
    }

    public RadarView setColors(String[] colors){
        this.colors = colors;
        return this;
    }

    public RadarView setAlphaColor(String centreColor, float alpha, float alphaScale){
        this.centreColor = centreColor;
        this.alpha = alpha;
        this.alphaScale = alphaScale;
        return this;
    }

    /**
     * Only requests a new layout. The center and radius are recomputed in onSizeChanged when the
     * size actually changes.
     */
    public void init() {
        requestLayout();
    }
}
