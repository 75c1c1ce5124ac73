/*
 * Base FragmentActivity that runs the router's inject on itself at creation and reports each
 * lifecycle step to the shared tracker. That keeps it in the activity stack from onCreate until
 * onDestroy. One Toast is reused for every message.
 */
package com.cyvonex.base.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.cyvonex.android.router.Router;

public class BaseActivity extends FragmentActivity {

    private Toast toast;
    private ActivityLifeCycle lifeCycle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Router.getInstance().inject(this);
        // The tracker is assigned here because onResume, onPause and onDestroy all call it after
        // onCreate.
        lifeCycle = ActivityLifeCycleImpl.getInstance();
        lifeCycle.register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifeCycle.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        lifeCycle.onPause(this);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        return super.dispatchTouchEvent(ev);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the activity here lets the tracker end the process once the last activity is
        // gone after exit().
        lifeCycle.unregister(this);
    }

    /**
     * 显示Toast，两次Toast之间不会有延时
     */
    protected void showToast3(String message) {
        // The first call creates the Toast, and later calls swap its text and show it again. A new
        // message therefore replaces the one on screen instead of waiting behind it.
        if (toast == null) {
            toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.show();
    }


    /**
     * 显示Toast
     */
    protected void showToast2(@StringRes int stringRes) {
        showToast3(getString(stringRes));
    }
}
