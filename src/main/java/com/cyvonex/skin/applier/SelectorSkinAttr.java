/*
 * Builds a two-state image for an ImageView from two skin entries named by the resource key plus
 * Normal and plus Selected, so key tab reads tabNormal and tabSelected. Each entry may be an image
 * file or a color, and both must load or the view is left as it is. The result shows the selected
 * drawable when the view is selected and the normal one otherwise, and the view's minimum size
 * comes from the selected drawable.
 */
package com.cyvonex.skin.applier;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.cyvonex.skin.SkinManager;
import com.cyvonex.skin.entity.ResBean;

public class SelectorSkinAttr extends SkinAttr {

    @Override
    public void applyType(View view, String type) {
        // The type passed in by apply is ignored; the types of the two suffixed entries decide how
        // each drawable is loaded.
        ResBean resNormal = SkinManager.getInstance().getResBean(group, resKey + "Normal");
        ResBean resSelected = SkinManager.getInstance().getResBean(group, resKey + "Selected");
        if (resNormal == null || resSelected == null) {
            return;
        }
        String typeNormal = resNormal.getType();
        String typeSelected = resSelected.getType();
        if (TextUtils.isEmpty(typeNormal) || TextUtils.isEmpty(typeSelected)) {
            return;
        }
        Drawable drawableNormal = loadDrawable("Normal", typeNormal);
        Drawable drawableSelected = loadDrawable("Selected", typeSelected);
        if (drawableNormal == null || drawableSelected == null) {
            return;
        }
        int selectedWidth = drawableSelected.getIntrinsicWidth();
        int selectedHeight = drawableSelected.getIntrinsicHeight();
        StateListDrawable stateListDrawable = createStateList(drawableNormal, drawableSelected);
        // Views that are not ImageView get nothing, even though both drawables were built.
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            imageView.setMinimumHeight(selectedHeight);
            imageView.setMinimumWidth(selectedWidth);
            imageView.setImageDrawable(stateListDrawable);
        }
    }

    private StateListDrawable createStateList(Drawable normal, Drawable selected) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable uses the first state set that matches, so selected must come before
        // enabled; the empty set is the fallback for a disabled, unselected view.
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selected);
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, normal);
        stateListDrawable.addState(new int[]{}, normal);
        return stateListDrawable;
    }

    private Drawable loadDrawable(String state, String type) {
        Drawable drawable = null;
        // Types other than image and color leave the drawable null, which makes applyType return
        // without changes.
        if (TextUtils.equals("image", type)) {
            String path = SkinManager.getInstance().getImagePath(group, resKey + state);
            if (TextUtils.isEmpty(path)) return null;
            Bitmap bit = BitmapFactory.decodeFile(path);
            if (bit == null) return null;
            // Gives the bitmap a stated density of 320 so BitmapDrawable, built with the app
            // resources, scales its intrinsic size from that density to the display's.
            bit.setDensity(320);
            drawable = new BitmapDrawable(context.getResources(), bit);
        } else if (TextUtils.equals("color", type)) {
            String value = SkinManager.getInstance().getColorValue(group, resKey + state);
            if (TextUtils.isEmpty(value)) return null;
            int color = Color.parseColor(value);
            drawable = new ColorDrawable(color);
        }
        return drawable;
    }
}
