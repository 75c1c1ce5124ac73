/*
 * Loads fonts from the app's assets under fonts/ and keeps each Typeface in a static map by name,
 * so each file is read only once per process; the context is used only for that first load.
 */
package com.cyvonex.commonui.font;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontCache {

    private static HashMap<String, Typeface> typefaces = new HashMap<>();

    public static Typeface getTypeface(Context context, String fontName){
        if (!typefaces.containsKey(fontName)) {
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
            typefaces.put(fontName, font);
        }
        return typefaces.get(fontName);
    }
}
