/*
 * Replaces an ImageView's image with the skin entry for its key: a drawable loaded from file for
 * an image entry or a solid ColorDrawable for a color entry; other views and types stay unchanged.
 */
package com.cyvonex.skin.applier;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.cyvonex.skin.SkinManager;

public class SrcSkinAttr extends SkinAttr {

    @Override
    public void applyType(View view, String type) {
        Drawable drawable = null;
        if (TextUtils.equals("image", type)) {
            String path = SkinManager.getInstance().getImagePath(group, resKey);
            if (TextUtils.isEmpty(path)) return;
            // May be null for an unreadable file, and the null check below then leaves the image
            // as it was.
            drawable = Drawable.createFromPath(path);
        } else if (TextUtils.equals("color", type)) {
            String value = SkinManager.getInstance().getColorValue(group, resKey);
            if (TextUtils.isEmpty(value)) return;
            int color = Color.parseColor(value);
            drawable = new ColorDrawable(color);
        }
        if (drawable != null && view instanceof ImageView) {
            ((ImageView)view).setImageDrawable(drawable);
        }
    }
}
