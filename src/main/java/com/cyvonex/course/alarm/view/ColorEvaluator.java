package com.cyvonex.course.alarm.view;

import android.animation.TypeEvaluator;

/**
 * Interpolates colours given as "#RRGGBB" strings. r, g and b are reset on every call, and -1
 * marks a channel not yet seeded from the start value.
 */
public class ColorEvaluator implements TypeEvaluator {

    private int r = -1;
    private int g = -1;
    private int b = -1;

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        String myStartValue = (String) startValue;
        String myEndValue = (String) endValue;

        // The pairs after '#' are parsed as hex. Only the 7-character form matches these offsets,
        // and shorter strings throw.
        int startR = Integer.parseInt(myStartValue.substring(1,3),16);
        int startG = Integer.parseInt(myStartValue.substring(3,5),16);
        int startB = Integer.parseInt(myStartValue.substring(5,7),16);
        int endR = Integer.parseInt(myEndValue.substring(1,3),16);
        int endG = Integer.parseInt(myEndValue.substring(3,5),16);
        int endB = Integer.parseInt(myEndValue.substring(5,7),16);
        r = g = b = -1;
        if (r == -1){
            r = startR;
        }
        if (g == -1){
            g = startG;
        }
        if (b == -1){
            b = startB;
        }
        // A channel whose start value already equals its end value is left as seeded.
        if (r != endR){
            r = interpolate(startR,endR,fraction);
        }
        if (g != endG){
            g = interpolate(startG,endG,fraction);
        }
        if (b != endB){
            b = interpolate(startB,endB,fraction);
        }
        return "#" + format(r) + format(g) + format(b);
    }

    /**
     * Pads to two digits, for example 10 becomes "a" and is returned as "0a".
     */
    private String format(int hex){
        String value = Integer.toHexString(hex);
        if(value.length() == 1){
            return "0" + value;
        }
        return value;
    }

    /**
     * 获取两个颜色分量之间的插值
     */
    private int interpolate(int startR,int endR,float rate){
        int value;
        if (startR>endR) {
            value = (int) (startR - rate*(startR - endR));
            if (value < endR) {
                value = endR;
            }
        }else{
            value = (int) (startR + rate*(endR - startR));
            if (value > endR) {
                value = endR;
            }
        }

        return value;
    }
}
