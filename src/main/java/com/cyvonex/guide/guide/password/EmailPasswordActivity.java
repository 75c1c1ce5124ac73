/*
 * Screen where a user enters the password for the email address passed in the intent, along with a
 * third-party channel and token, to link that channel to an existing account. The next button
 * sends the shown email and typed password to EmailPasswordPresenterImpl. The presenter answers
 * through the ThirdPartyLoginContract.View callbacks here, which show or hide loading, show
 * errors, or navigate onward. A global layout listener hides the title and content text while the
 * visible window shrinks and restores them when it grows. onDestroy removes that listener and
 * detaches the presenter, pairing the setup done in onCreate.
 */
package com.cyvonex.guide.guide.password;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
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
import com.cyvonex.guide.guide.email.EmailActivity;
import com.cyvonex.log.Logger;
import com.cyvonex.utils.ui.ImmersionHelper;

import me.lanvitia.lib.tracker.user.UserPageTracker;

public class EmailPasswordActivity extends BaseActivity implements ThirdPartyLoginContract.View {

    /**
     * Channel and token come from the intent and are replaced by showLoginAndBindView and
     * showBindPreviousAccountView; the next button reads them here, so those replacements apply to
     * the next bind attempt.
     */
    private String channel;
    private String email;
    private String token;

    private View emailPasswordLayout;
    private View toolbar;
    private ImageView backButton;
    private TextView forgetPasswordText;
    private TextView titleText;
    private TextView contentText;
    private TextView emailText;
    private ClearEditText passwordInput;
    private ImageView nextButton;
    private View loadingView;

    private EmailPasswordPresenterImpl presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout is inflated with it.
        setTheme(R.style.AppTransluteTheme);
        channel = getIntent().getStringExtra("channel");
        email = getIntent().getStringExtra("email");
        token = getIntent().getStringExtra("token");
        setContentView(R.layout.guide_activity_email_password);

        initViews();
        // The activity is passed as the Context the presenter uses for services, account storage
        // and tracking.
        presenter = new EmailPasswordPresenterImpl(this);
        // setView also registers the presenter on EventBus; the matching unregister happens
        // through detachView in onDestroy.
        presenter.setView(this);
        //页面埋点
        UserPageTracker.trackFromView(this, "teacher_new_app_email_bond_view", "email_bond", "GOOGLE".equals(channel) ? "google" : "facebook");
    }

    private void initViews() {

        emailPasswordLayout = findViewById(R.id.cl_enter_email_password);
        toolbar = findViewById(R.id.rl_toolbar);
        backButton = (ImageView) findViewById(R.id.iv_back);
        forgetPasswordText = (TextView) findViewById(R.id.tv_forget_password);
        titleText = (TextView) findViewById(R.id.tv_email_password_title);
        contentText = (TextView) findViewById(R.id.tv_email_password_content);
        emailText = (TextView) findViewById(R.id.tv_email);
        passwordInput = (ClearEditText) findViewById(R.id.cet_password);
        nextButton = (ImageView) findViewById(R.id.iv_next);
        loadingView = findViewById(R.id.rl_loading);

        // ADJUST_RESIZE makes the window shrink when the keyboard opens, which is the height
        // change layoutListener measures.
        ImmersionBar.with(this)
                .keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .titleBar(toolbar)
                .statusBarDarkFont(true, 0.2f)
                .init();

        // The listener is removed in onDestroy; adding it without that removal would keep it on
        // the view tree observer.
        emailPasswordLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        forgetPasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The keyboard is closed before leaving for the reset-password route so it does
                // not stay over the next screen.
                hideKeyboard();
                Router.getInstance().build("/account/reset_password").navigation();
            }
        });

        emailText.setText(email);
        // Channel matching here ignores case, while the tracking calls use an exact "GOOGLE"
        // match, so any other spelling is tracked as "facebook".
        contentText.setText("GOOGLE".equalsIgnoreCase(channel) ? getString(R.string.guide_cyvonex_email_password_content_google) : getString(R.string.guide_cyvonex_email_password_content_facebook));

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The email is read back from the TextView rather than the field, so an address
                // set by a later callback is the one sent. Both values are trimmed, and an empty
                // result for either ends the click without a request.
                String userEmail = emailText.getText().toString().trim();
                String password = passwordInput.getText().toString().trim();
                if (TextUtils.isEmpty(userEmail) || TextUtils.isEmpty(password)) {
                    return;
                }
                presenter.bind(userEmail, password, channel, token);
            }
        });
    }

    private void hideKeyboard() {
        // Uses the layout's window token, so it only has an effect while that view is attached to
        // a window.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(emailPasswordLayout.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionHelper.destroyImmersionBar(this);
        emailPasswordLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        // Clears pending requests and drops the view reference, so presenter results arriving
        // after this point are not delivered to the destroyed screen.
        presenter.detachView();
    }

    @Override
    public void showNetworkErrorView() {
        // Non-cancelable dialog: the user must pick one of the two buttons. The positive button
        // opens the system-detect route and the negative one just dismisses.
        AlertDialog.Builder builder  = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        String message = getResources().getString(R.string.guide_cyvonex_third_party_login_network_error);
        builder.setMessage(message);
        String ok = getResources().getString(R.string.ok);
        builder.setPositiveButton(ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Router.getInstance().build("/detect/system_detect").navigation();
            }
        });
        String cancel = getResources().getString(R.string.cancel);
        builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void hideNetworkErrorView() {

    }

    @Override
    public void showLoadingView() {
        // Shown when bind starts. Every presenter path hides it again except a successful bind,
        // which leaves it up until onMessage runs.
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingView() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showRequiredEmailView(String channel, String email, String token) {

        // Hands the same channel, email and token to EmailActivity so the user can supply an
        // address, then closes this screen.
        Intent intent = new Intent(this, EmailActivity.class);
        intent.putExtra("channel", channel);
        intent.putExtra("email", email);
        intent.putExtra("token", token);
        startActivity(intent);
        finish();
    }

    @Override
    public void showLoginAndBindView(String channel, String email, String token) {

        // Storing the values the presenter sent makes the next tap of the next button submit them.
        this.channel = channel;
        this.email = email;
        this.token = token;

        // Updating the shown email also changes what the next button submits, since that click
        // reads the TextView.
        emailText.setText(email);
        showToast3(getString(R.string.guide_cyvonex_third_party_login_failed));
    }

    @Override
    public void showBindPreviousAccountView(String channel, String email, String token) {

        // Here the email is the previously bound address taken from the server response, so the
        // next attempt targets that account.
        this.channel = channel;
        this.email = email;
        this.token = token;

        emailText.setText(email);
        showToast3(getString(R.string.guide_cyvonex_third_party_login_failed));
    }

    @Override
    public void showBindNetworkError() {
        // Same dialog as showNetworkErrorView, used when the login step succeeded but the bind
        // request itself failed.
        AlertDialog.Builder builder  = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        String message = getResources().getString(R.string.guide_cyvonex_third_party_login_network_error);
        builder.setMessage(message);
        String ok = getResources().getString(R.string.ok);
        builder.setPositiveButton(ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Router.getInstance().build("/detect/system_detect").navigation();
            }
        });
        String cancel = getResources().getString(R.string.cancel);
        builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void showBindServerError(String errorMessage) {

        // The message is either server text from the login header or the generic failure string
        // chosen by the presenter.
        showToast3(errorMessage);
    }

    @Override
    public void showApplicationStatusActivity(boolean isNewAccount) {

        // is_new_account tells the application-status screen which case applies; onMessage always
        // passes false.
        Router.getInstance().build("/account/application_status")
                              .withBoolean("is_new_account", isNewAccount)
                              .navigation();
        finish();
    }

    @Override
    public void showMainActivity() {

        // Opens the home screen on tab 0. This screen finishes only in onArrival; if the route is
        // lost it stays open and only logs.
        Router.getInstance().build("/application/home")
                              .withInt("tab", 0)
                              .navigation(EmailPasswordActivity.this, new NavCallback() {
                                  @Override
                                  public void onArrival(Postcard postcard) {

                                      finish();
                                      Logger.info("EmailPasswordActivity", "login success");
                                  }

                                  @Override
                                  public void onLost(Postcard postcard) {
                                      super.onLost(postcard);
                                      Logger.info("EmailPasswordActivity", "main activity not found");
                                  }
                              });
    }

    @Override
    public void finish() {

        // Closing the keyboard after super.finish still works because the view keeps its window
        // token until the activity is destroyed.
        super.finish();
        hideKeyboard();
    }

    /**
     * Compares each visible-frame height with the previous one and uses a 150-pixel margin to
     * ignore small changes. Example: 1800 then 1000 gives 1800 > 1150, so both texts hide; 1000
     * then 1800 gives 1150 < 1800, so they show again. Changes within 150 leave visibility as it
     * was.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        private int lastHeight = 0;

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            emailPasswordLayout.getRootView().getWindowVisibleDisplayFrame(r);
            int screenHeight = r.height();
            // A zero value means no earlier measurement, so the first layout pass only records the
            // height.
            if (lastHeight != 0) {
                if (lastHeight > screenHeight + 150) {
                    titleText.setVisibility(View.GONE);
                    contentText.setVisibility(View.GONE);
                } else if (lastHeight + 150 < screenHeight) {
                    titleText.setVisibility(View.VISIBLE);
                    contentText.setVisibility(View.VISIBLE);
                }
            }
            lastHeight = screenHeight;
        }
    };
}
