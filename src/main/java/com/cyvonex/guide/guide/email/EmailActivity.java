/*
 * Screen that asks for an email after a third-party login returned without one. It reads channel,
 * email and token from the intent extras, and its next button sends the typed email with them
 * through NoEmailPresenter.bind. The presenter calls back into the ThirdPartyLoginContract.View
 * methods here. These show a loader, an error dialog or a toast, or route to the home,
 * application-status or EmailPasswordActivity screen. onDestroy detaches the presenter so that
 * later results reach no view.
 */
package com.cyvonex.guide.guide.email;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.gyf.barlibrary.ImmersionBar;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.activity.BaseActivity;
import com.cyvonex.commonui.ClearEditText;
import com.cyvonex.guide.R;
import com.cyvonex.guide.guide.ThirdPartyLoginContract;
import com.cyvonex.guide.guide.ThirdPartyLoginPresenter;
import com.cyvonex.guide.guide.password.EmailPasswordActivity;
import com.cyvonex.log.Logger;
import com.cyvonex.utils.ui.ImmersionHelper;

import me.lanvitia.lib.tracker.user.UserPageTracker;

public class EmailActivity extends BaseActivity implements ThirdPartyLoginContract.View {

    /**
     * These start from the intent extras and are replaced by showRequiredEmailView. The email sent
     * by bind is the one read from the input, not this field.
     */
    private String email;
    private String channel;
    private String token;
    private View enterEmailView;
    private View toolbarView;
    private ImageView backButton;
    private TextView forgotPasswordText;
    private ClearEditText emailInput;
    private ImageView nextButton;
    private NoEmailPresenter presenter;
    private View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email);
        channel = getIntent().getStringExtra(ThirdPartyLoginPresenter.KEY_CHANNEL);
        email = getIntent().getStringExtra(ThirdPartyLoginPresenter.KEY_EMAIL);
        token = getIntent().getStringExtra(ThirdPartyLoginPresenter.KEY_TOKEN);
        initViews();
        // setView stores this view and also registers the presenter on EventBus, so the detachView
        // call in onDestroy is what unregisters it.
        presenter = new NoEmailPresenter(this);
        presenter.setView(this);
        // Logs the no-email page view once per creation, with the channel as google or facebook.
        UserPageTracker.trackFromView(this,
                "teacher_new_app_no_email_view",
                "no_email",
                ThirdPartyLoginPresenter.CHANNEL_GOOGLE.equals(channel) ? "google" : "facebook");
    }

    private void initViews() {
        enterEmailView = findViewById(R.id.rl_enter_email);
        toolbarView = findViewById(R.id.rl_toolbar);
        backButton = (ImageView) findViewById(R.id.iv_back);
        forgotPasswordText = (TextView) findViewById(R.id.tv_forget_password);
        emailInput = (ClearEditText) findViewById(R.id.tv_email);
        nextButton = (ImageView) findViewById(R.id.iv_next);
        loadingView = findViewById(R.id.rl_loading);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        forgotPasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the keyboard before routing to the password-reset screen.
                hideKeyboard();
                Router.getInstance().build("/account/reset_password").navigation();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed, so empty or all-space input returns without sending any
                // request.
                String email = emailInput.getText().toString().trim();
                if (TextUtils.isEmpty(email)) {
                    return;
                }
                // Sends the typed email together with the channel and token taken from the intent.
                presenter.bind(email, channel, token);
            }
        });

        // Keeps the keyboard hidden on entry and resizes the window when it opens, using the
        // toolbar as the title bar with dark status-bar text.
        ImmersionBar.with(this)
                .keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .titleBar(toolbarView)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Uses the email container's window token to close the soft keyboard.
        inputMethodManager.hideSoftInputFromWindow(enterEmailView.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionHelper.destroyImmersionBar(this);
        // Clears the presenter's view, cancels pending binds and unregisters it from EventBus.
        presenter.detachView();
    }

    @Override
    public void showBindNetworkError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be cancelled by back or an outside tap. OK opens the system-detect
        // screen, and Cancel only closes the dialog.
        builder.setCancelable(false);
        builder.setMessage(getResources().getString(R.string.guide_cyvonex_third_party_login_network_error));
        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Router.getInstance().build("/detect/system_detect").navigation();
            }
        }).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void showBindServerError(String msg) {
        showToast3(msg);
    }

    @Override
    public void showApplicationStatusActivity(boolean isNewAccount) {
        // Passes isNewAccount as the is_new_account extra, then closes this screen.
        Router.getInstance().build("/account/application_status").withBoolean("is_new_account", isNewAccount).navigation();
        finish();
    }

    @Override
    public void showMainActivity() {
        // This screen finishes only once the home route arrives; if the route is lost, it stays
        // open and only a debug line is logged.
        Router.getInstance().build("/application/home").withInt("tab", 0).navigation(this, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                finish();
                Logger.debug("EmailActivity", "login success");
            }

            @Override
            public void onLost(Postcard postcard) {
                super.onLost(postcard);
                Logger.debug("EmailActivity", "main activity not found");
            }
        });
    }

    @Override
    public void showRequiredEmailView(String channel, String email, String token) {
        // Stores the values for later binds and shows the failure toast; no new screen opens.
        this.channel = channel;
        this.email = email;
        this.token = token;
        showToast3(getString(R.string.guide_cyvonex_third_party_login_failed));
    }

    @Override
    public void showLoginAndBindView(String channel, String email, String token) {
        // Both this and showBindPreviousAccountView open EmailPasswordActivity with the same three
        // extras, then close this screen.
        Intent intent = new Intent(this, EmailPasswordActivity.class);
        intent.putExtra(ThirdPartyLoginPresenter.KEY_CHANNEL, channel);
        intent.putExtra(ThirdPartyLoginPresenter.KEY_EMAIL, email);
        intent.putExtra(ThirdPartyLoginPresenter.KEY_TOKEN, token);
        startActivity(intent);
        finish();
    }

    @Override
    public void showBindPreviousAccountView(String channel, String email, String token) {
        Intent intent = new Intent(this, EmailPasswordActivity.class);
        intent.putExtra(ThirdPartyLoginPresenter.KEY_CHANNEL, channel);
        intent.putExtra(ThirdPartyLoginPresenter.KEY_EMAIL, email);
        intent.putExtra(ThirdPartyLoginPresenter.KEY_TOKEN, token);
        startActivity(intent);
        finish();
    }

    @Override
    public void showLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingView() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showNetworkErrorView() {
    }

    @Override
    public void hideNetworkErrorView() {
    }

    @Override
    public void finish() {
        super.finish();
        // Hides the keyboard on every finish, including the routing paths above.
        hideKeyboard();
    }
}
