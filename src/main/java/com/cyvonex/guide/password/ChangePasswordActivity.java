/*
 * Lets a signed-in user change their password. Watchers copy each field's text into a string field
 * and re-evaluate the confirm button, which is enabled only when all three strings are non-empty.
 * On confirm, submit checks that the new passwords match, are at least 8 characters and pass a
 * composition rule. It then RSA-encrypts the current and new passwords into a BinaryPayload
 * alongside the session token and calls GuideService.updatePassword. Success locks the screen
 * against further submits and calls preLogout two seconds later; failure shows the server's
 * message or a generic network error.
 */
package com.cyvonex.guide.password;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.commonui.ClearEditText;
import com.cyvonex.guide.R;
import com.cyvonex.guide.account.RsaEncryptor;
import com.cyvonex.guide.service.GuideService;
import com.cyvonex.network.GrpcException;
import com.cyvonex.service.amidala.protobuf.classroom.ResultMessage;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.BinaryPayload;
import com.cyvonex.utils.ui.DialogUtils;

import java.util.regex.Pattern;

import rx.Subscriber;

@Route(path = "/account/change_password")
public class ChangePasswordActivity extends SuperActivity {

    private ClearEditText currentPasswordEdit;
    private ClearEditText newPasswordEdit;
    private ClearEditText confirmPasswordEdit;
    private TextView confirmButton;

    /**
     * Latest text of each field, null until that field is first edited; submit and isInputValid
     * read these, not the views.
     */
    private String currentPassword;
    private String newPassword;
    private String confirmPassword;
    /**
     * requesting blocks taps while a call is in flight; passwordChanged stays true after success,
     * so every later tap is ignored.
     */
    private boolean requesting = false;
    private boolean passwordChanged = false;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        initViews();
        // All three strings are still null here, so the button starts disabled.
        updateConfirmButton();
    }

    private void initViews() {
        showBackBar();

        setRightButton(R.layout.header_right_text_button, null);
        // The header button only exists after setRightButton inflates it, so this lookup must
        // follow that call.
        confirmButton = (TextView) findViewById(R.id.header_right_text_button);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        confirmButton.setText("Confirm");
        currentPasswordEdit = (ClearEditText) findViewById(R.id.edit_current_text);
        currentPasswordEdit.setTypeface(Typeface.DEFAULT);
        currentPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                currentPassword = s.toString();
                updateConfirmButton();
            }
        });
        newPasswordEdit = (ClearEditText) findViewById(R.id.edit_new_text);
        newPasswordEdit.setTypeface(Typeface.DEFAULT);
        newPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                newPassword = s.toString();
                updateConfirmButton();
            }
        });
        confirmPasswordEdit = (ClearEditText) findViewById(R.id.edit_new_again_text);
        confirmPasswordEdit.setTypeface(Typeface.DEFAULT);
        confirmPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                confirmPassword = s.toString();
                updateConfirmButton();
            }
        });
    }

    private void submit() {
        if (requesting || passwordChanged) {
            return; // already request
        }
        // TextUtils.equals accepts nulls; the button is enabled only after isInputValid passes, so
        // newPassword is non-null by the length check below.
        if (!TextUtils.equals(newPassword, confirmPassword)) {
            DialogUtils.showAlert(ChangePasswordActivity.this, getString(R.string.new_passwords_not_match), getString(R.string.ok_uppercase));
        } else if (newPassword.length() < 8) {
            Toast.makeText(this, "Please use at least 8 characters.", Toast.LENGTH_SHORT).show();
        } else if (!Pattern.matches("(?!^[0-9]+$)(?!^[a-z]+$)(?!^[A-Z]+$)(?!^[!\"#$%&'()*+,-./:;<=>?@\\[\\]^_`\\\\{|}~\\s]+$)^[0-9A-Za-z!\"#$%&'()*+,-./:;<=>?@\\[\\]^_`\\\\{|}~\\s]{8,30}$", newPassword)) {
            Toast.makeText(this, "Please use a mix of letters, numbers & symbols.", Toast.LENGTH_SHORT).show();
        } else {
            String token = AccountManagerImpl.getInstance(this).getToken();
            // Returns with no message and before requesting is set, so a later tap can try again.
            if (TextUtils.isEmpty(token)) {
                return;
            }
            // Set before the call, so a second tap during the request is ignored by the first
            // check.
            requesting = true;
            showLoadingView();
            BinaryPayload binaryPayload = new BinaryPayload();
            binaryPayload.text = token;
            // When encryption returns null, the payload's data field is left unset.
            byte[] data = RsaEncryptor.getInstance().encrypt(currentPassword);
            if (data != null) {
                binaryPayload.data = data;
            }
            byte[] extra = RsaEncryptor.getInstance().encrypt(newPassword);
            if (data != null) {
                binaryPayload.extraData = extra;
            }
            GuideService.updatePassword(this, binaryPayload).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    requesting = false;
                    hideLoadingView();
                    // A GrpcException with a non-empty message is shown as a dialog; anything else
                    // falls through to the network-error toast.
                    if (e != null && e instanceof GrpcException) {
                        String msg = ((GrpcException) e).getMessage();
                        if (!TextUtils.isEmpty(msg)) {
                            DialogUtils.showAlert(ChangePasswordActivity.this, msg, getString(R.string.ok_uppercase));
                            return;
                        }
                    }
                    Toast.makeText(ChangePasswordActivity.this, R.string.network_error, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onNext(Object response) {
                    // The raw Subscriber hands over Object, so the response is cast to
                    // ResultMessage.
                    onPasswordChanged((ResultMessage) response);
                }

                public void onPasswordChanged(ResultMessage response) {
                    requesting = false;
                    // Never reset, so submit ignores every tap for the rest of this activity's
                    // life.
                    passwordChanged = true;
                    hideLoadingView();
                    Toast.makeText(ChangePasswordActivity.this, R.string.password_change_success, Toast.LENGTH_LONG).show();
                    // Posting through the button's handler runs preLogout on the main thread 2000
                    // ms after the success toast.
                    confirmButton.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AccountManagerImpl.getInstance(ChangePasswordActivity.this).preLogout();
                        }
                    }, 2000);
                }
            });
        }
    }

    private void updateConfirmButton() {
        boolean enabled = isInputValid();
        setConfirmEnabled(enabled);
    }

    private void setConfirmEnabled(boolean enabled) {
        confirmButton.setEnabled(enabled);
        confirmButton.setTextColor(enabled ? getResources().getColor(R.color.text_black_color) : getResources().getColor(R.color.text_light_gray_color));
    }

    /**
     * Checks only emptiness; matching, length and composition are enforced in submit.
     */
    private boolean isInputValid() {
        boolean valid = true;
        if (TextUtils.isEmpty(currentPassword)) {
            valid = false;
        } else if (TextUtils.isEmpty(newPassword)) {
            valid = false;
        } else if (TextUtils.isEmpty(confirmPassword)) {
            valid = false;
        }
        return valid;
    }

    @Override
    public void retryLoad() {

    }
}
