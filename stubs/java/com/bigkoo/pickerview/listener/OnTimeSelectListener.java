// Stand-in for Android-PickerView (com.bigkoo.pickerview, unserved): told the date the user submits.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
