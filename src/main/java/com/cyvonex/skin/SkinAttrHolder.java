/*
 * Pairs one view with the skin attributes collected for it, and reapplies each attribute to that
 * view, in list order, whenever applySkin is called.
 */
package com.cyvonex.skin;

import android.view.View;

import com.cyvonex.skin.applier.SkinAttr;

import java.util.ArrayList;
import java.util.List;

public class SkinAttrHolder {
    public List<SkinAttr> skinAttrs = new ArrayList<>();
    public View view;

    public void applySkin() {
        if (skinAttrs == null || skinAttrs.size() == 0) {
            return;
        }
        for (SkinAttr skinAttr : skinAttrs) {
            skinAttr.apply(view);
        }
    }
}
