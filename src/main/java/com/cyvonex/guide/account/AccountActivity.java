/*
 * Hosts the account screen, showing either the login or the sign-up fragment in one container,
 * chosen by fromType (the "from_type" extra). onCreate runs Dagger injection, picks and commits
 * the fragment, and then asks it to start its entry animation. The loginMode and signUpMode flags
 * record which fragment was shown, and onKeyDown uses them to pass a Back press to that fragment's
 * back() instead of finishing the activity.
 */
package com.cyvonex.guide.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.base.activity.BaseActivity;
import com.cyvonex.guide.R;
import com.cyvonex.guide.account.login.LoginFragment;
import com.cyvonex.guide.account.signup.SignUpFragment;
import com.cyvonex.guide.injector.DaggerGuideComponent;
import com.cyvonex.runtime.BaseRuntime;
import com.cyvonex.utils.ui.ImmersionHelper;

/**
 * 其中 from_type :
 * =login的话进入登录界面,   =signup的话进入注册界面
 */
@Route(path = "/account/account_page")
public class AccountActivity extends BaseActivity {
    @Autowired(name = "from_type")
    String fromType;
    private LoginFragment loginFragment;
    private SignUpFragment signUpFragment;
    private FragmentTransaction fragmentTransaction;
    public static final String TYPE_LOGIN = "login";
    public static final String TYPE_SIGN_UP = "signup";
    /**
     * At most one of the two flags is true. Both stay false when fromType matched neither value.
     */
    private boolean loginMode;
    private boolean signUpMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectDependencies();
        setTheme(R.style.AppTransluteTheme);
        setContentView(R.layout.activity_account);
        // The transaction is committed once, in whichever branch matches; a second commit on it
        // would throw.
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // A fromType that is null or is neither "login" nor "signup" adds no fragment and leaves
        // both flags false, so the screen stays empty and Back is still swallowed.
        if (TextUtils.equals(fromType, TYPE_LOGIN)) {//来自注册界面还是登陆界面
            loginMode = true;
            signUpMode = false;
            if (loginFragment == null) {
                loginFragment = new LoginFragment();
            }
            fragmentTransaction.replace(R.id.frameLayout_view, loginFragment).commit();
            // commit() only schedules the replace, so this call may run before the fragment has
            // created its view.
            loginFragment.startAnimation();
        } else if (TextUtils.equals(fromType, TYPE_SIGN_UP)) {
            signUpMode = true;
            loginMode = false;
            if (signUpFragment == null) {
                signUpFragment = new SignUpFragment();
            }
            fragmentTransaction.replace(R.id.frameLayout_view, signUpFragment).commit();
            signUpFragment.startAnimation();
        }
        ImmersionHelper.immersionBar(this).init();
    }

    private void injectDependencies() {
        DaggerGuideComponent.builder().baseComponent(BaseRuntime.getComponent()).build().inject(this);
    }

    /**
     * Because outState stays empty, a recreated activity has no saved fragments and relies on
     * onCreate's replace with a fresh fragment.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不调用 super，不保存状态
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here. Each flag is cleared after its first press, so a second
        // Back press only returns true and does nothing else.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (loginMode && loginFragment != null) {
                loginFragment.back();
                loginMode = false;
            }
            if (signUpMode && signUpFragment != null) {
                signUpFragment.back();
                signUpMode = false;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionHelper.destroyImmersionBar(this);
    }

}
