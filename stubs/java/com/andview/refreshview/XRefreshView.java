// Stand-in for XRefreshView (com.andview.refreshview): the pull-to-refresh container, here a plain
// vertical layout that holds its content. Only what the app's subclass uses.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class XRefreshView extends LinearLayout {
    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
