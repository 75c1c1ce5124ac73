/*
 * Drives the registration screen. It inflates the form, asks the injected presenter for a
 * verification image when the view is created and when the image is tapped, and stores the key
 * that comes back with it. The submit button is enabled only while all four required fields have
 * text and the edit-text state callback reports 6. A tap on submit runs local checks on the email
 * and password in order, then passes the inputs and the stored key to the presenter. The
 * presenter's result level becomes an error label or a toast, or on success a stored token and an
 * inflated success panel. The presenter is attached in onCreateView and detached in onDestroy.
 */
package com.cyvonex.guide.account.signup;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.android.router.Router;
import com.cyvonex.commonui.ClearEditText;
import com.cyvonex.commonui.RelativeLayoutView;
import com.cyvonex.commonui.RoundRectImageView;
import com.cyvonex.guide.R;
import com.cyvonex.guide.account.SuperAnimFragment;
import com.cyvonex.guide.injector.DaggerGuideComponent;
import com.cyvonex.runtime.BaseRuntime;
import com.cyvonex.service.amidala.protobuf.mobile.request.LevelMessage;
import com.cyvonex.utils.DensityUtils;
import me.lanvitia.lib.tracker.user.UserPageTracker;

import java.util.regex.Pattern;

import javax.inject.Inject;

public class SignUpFragment extends SuperAnimFragment implements View.OnClickListener, ClearEditText.EditTextStateListener,
        RelativeLayoutView.KeyBordStateListener,
        SignUpContact.View {
    /**
     * The lookaheads reject a password made only of digits, only of lower-case letters, only of
     * upper-case letters, or only of the listed symbols and whitespace. The main part then needs 8
     * to 30 characters, all drawn from digits, letters, those symbols and whitespace. For example,
     * abcd1234 matches, while abcdefgh and 12345678 do not, and a 31-character password fails on
     * length.
     */
    private static final String PWD_REGEX = "(?!^[0-9]+$)(?!^[a-z]+$)(?!^[A-Z]+$)(?!^[!\"#$%&'()*+,-./:;<=>?@\\[\\]^_`\\\\{|}~\\s]+$)^[0-9A-Za-z!\"#$%&'()*+,-./:;<=>?@\\[\\]^_`\\\\{|}~\\s]{8,30}$";
    private View mRoot;
    private ClearEditText mSignUpEmailAddress;
    private ClearEditText mSignUpPassword;
    private ClearEditText mSignUpRetypePassword;
    private ClearEditText mSignUpVerificationCode;
    private TextView mSignUpSuccessDes;
    private LinearLayout mSignUpSuccessTitle;
    private LinearLayout mSignUpUserInfoLayout;
    private RelativeLayout mSignUpActionLayout;
    private ImageView mSignUpSuccessStartedButton;
    private ImageView mSignUpActionButton;
    private ImageView mSignUpBack;
    private RelativeLayout mSignUpLayout;
    private View mSignUpSuccessView;
    private RelativeLayoutView mSigUpRootView;
    private View mSignUpSeizeViewBottom;
    private TextView mSignUpTitle;
    private TextView mSignUpEmailError;
    private TextView mSignUpPasswordNotMatch;
    private TextView mSignUpPasswordFormatError;
    private RoundRectImageView mSignUpVerificationImg;
    private TextView mSignUpVerificationCodeError;
    private TextView mSignUpReferralCodeError;
    /**
     * True from onCreate until the first keyboard-state callback, which is consumed without any
     * animation.
     */
    private boolean isFirst;
    private ClearEditText mSignUpReferralCode;
    private TextView mSignUpPasswordPrompt;
    private TextView mSignUpPrivacyPolicy;
    /**
     * Opened by the privacy policy link, first in an external viewer and otherwise through the
     * in-app browser route.
     */
    private final String POLICY_URL = "https://t.example/policy";//隐私政策地址
    private View mLoadingView;
    @Inject
    SignUpPresenter mSignUpPresenter;
    /**
     * Key of the verification image currently shown. Each refreshVerifyCode call replaces it, and
     * it is sent with the typed code in the sign-up request.
     */
    private String sVerifyCodeKey;//验证码Key

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirst = true;
        // Injection must happen here, before onCreateView, which uses mSignUpPresenter straight
        // away.
        initInjector();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, @Nullable Bundle savedInstance) {
        mRoot = inflater.inflate(R.layout.signup_layout, null);
        // Attach before requesting the code, because the presenter calls back into this view to
        // show loading and to deliver the image.
        mSignUpPresenter.attachView(this);
        mSignUpPresenter.getVerifyCode();//获取验证码
        initView();

        UserPageTracker.trackUserPageView(mActivity, "sign_up");

        return mRoot;
    }

    private void initInjector() {
        DaggerGuideComponent.builder().baseComponent(BaseRuntime.getComponent()).build().inject(this);
    }

    private void initView() {
        mSigUpRootView = findViewById(R.id.sing_up_root);
        mSigUpRootView.setKeyBordStateListener(this);

        mSignUpLayout = findViewById(R.id.sign_up_layout);
        mSignUpTitle = findViewById(R.id.sign_up_title);
        mSignUpSeizeViewBottom = findViewById(R.id.seize_view_bottom);
        mSignUpBack = findViewById(R.id.sign_up_back);

        mSignUpUserInfoLayout = findViewById(R.id.sign_up_user_info_layout);
        mSignUpEmailAddress = findViewById(R.id.sign_up_email_address);
        mSignUpPassword = findViewById(R.id.sign_up_password);
        mSignUpRetypePassword = findViewById(R.id.sign_up_retype_password);
        mSignUpVerificationCode = findViewById(R.id.sign_up_verification_code);
        mSignUpActionLayout = findViewById(R.id.sign_up_action_layout);
        mSignUpActionButton = findViewById(R.id.sign_up_action_button);
        mSignUpVerificationImg = findViewById(R.id.sign_up_verification_img); // 验证码图片
        // Draws the image at 76 x 34 dp, converted to pixels for the current screen density.
        mSignUpVerificationImg.setIconSize(DensityUtils.dp2px(mActivity, 76), DensityUtils.dp2px(mActivity, 34));
        mSignUpVerificationImg.setRoundRect(10, 10);
        mSignUpEmailError = findViewById(R.id.email_format_error);
        mSignUpPasswordNotMatch = findViewById(R.id.password_not_match);
        mSignUpPasswordFormatError = findViewById(R.id.password_format_error);
        mSignUpVerificationCodeError = findViewById(R.id.verification_code_error);
        mSignUpReferralCodeError = findViewById(R.id.referral_code_error);
        mSignUpReferralCode = findViewById(R.id.sign_up_referral_code);
        mSignUpPasswordPrompt = findViewById(R.id.password_prompt);
        // Submit starts disabled; editTextStateChange is the only place that turns it on.
        mSignUpActionButton.setEnabled(false);
        mSignUpActionButton.setSelected(false);
        mSignUpPrivacyPolicy = findViewById(R.id.sign_up_privacy_policy); // 隐私政策
        mSignUpEmailAddress.setEditTextStateListener(this);
        mSignUpPassword.setEditTextStateListener(this);
        mSignUpRetypePassword.setEditTextStateListener(this);
        mSignUpVerificationCode.setEditTextStateListener(this);
        mSignUpBack.setOnClickListener(this);
        mSignUpActionButton.setOnClickListener(this);
        mSignUpPrivacyPolicy.setOnClickListener(this);
        mSignUpVerificationImg.setOnClickListener(this);
        // Clears the fields and runs the entry animations. It needs the views looked up above, so
        // it must stay after them.
        startAnimation();
        // While the password field has focus, the format hint replaces the format error. On
        // leaving the field the hint is hidden, and the error stays hidden until a level 5
        // response shows it again.
        mSignUpPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mSignUpPasswordPrompt.setVisibility(View.VISIBLE);
                    mSignUpPasswordFormatError.setVisibility(View.INVISIBLE);
                } else {
                    mSignUpPasswordPrompt.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Looks up views inside the inflated root and returns null before onCreateView has inflated
     * it, which is why startAnimation guards against nulls.
     */
    private <T extends View> T findViewById(int id) {
        if (mRoot != null) {
            return mRoot.findViewById(id);
        }
        return null;
    }

    @Override
    public void stateChange(int visible) {
        if (this.isFirst) {
            isFirst = false;
            return;
        }
        if (visible == 1) {
            startTitleAnim(mSignUpBack, mSignUpTitle, false);
            mSignUpSeizeViewBottom.setVisibility(View.GONE);
        } else if (visible == 0) {
            mSignUpSeizeViewBottom.setVisibility(View.VISIBLE);
            startTitleAnim(mSignUpBack, mSignUpTitle, true);
        }
    }

    @Override
    public void editTextStateChange(int visible) {
        if (!TextUtils.isEmpty(mSignUpEmailAddress.getText().toString().trim()) &&
                !TextUtils.isEmpty(mSignUpPassword.getText().toString().trim()) &&
                !TextUtils.isEmpty(mSignUpRetypePassword.getText().toString().trim()) &&
                !TextUtils.isEmpty(mSignUpVerificationCode.getText().toString().trim())) {
            if (visible == 6) {
                mSignUpActionButton.setEnabled(true);
                mSignUpActionButton.setSelected(true);
            } else {
                mSignUpActionButton.setEnabled(false);
                mSignUpActionButton.setSelected(false);
            }
        } else {
            mSignUpActionButton.setEnabled(false);
            mSignUpActionButton.setSelected(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sign_up_back) {
            back();
        } else if (v.getId() == R.id.sign_up_verification_img) {
            mSignUpPresenter.getVerifyCode();
        } else if (v.getId() == R.id.sign_up_action_button) { // SIGN UP
            // Checks run in this order and stop at the first failure: the email has an @, both
            // passwords are equal, the length is at least 8, then PWD_REGEX. Only the first two
            // use inline labels; the length and pattern checks show toasts.
            hideKeyBoard();
            String email = mSignUpEmailAddress.getText().toString();
            String password = mSignUpPassword.getText().toString();
            String verification = mSignUpVerificationCode.getText().toString();
            String retypePassword = mSignUpRetypePassword.getText().toString();
            // Each inline failure hides the other error labels so that only one is visible at a
            // time.
            if (!checkEmail()) {
                mSignUpVerificationCodeError.setVisibility(View.INVISIBLE);
                mSignUpPasswordNotMatch.setVisibility(View.INVISIBLE);
                mSignUpPasswordFormatError.setVisibility(View.INVISIBLE);
                mSignUpEmailError.setText(R.string.email_format_incorrect);
                mSignUpEmailError.setVisibility(View.VISIBLE);
                mSignUpReferralCodeError.setVisibility(View.INVISIBLE);
                return;
            }

            if (!password.equals(retypePassword)) {
                mSignUpPasswordNotMatch.setVisibility(View.VISIBLE);
                mSignUpEmailError.setVisibility(View.INVISIBLE);
                mSignUpVerificationCodeError.setVisibility(View.INVISIBLE);
                mSignUpPasswordFormatError.setVisibility(View.INVISIBLE);
                mSignUpReferralCodeError.setVisibility(View.INVISIBLE);
                return;
            }

            // Checked before the pattern so a short password gets the length message rather than
            // the mixed-characters one; a 7-character password, for example, stops here.
            if (password.length() < 8) {
                Toast.makeText(mActivity, "Please use at least 8 characters.", Toast.LENGTH_SHORT).show();
                return;
            }

            boolean m = Pattern.matches(PWD_REGEX, password);
            if (!m) {
                Toast.makeText(mActivity, "Please use a mix of letters, numbers & symbols.", Toast.LENGTH_SHORT).show();
                return;
            }

            String referralCode = mSignUpReferralCode.getText().toString();
            // sVerifyCodeKey is still null if no image response has arrived yet.
            mSignUpPresenter.startSignUp(email, password, verification, sVerifyCodeKey, referralCode);
        } else if (v.getId() == R.id.sign_up_privacy_policy) {
            // The loading overlay stays up until onResume hides it when the user returns from the
            // opened page.
            showLoadingView();
            try {
                mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(POLICY_URL)));
            } catch (Exception e) {
                Router.getInstance().build("/h5container/browser").withString("url", POLICY_URL).withString("title", "").navigation();
            }

        } else if (v.getId() == R.id.sign_up_successful_started_button) { // 完成注册
            // Sent by the button inside the success panel, which registers this fragment as its
            // click listener when the panel is inflated.
            startApplicationStatusActivity();
        }
    }

    public void back() {
        // Back is ignored once the success panel is showing, so after registering the user can
        // only leave through the start button.
        hideKeyBoard();
        if (mSignUpSuccessView != null && mSignUpSuccessView.getVisibility() == View.VISIBLE) {
            return;
        }
        // The activity finishes only when the form's exit animation ends, with transitions
        // disabled so that no second animation plays.
        startCenterTranslateOutAnim(mSignUpUserInfoLayout, 0
                , new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mActivity.finish();
                        mActivity.overridePendingTransition(0, 0);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

        startTopAlphaHideAnim(mSignUpBack);
        startBottomTranslateOutAnim(mSignUpActionLayout);
        // Fields and error labels are cleared as the exit starts; the referral code field is left
        // as it is.
        mSignUpEmailAddress.setText("");
        mSignUpPassword.setText("");
        mSignUpRetypePassword.setText("");
        mSignUpVerificationCode.setText("");
        mSignUpEmailError.setVisibility(View.INVISIBLE);
        mSignUpVerificationCodeError.setVisibility(View.INVISIBLE);
        mSignUpPasswordNotMatch.setVisibility(View.INVISIBLE);
        mSignUpPasswordFormatError.setVisibility(View.INVISIBLE);
    }

    @Override
    public void startApplicationStatusActivity() {
        // Opens the application status screen, finishes this activity, then broadcasts the guide
        // close action.
        Router.getInstance().build("/account/application_status").navigation();
        mActivity.finish();
        mActivity.sendBroadcast(new Intent("guide_activity_close_action"));
    }

    @Override
    public void refreshVerifyCode(byte[] verifyBitmap, String verifyCodeKey) {
        // A null image, which the presenter sends when Base64 decoding failed, keeps the previous
        // picture, but the key is still replaced.
        if (verifyBitmap != null) {
            mSignUpVerificationImg.setImageBitmap(BitmapFactory.decodeByteArray(verifyBitmap, 0, verifyBitmap.length));
        }
        sVerifyCodeKey = verifyCodeKey;
    }

    @Override
    public void showSignUpSuccessView() {
        mSignUpLayout.setVisibility(View.GONE);
        // A ViewStub can be inflated only once, so the panel and its children are cached in fields
        // on first use and reused after that.
        if (mSignUpSuccessView == null) {
            ViewStub stub = findViewById(R.id.sign_up_successful_layout);
            mSignUpSuccessView = stub.inflate();
            mSignUpSuccessTitle = mSignUpSuccessView.findViewById(R.id.sign_up_successful_title);
            mSignUpSuccessDes = mSignUpSuccessView.findViewById(R.id.sign_up_successful_description);
            mSignUpSuccessStartedButton = mSignUpSuccessView.findViewById(R.id.sign_up_successful_started_button);
            mSignUpSuccessStartedButton.setOnClickListener(this);
        }
        mSignUpSuccessView.setVisibility(View.VISIBLE);
        // Staggers the entry of the title, description and button with delays of 0, 50 and 100.
        startCenterTranslateInAnim(mSignUpSuccessTitle, 0);
        startCenterTranslateInAnim(mSignUpSuccessDes, 50);
        startCenterTranslateInAnim(mSignUpSuccessStartedButton, 100);
    }

    @Override
    public void handleSignUpResponse(LevelMessage response) {
        // Levels not listed here, such as 2, are ignored: the presenter has already hidden the
        // loading view, and no message appears.
        switch (response.level) {
            case 0: // 注册成功
                String token = response.text;
                // The token is stored first; the teacher id used below is then read from the same
                // account manager.
                AccountManagerImpl.getInstance(mActivity).setToken(token);
                UserPageTracker.trackUserTrigger(mActivity, "sign_up", "sign_up_success", AccountManagerImpl.getInstance(mActivity).getTeacherId());

                Bundle bundle = new Bundle();
                bundle.putString("teacher_id",AccountManagerImpl.getInstance(mActivity).getTeacherId());
                FirebaseAnalytics.getInstance(getContext()).logEvent("sign_up",bundle);

                showSignUpSuccessView();
                break;
            case 1: // 用户名已存在
                mSignUpVerificationCodeError.setVisibility(View.INVISIBLE);
                mSignUpPasswordNotMatch.setVisibility(View.INVISIBLE);
                mSignUpPasswordFormatError.setVisibility(View.INVISIBLE);
                mSignUpEmailError.setText(R.string.email_registred);
                mSignUpEmailError.setVisibility(View.VISIBLE);
                mSignUpReferralCodeError.setVisibility(View.INVISIBLE);
                // Every field-error case requests a new verification image and key, while the 8
                // and 9 toast cases keep the current ones.
                mSignUpPresenter.getVerifyCode();
                break;

            case 3: // 验证码错误
                mSignUpEmailError.setVisibility(View.INVISIBLE);
                mSignUpPasswordFormatError.setVisibility(View.INVISIBLE);
                mSignUpPasswordNotMatch.setVisibility(View.INVISIBLE);
                mSignUpVerificationCodeError.setVisibility(View.VISIBLE);
                mSignUpReferralCodeError.setVisibility(View.INVISIBLE);
                mSignUpPresenter.getVerifyCode();
                break;

            case 4: // 不合法的邮箱
                mSignUpVerificationCodeError.setVisibility(View.INVISIBLE);
                mSignUpPasswordNotMatch.setVisibility(View.INVISIBLE);
                mSignUpPasswordFormatError.setVisibility(View.INVISIBLE);
                mSignUpEmailError.setText(R.string.email_format_incorrect);
                mSignUpEmailError.setVisibility(View.VISIBLE);
                mSignUpReferralCodeError.setVisibility(View.INVISIBLE);
                mSignUpPresenter.getVerifyCode();
                break;

            case 5: // 非法的密码
                mSignUpEmailError.setVisibility(View.INVISIBLE);
                mSignUpVerificationCodeError.setVisibility(View.INVISIBLE);
                mSignUpPasswordNotMatch.setVisibility(View.INVISIBLE);
                mSignUpPasswordFormatError.setVisibility(View.VISIBLE);
                // Hides the password hint so that it does not sit beside the format error.
                mSignUpPasswordPrompt.setVisibility(View.GONE);
                mSignUpReferralCodeError.setVisibility(View.INVISIBLE);
                mSignUpPresenter.getVerifyCode();
                break;

            case 6: // 转介绍码错误
            case 7:
                mSignUpEmailError.setVisibility(View.INVISIBLE);
                mSignUpVerificationCodeError.setVisibility(View.INVISIBLE);
                mSignUpPasswordNotMatch.setVisibility(View.INVISIBLE);
                mSignUpPasswordFormatError.setVisibility(View.INVISIBLE);
                mSignUpReferralCodeError.setVisibility(View.VISIBLE);
                mSignUpPresenter.getVerifyCode();
                break;
            case 8:
                // Shows the same messages as the local length and pattern checks in onClick.
                Toast.makeText(mActivity, "Please use at least 8 characters.", Toast.LENGTH_SHORT).show();
                break;
            case 9:
                Toast.makeText(mActivity, "Please use a mix of letters, numbers & symbols.", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    public void startAnimation() {
        // Returns quietly when called before the layout is inflated, since findViewById then
        // yields null.
        if (mSignUpUserInfoLayout == null || mSignUpBack == null || mSignUpActionLayout == null) {
            return;
        }
        // Resets the form so that re-entering starts empty; the referral code field is not
        // cleared.
        mSignUpEmailAddress.setText("");
        mSignUpPassword.setText("");
        mSignUpRetypePassword.setText("");
        mSignUpVerificationCode.setText("");
        mSignUpEmailError.setVisibility(View.INVISIBLE);
        mSignUpVerificationCodeError.setVisibility(View.INVISIBLE);
        mSignUpPasswordNotMatch.setVisibility(View.INVISIBLE);
        mSignUpPasswordFormatError.setVisibility(View.INVISIBLE);
        startCenterTranslateInAnim(mSignUpUserInfoLayout, 0);
        startTopAlphaShowAnim(mSignUpBack);
        startBottomTranslateInAnim(mSignUpActionLayout);
    }

    private boolean checkEmail() {
        // Requires only an @ somewhere, so a@ passes, while an empty field or one without @ fails.
        return mSignUpEmailAddress.getText().toString().contains("@");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the overlay left by the privacy policy click, or any other overlay still showing
        // when the screen returns to the front.
        hideLoadingView();
    }

    @Override
    public void showLoadingView() {
        // Inflates the loading ViewStub on first use and keeps the view for later calls.
        if (mLoadingView == null) {
            ViewStub viewStub = findViewById(R.id.loading_layout);
            mLoadingView = viewStub.inflate();
        }

        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingView() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the attachView call in onCreateView.
        mSignUpPresenter.detachView();
    }
}
