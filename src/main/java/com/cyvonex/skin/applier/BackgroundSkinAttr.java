/*
 * Skins a view's background from the current skin: an image entry becomes a drawable loaded from
 * its file, a color entry a solid background color, and any other type leaves the view unchanged.
 */
package com.cyvonex.skin.applier;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.cyvonex.skin.SkinManager;

public class BackgroundSkinAttr extends SkinAttr {

    @Override
    public void applyType(View view, String type) {
        if (TextUtils.equals("image", type)) {
            String path = SkinManager.getInstance().getImagePath(group, resKey);
            if (TextUtils.isEmpty(path)) return;
            Drawable drawable = Drawable.createFromPath(path);
            // createFromPath returns null for an unreadable or undecodable file, and then the
            // existing background stays.
            if (drawable != null) view.setBackgroundDrawable(drawable);
        } else if (TextUtils.equals("color", type)) {
            String value = SkinManager.getInstance().getColorValue(group, resKey);
            if (TextUtils.isEmpty(value)) return;
            int color = Color.parseColor(value);
            view.setBackgroundColor(color);
        }
    }
}
