/*
 * Chooses and fills in the SkinAttr subclass for a view attribute. The resource value is tested
 * before the attribute name: a value containing selector always gives SelectorSkinAttr, and one
 * containing shape gives ShapeSkinAttr when the loaded entry is a color; otherwise the name picks
 * among background, src and tabBackground.
 */
package com.cyvonex.skin.applier;

import android.content.Context;
import android.text.TextUtils;

import com.cyvonex.skin.SkinManager;
import com.cyvonex.skin.entity.ResBean;

public class SkinAttrFactory {

    public final static String BACKGROUND = "background";
    public final static String TAB_BACKGROUND = "tabBackground";
    public final static String SELECTOR = "selector";
    public final static String SHAPE = "shape";
    public final static String SRC = "src";

    /**
     * Accepts exactly four names, background, selector, src and tabBackground; any other name,
     * including null, gives false.
     */
    public static boolean isSupportedAttr(String attrName) {
        if (BACKGROUND.equals(attrName)) {
            return true;
        } else if (SELECTOR.equals(attrName)) {
            return true;
        } else if (SRC.equals(attrName)) {
            return true;
        } else if (TAB_BACKGROUND.equals(attrName)) {
            return true;
        }
        return false;
    }

    public static SkinAttr create(Context context, String attrName, int styleIndex, String attrValue, String viewType, String resKey, String group) {
        SkinAttr mSkinAttr = null;
        ResBean resBean = SkinManager.getInstance().getResBean(group, resKey);
        // attrValue must be non-null. This is a substring match, so a value such as bg_selector
        // takes the selector path whatever the attribute name.
        if (attrValue.contains(SELECTOR)) {
            mSkinAttr = new SelectorSkinAttr();
        } else if (attrValue.contains(SHAPE) && resBean != null
                && TextUtils.equals(resBean.getType(), "color")) {
            mSkinAttr = new ShapeSkinAttr();
        } else if (BACKGROUND.equals(attrName)) {
            mSkinAttr = new BackgroundSkinAttr();
        } else if (SRC.equals(attrName)) {
            mSkinAttr = new SrcSkinAttr();
        } else if (TAB_BACKGROUND.equals(attrName)) {
            mSkinAttr = new SelectorSkinAttr();
        }
        // Returns null when nothing matched, for example a shape value whose entry is not a color
        // under an attribute name other than the three handled here.
        if (mSkinAttr != null) {
            mSkinAttr.context = context;
            mSkinAttr.attrName = attrName;
            mSkinAttr.styleIndex = styleIndex;
            mSkinAttr.attrValue = attrValue;
            mSkinAttr.viewType = viewType;
            mSkinAttr.resKey = resKey;
            mSkinAttr.group = group;
        }
        return mSkinAttr;
    }
}
