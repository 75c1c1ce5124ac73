/*
 * Sends a password-reset email request and enforces a 60-second cooldown between requests. The
 * reset button is enabled by the email field's state listener, and a tap runs requestReset, which
 * records lastResetTime, starts a countdown and calls GuideService.resetPassword. The countdown is
 * a runnable posted to a main-looper handler every 500 ms; each tick calls updateResetButton,
 * which shows the remaining seconds and stops the loop once the interval has passed. Server codes
 * are mapped to account result constants and handled in handleResetResult, which clears
 * lastResetTime on failures so the cooldown ends at once.
 */
package com.cyvonex.guide.password;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.commonui.ClearEditText;
import com.cyvonex.guide.R;
import com.cyvonex.guide.service.GuideService;
import com.cyvonex.log.Logger;
import com.cyvonex.service.amidala.protobuf.classroom.ResultMessage;
import com.cyvonex.service.amidala.protobuf.request.common.nano.StringRequest;

import rx.Subscriber;

@Route(path = "/account/reset_password")
public class ForgetPasswordActivity extends SuperActivity implements View.OnClickListener {
    private ClearEditText emailEdit;
    private TextView resetButton;

    private String email;
    /**
     * -1 means no request yet; any current time minus -1 exceeds the interval, so the first
     * request is allowed.
     */
    private long lastResetTime = -1; // last time when reset request sent
    private long resetIntervalMillis = 60 * 1000L;
    /**
     * True from sending until handleResetResult runs, so a second tap in that window is dropped.
     */
    private boolean requesting = false;
    /**
     * Only startCountdown, stopCountdown and the runnable use it, and all of them run after
     * onCreate has created it.
     */
    private Handler handler;

    private boolean countingDown = false;
    private boolean destroyed = false;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        initViews();

        handler = new Handler(Looper.getMainLooper());
    }

    private void initViews() {
        showBackBar();

        emailEdit = (ClearEditText) findViewById(R.id.user_email_address);
        resetButton = (TextView) findViewById(R.id.reset_password);
        resetButton.setEnabled(false);
        resetButton.setOnClickListener(this);
        emailEdit.setEditTextStateListener(new ClearEditText.EditTextStateListener() {
            @Override
            public void editTextStateChange(int chanageLength) {
                // While the cooldown lasts, the countdown owns the button text and state, so edits
                // leave it alone.
                if (!canRequestReset()) {
                    return; // still in counting down
                }
                // Enables the button only for non-blank text reported with a value of 6; any other
                // report disables it.
                if (!TextUtils.isEmpty(emailEdit.getText().toString().trim()) && chanageLength == 6) {
                    resetButton.setText("Reset Password");
                    resetButton.setTextColor(getResources().getColor(R.color.colorWhite));
                    resetButton.setEnabled(true);
                } else {
                    resetButton.setText("Reset Password");
                    resetButton.setTextColor(getResources().getColor(R.color.login_button_text_color));
                    resetButton.setEnabled(false);
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any throwable raised while dispatching is swallowed, and the event is reported as not
        // consumed.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Throwable t) {
            return false;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.reset_password) {
            // Trimmed text; this local shadows the field, which requestReset sets for the success
            // message.
            String email = emailEdit.getText().toString().trim();
            requestReset(email);
        }
    }

    private void requestReset(String email) {
        // Also covers clicks within the cooldown, though the button is normally disabled then.
        if (!canRequestReset()) {
            return;
        }
        if (requesting) { // already requesting
            return;
        }
        this.email = email;
        // handler.post runs the first tick later on the main loop, after lastResetTime is set
        // below, so it shows 60s: remain is about 60000 ms and 60000 / 1000 = 60; half a second
        // later 59500 / 1000 shows 59s.
        startCountdown();
        requesting = true;
        lastResetTime = System.currentTimeMillis();

        StringRequest request = new StringRequest();
        request.text = email;

            GuideService.resetPassword(this, request).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Every stream error, whatever its kind, is reported as a network error.
                    handleResetResult(AccountManagerImpl.RESULT_EXCEPTION_NET_ERROR);
                }

                @Override
                public void onNext(Object response) {
                    handleResponse((ResultMessage) response);
                }

                public void handleResponse(ResultMessage response) {
                    // Server type 0 maps to success, 1 to account not found, 6 to 8 to locked, and
                    // any other value to network error.
                    int responseCode = response.item.type;
                    switch (responseCode){
                        case  0:
                            handleResetResult(AccountManagerImpl.RESULT_RESET_SUCCESS);
                            break;
                        case  1:
                            handleResetResult(AccountManagerImpl.RESULT_RESET_ACCOUNT_NOT_FOUND);
                            break;
                        case  6:
                        case  7:
                        case  8:
                            handleResetResult(AccountManagerImpl.RESULT_RESET_ACCOUNT_LOCKED);
                            break;
                        default:
                            handleResetResult(AccountManagerImpl.RESULT_EXCEPTION_NET_ERROR);
                            break;
                    }
                }
            });
    }

    // 41: reset mail sent, 42: account not found, 43: account locked, 31: network error
    private void handleResetResult(int errno) {
        // For every result except 41, lastResetTime goes back to -1. The next updateResetButton
        // then stops the countdown and re-enables the button if the field has text. After 41 the
        // 60 s countdown keeps running.
        requesting = false;
        switch (errno) {
            case AccountManagerImpl.RESULT_RESET_ACCOUNT_NOT_FOUND:
                lastResetTime = -1;
                Toast.makeText(this, getString(R.string.reset_password_account_not_found), Toast.LENGTH_SHORT).show();
                break;
            case AccountManagerImpl.RESULT_RESET_ACCOUNT_LOCKED:
                lastResetTime = -1;
                Toast.makeText(this, getString(R.string.account_locked), Toast.LENGTH_SHORT).show();
                break;
            case AccountManagerImpl.RESULT_EXCEPTION_NET_ERROR:
                lastResetTime = -1;
                Toast.makeText(this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                break;
            case AccountManagerImpl.RESULT_RESET_SUCCESS:
                Toast.makeText(this, getString(R.string.reset_password_success) +  " " + email, Toast.LENGTH_SHORT).show();
                break;
        }
        // On success this redraws the remaining seconds right away instead of waiting for the next
        // tick.
        updateResetButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending tick and sets destroyed, which the runnable checks before redrawing
        // or re-posting.
        stopCountdown();
        destroyed = true;
    }

    private boolean canRequestReset() {
        Logger.debug("ForgetPasswordActivity", "checkLastTime()");
        long current = System.currentTimeMillis();
        // Strictly greater: with lastResetTime at 1000, a request at 61000 is still refused and
        // one at 61001 is allowed.
        if (current - lastResetTime > resetIntervalMillis) {
            return true;
        } else {
            return false;
        }
    }

    // udpate button with countdown time
    private void updateResetButton() {
        Logger.debug("ForgetPasswordActivity", "updateResetButton()");
        long current = System.currentTimeMillis();
        long past = current - lastResetTime;
        if (past > resetIntervalMillis) {
            stopCountdown();
            if (!TextUtils.isEmpty(emailEdit.getText().toString().trim())) {
                resetButton.setText("Reset Password");
                resetButton.setTextColor(getResources().getColor(R.color.colorWhite));
                resetButton.setEnabled(true);
            } else {
                resetButton.setText("Reset Password");
                resetButton.setTextColor(getResources().getColor(R.color.login_button_text_color));
                resetButton.setEnabled(false);
            }
        } else {
            long remain = resetIntervalMillis - past;
            // Integer division rounds down, so 59999 ms left shows 59s and the last 999 ms show
            // 0s.
            resetButton.setText(String.format("%ds", remain / 1000));
            resetButton.setTextColor(getResources().getColor(R.color.login_button_text_color));
            resetButton.setEnabled(false);
        }
    }

    private void startCountdown() {
        countingDown = true;
        handler.post(countdownRunnable);
    }

    private void stopCountdown() {
        countingDown = false;
        handler.removeCallbacks(countdownRunnable);
    }

    /**
     * Re-posts itself every 500 ms while countingDown and not destroyed; updateResetButton calls
     * stopCountdown once the interval passes, which ends the chain.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (countingDown && !destroyed) {
                updateResetButton();
                handler.postDelayed(countdownRunnable, 500);
            }
        }
    };

    @Override
    public void retryLoad() {

    }
}
