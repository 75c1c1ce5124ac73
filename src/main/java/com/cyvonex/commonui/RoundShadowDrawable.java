/*
 * Builds a rounded-rectangle background with a soft drop shadow for a view, from color and
 * dimension resources. The single-radius method forwards to the per-corner one, which resolves the
 * resources, sizes padding from the shadow width and the chosen Gravity, paints a ShapeDrawable
 * with a shadow layer, and wraps it in a LayerDrawable inset by that padding so the shadow has
 * room around the shape. As a side effect the passed view is switched to a software layer.
 */
package com.cyvonex.commonui;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.core.content.ContextCompat;

public class RoundShadowDrawable {

    public static Drawable createShadowDrawable(View view, @ColorRes int bgcolor, @DimenRes int cornerRadiusDef,
                                                @ColorRes int shadowColor, @DimenRes int shadowSizeDef, int shadowPosition) {
        return createShadowDrawableWithCorners(view, bgcolor, cornerRadiusDef, cornerRadiusDef, cornerRadiusDef,
                cornerRadiusDef, shadowColor, shadowSizeDef, shadowPosition);
    }

    public static Drawable createShadowDrawableWithCorners(View view, @ColorRes int bgcolor, @DimenRes int cornerRadiusDefLT,
                                                           @DimenRes int cornerRadiusDefRT, @DimenRes int cornerRadiusDefLB,
                                                           @DimenRes int cornerRadiusDefRB, @ColorRes int shadowColor,
                                                           @DimenRes int shadowSizeDef, int shadowPosition) {
        float cornerRadiusDefLT1 = view.getContext().getResources().getDimension(cornerRadiusDefLT);
        float cornerRadiusDefRT1 = view.getContext().getResources().getDimension(cornerRadiusDefRT);
        float cornerRadiusDefLB1 = view.getContext().getResources().getDimension(cornerRadiusDefLB);
        float cornerRadiusDefRB1 = view.getContext().getResources().getDimension(cornerRadiusDefRB);
        // The largest corner radius drives the shadow blur below, so uneven corners share one blur
        // amount.
        float maxCornerRadius = Math.max(Math.max(Math.max(cornerRadiusDefLT1, cornerRadiusDefRT1), cornerRadiusDefLB1), cornerRadiusDefRB1);

        int shadowWidth = (int) view.getContext().getResources().getDimension(shadowSizeDef);
        int shadowDefColor = ContextCompat.getColor(view.getContext(), shadowColor);
        int bgcolor1 = ContextCompat.getColor(view.getContext(), bgcolor);

        // RoundRectShape reads eight values as x/y radius pairs going clockwise from top-left,
        // which is why the bottom-right pair comes before the bottom-left one.
        float[] outerR = new float[]{
                cornerRadiusDefLT1, cornerRadiusDefLT1,
                cornerRadiusDefRT1, cornerRadiusDefRT1,
                cornerRadiusDefRB1, cornerRadiusDefRB1,
                cornerRadiusDefLB1, cornerRadiusDefLB1};
        Paint paint1 = new Paint();
        paint1.setStyle(Paint.Style.FILL);
        paint1.setShadowLayer(maxCornerRadius, 0, 0, Color.TRANSPARENT);

        Rect mPadding = new Rect();
        mPadding.left = shadowWidth;
        mPadding.right = shadowWidth;
        int dy = 0;
        // Any value other than CENTER or TOP falls to the BOTTOM layout. With a 12px shadow width
        // and BOTTOM, padding is 12 on the left, right and top and 24 on the bottom, and the
        // shadow shifts down by 12/3 = 4px; TOP mirrors this with dy = -4.
        switch (shadowPosition) {
            case Gravity.CENTER:
                mPadding.top = shadowWidth;
                mPadding.bottom = shadowWidth;
                break;
            case Gravity.TOP:
                mPadding.top = shadowWidth * 2;
                mPadding.bottom = shadowWidth;
                dy = -shadowWidth / 3;
                break;
            case Gravity.BOTTOM:
            default:
                mPadding.top = shadowWidth;
                mPadding.bottom = shadowWidth * 2;
                dy = shadowWidth / 3;
                break;
        }
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setPadding(mPadding);
        shapeDrawable.getPaint().setColor(bgcolor1);
        // The blur radius is a third of the largest corner, so 24px corners give an 8px blur,
        // offset vertically by dy.
        shapeDrawable.getPaint().setShadowLayer(maxCornerRadius / 3, 0, dy, shadowDefColor);
        // Shadow layers on non-text drawing are not rendered under hardware acceleration on many
        // API levels, so the view is moved to a software layer.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, shapeDrawable.getPaint());
        shapeDrawable.setShape(new RoundRectShape(outerR, null, null));

        LayerDrawable drawable = new LayerDrawable(new Drawable[]{shapeDrawable});
        // Insetting the single layer by the padding shrinks the visible shape, leaving the margin
        // around it for the shadow.
        drawable.setLayerInset(0, mPadding.left, mPadding.top,
                mPadding.right, mPadding.bottom);
        return drawable;
    }
}
