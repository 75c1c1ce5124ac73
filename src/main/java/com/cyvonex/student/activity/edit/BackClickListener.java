/*
 * Forwards clicks to the edit activity's onCloseClick, which logs the close event and finishes the
 * screen.
 */
package com.cyvonex.student.activity.edit;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    private final StudentDetailEditActivity activity;

    public BackClickListener(StudentDetailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onCloseClick(v);
    }
}
