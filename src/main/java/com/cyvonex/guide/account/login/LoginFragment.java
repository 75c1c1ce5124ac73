/*
 * Adds an optional static hook to the base login screen: after the base initView, a registered
 * DebugDelegate receives the activity, the root view, this fragment as popup view interface and
 * both input fields, and it is also passed popup child views. With no delegate set, the screen
 * behaves exactly like its base class.
 */
package com.cyvonex.guide.account.login;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.cyvonex.commonui.popupewindow.CommonPopupWindow;

public class LoginFragment extends BaseLoginFragment implements CommonPopupWindow.ViewInterface {

    /**
     * Static, so it is shared by all instances; it must be set before initView runs to take part
     * in setup.
     */
    private static DebugDelegate delegate;

    @Override
    protected void initView() {
        super.initView();

        if (delegate != null) {
            delegate.onInitView(mActivity, mRoot, this, mLogInEmailAddress, mLogInPassword);
        }
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        if (delegate != null) {
            delegate.onGetChildView(view, layoutResId);
        }
    }

    public interface DebugDelegate {
        void onInitView(Activity activity, View mRoot, CommonPopupWindow.ViewInterface viewInterface,
                        EditText logInEmailAddress, EditText logInPassword);

        void onGetChildView(View view, int layoutResId);
    }

    public static void setDelegate(DebugDelegate newDelegate) {
        delegate = newDelegate;
    }

}
