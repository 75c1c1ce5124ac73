/*
 * Base for one skinnable attribute of a view: apply looks up the entry for group and resKey and
 * passes its type, or an empty string when the entry or its type is missing, to the subclass.
 */
package com.cyvonex.skin.applier;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cyvonex.skin.SkinManager;
import com.cyvonex.skin.entity.ResBean;

public abstract class SkinAttr {
    public String attrName;
    public Context context;
    public int styleIndex;
    public String viewType;
    public String attrValue;
    public String resKey;
    public String group;

    public void apply(View view) {
        ResBean resBean = SkinManager.getInstance().getResBean(group, resKey);
        if (resBean == null || TextUtils.isEmpty(resBean.getType())) {
            applyType(view, "");
        } else {
            applyType(view, resBean.getType());
        }
    }

    public abstract void applyType(View view, String type);
}
