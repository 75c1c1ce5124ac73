/*
 * Recolors a view's existing shape background with a skin color, keeping the rest of that
 * drawable; only color entries are handled.
 */
package com.cyvonex.skin.applier;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import com.cyvonex.skin.SkinManager;

public class ShapeSkinAttr extends SkinAttr {

    @Override
    public void applyType(View view, String type) {
        Drawable background = view.getBackground();
        // The cast has no type check, so this attribute expects views whose background is a
        // GradientDrawable; a null background reaches the null check below.
        GradientDrawable gradientDrawable = (GradientDrawable) background;
        if (TextUtils.equals("color", type)) {
            String value = SkinManager.getInstance().getColorValue(group, resKey);
            if (TextUtils.isEmpty(value)) return;
            int color = Color.parseColor(value);
            if (gradientDrawable != null) {
                gradientDrawable.setColor(color);
            }
        }
    }
}
