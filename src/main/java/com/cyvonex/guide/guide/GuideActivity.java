/*
 * Entry screen for signed-out users. A bundled video plays behind a logo, a slogan and buttons for
 * email login, signup, Facebook and Google. Email login and signup route to the account page. The
 * two social flows pass a token to ThirdPartyLoginPresenter.bind, and the presenter answers
 * through the ThirdPartyLoginContract.View methods here, which open email entry, email-password
 * binding, application status or home. The screen also shows sticky DialogEvent dialogs from
 * EventBus and finishes on the GUIDE_ACTIVITY_CLOSE_ACTION broadcast. It hides its main views
 * while another screen is on top and fades them back in when the video starts again.
 */
package com.cyvonex.guide.guide;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.cyvonex.account.certification.facebook.CertificationManager;
import com.cyvonex.account.certification.google.GoogleLoginManager;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.activity.BaseActivity;
import com.cyvonex.base.config2.AppConfig;
import com.cyvonex.commonui.GuideVideoView;
import com.cyvonex.events.model.DialogEvent;
import com.cyvonex.events.model.EventCode;
import com.cyvonex.guide.R;
import com.cyvonex.guide.guide.email.EmailActivity;
import com.cyvonex.guide.guide.password.EmailPasswordActivity;
import com.cyvonex.log.Logger;
import com.cyvonex.persistence.sp.SPUtils;
import com.cyvonex.utils.ui.DialogUtils;

import java.util.Arrays;

import me.lanvitia.lib.tracker.user.UserPageTracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/account/guide")
public class GuideActivity extends BaseActivity implements
        MediaPlayer.OnErrorListener, View.OnClickListener,
        GuideVideoView.VideoStartPlayListener, ThirdPartyLoginContract.View {

    /**
     * Sending a broadcast with this action from anywhere in the app finishes this screen.
     */
    public static final String GUIDE_ACTIVITY_CLOSE_ACTION = "guide_activity_close_action";

    private GuideVideoView videoView;
    private Animation fadeAnimation;


    private ImageView logoView;
    private TextView sloganView;
    private Button loginButton;
    private Button signupButton;
    private ImageView facebookButton;
    private ImageView googleButton;
    private ImageView backgroundView;
    private View loadingView;

    private BroadcastReceiver closeReceiver;
    /**
     * Set by updateViewVisibility(true) so that the next video start fades the views in;
     * updateViewVisibility(false) clears it.
     */
    private boolean pendingFadeIn;
    /**
     * True only until the first onResume, so the views set up in onCreate are not reset; each
     * later resume restores them.
     */
    private boolean firstResume;

    private CallbackManager callbackManager;
    private GoogleLoginManager googleLoginManager;
    private CertificationManager facebookLoginManager;

    private ThirdPartyLoginPresenter presenter;

    /**
     * Kept in a field so that onDestroy can remove the same instance it added to the shared
     * GoogleLoginManager.
     */
    private GoogleLoginManager.OnSignInResultListener googleSignInListener =
            new GoogleLoginManager.OnSignInResultListener() {
                @Override
                public void onSignInResult(GoogleSignInAccount account, Throwable error) {
                    Logger.log("GuideActivity",
                            "account " + (account == null ? "null" : account.toString())
                                    + " error " + (error == null ? "null" : error.toString()));

                    // An account means success, and its email and ID token go to the presenter.
                    // With no account, a null error is tracked as a cancel and a non-null one as
                    // an error, and both cases show the failure toast.
                    if (account != null) {
                        presenter.bind(account.getEmail(), "GOOGLE", account.getIdToken());
                        UserPageTracker.trackClickWithTitleType(GuideActivity.this, "teacher_new_app_google_confirm_click",
                                "sign", "continue");
                    } else {
                        if (error == null) { // cancel
                            UserPageTracker.trackClickWithTitleType(GuideActivity.this, "teacher_new_app_google_confirm_click",
                                    "sign", "cancel");
                        } else {
                            UserPageTracker.trackClickWithTypeStr(GuideActivity.this, "teacher_new_app_google_confirm_click",
                                    "sign", "error", error.toString());
                        }
                        showToast2(R.string.guide_cyvonex_third_party_login_failed);
                    }


                }
            };

    /**
     * Being sticky, this receives a DialogEvent posted before registration. Removing it at the end
     * stops the same dialog from being shown on a later registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveMessage(final DialogEvent event) {
        final boolean exitApp = event.isForceExit();
        DialogUtils.showTitledTwoButtonDialog(this, event.getTitle(), event.getMessage(),
                event.getPositiveText(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the event URL in an app that handles ACTION_VIEW. With no such
                        // app, the click simply goes on.
                        try {
                            Uri url = Uri.parse(event.getUrl());
                            Intent intent = new Intent(Intent.ACTION_VIEW, url);
                            GuideActivity.this.startActivity(intent);
                        } catch (ActivityNotFoundException ignore) {
                            // none browser in device, do nothing, keep silent
                        }

                        // System.exit ends the process, so on a forced exit the sticky EventCode
                        // below is never posted.
                        if (exitApp) {
                            System.exit(0);
                        } else {
                            dialog.dismiss();
                        }

                        // The sticky CODE_103 lets subscribers that register later see the
                        // positive choice. The negative button posts CODE_102 the same way.
                        EventCode event = new EventCode(EventCode.CODE_103);
                        EventBus.getDefault().postSticky(event);
                    }
                }, event.getNegativeText(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (exitApp) {
                            System.exit(0);
                        } else {
                            dialog.dismiss();
                        }

                        EventCode event = new EventCode(EventCode.CODE_102);
                        EventBus.getDefault().postSticky(event);
                    }
                }, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Runs on every dismissal and stores the event's update time under
                        // lastUpdateTime.
                        SPUtils.setLong(AppConfig.getInstance(GuideActivity.this).lastUpdateTime,
                                event.getUpdateTime());
                    }
                });
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.guide_activity_guide);

        firstResume = true;

        initViews();
        initFacebookLogin();
        initGoogleLogin();

        // Both the receiver and the EventBus registration are undone in onDestroy.
        IntentFilter intentFilter = new IntentFilter(GUIDE_ACTIVITY_CLOSE_ACTION);
        closeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };
        registerReceiver(closeReceiver, intentFilter);
        EventBus.getDefault().register(this);

        // The presenter reports results back through the View methods at the end of this class.
        presenter = new ThirdPartyLoginPresenter(this);
        presenter.setView(this);
    }

    private void initViews() {
        // Points at the raw video bundled in the app package.
        Uri videoUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.cyvonex_video);
        videoView = findViewById(R.id.guide_video_view);
        backgroundView = findViewById(R.id.guide_image_background);
        videoView.setVideoStartPlayListener(this);
        videoView.setOnErrorListener(this);
        // The listeners are attached before playback starts, so the start callback and errors
        // reach this activity.
        videoView.setVideoUriAndStart(videoUri);

        logoView = findViewById(R.id.iv_guide_logo);
        sloganView = findViewById(R.id.tv_cyvonex_teaching_fun);
        loginButton = findViewById(R.id.btn_login);
        signupButton = findViewById(R.id.btn_signup);
        facebookButton = findViewById(R.id.iv_facebook_login);
        googleButton = findViewById(R.id.iv_google_login);

        loginButton.setOnClickListener(this);
        signupButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        googleButton.setOnClickListener(this);

        // Sent as soon as the guide is set up, so any receiver registered for this action can
        // close itself.
        sendBroadcast(new Intent("SPLASH_ACTIVITY_CLOSE_ACTION"));

        loadingView = findViewById(R.id.rl_loading);
    }

    private void initFacebookLogin() {
        facebookLoginManager = CertificationManager.getInstance();
        facebookLoginManager.init(this);
        callbackManager = CallbackManager.Factory.create();
        facebookLoginManager.setPermissions(Arrays.asList("public_profile", "email"));
        facebookLoginManager.registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        handleLoginResult(loginResult);
                    }

                    private void handleLoginResult(LoginResult loginResult) {
                        Profile profile = Profile.getCurrentProfile();
                        if (null != profile) {
                            Logger.log("GuideActivity", profile.getFirstName() + " " + profile
                                    .getId() + " " + profile.getLastName() + " " + profile
                                    .getMiddleName() + " " + profile.getName() + " " + profile
                                    .getLinkUri());
                        }
                        Logger.log("GuideActivity", "loginResult " + loginResult);
                        Logger.log("GuideActivity", "accesstoken " + loginResult.getAccessToken().toString());
                        // A result with no token counts as a failure: it shows a toast, tracks
                        // "empty token" and logs out of the Facebook session before returning.
                        if (loginResult == null || loginResult.getAccessToken() == null
                                || loginResult.getAccessToken().getToken() == null) {
                            showToast3(getString(R.string.guide_cyvonex_third_party_login_failed));
                            UserPageTracker.trackClickWithTypeStr(GuideActivity.this, "teacher_new_app_facebook_confirm_click",
                                    "sign", "error", "empty token");
                            facebookLoginManager.logout(GuideActivity.this);
                            return;
                        }

                        // Facebook gives no email here, so bind receives a null email and the
                        // access token.
                        presenter.bind(null, "FACEBOOK", loginResult.getAccessToken().getToken());
                        UserPageTracker.trackClickWithTitleType(GuideActivity.this,
                                "teacher_new_app_facebook_confirm_click", "sign", "continue");
                    }

                    @Override
                    public void onCancel() {
                        Logger.log("GuideActivity", "facebook login cancelled");
                        facebookLoginManager.logout(GuideActivity.this);

                        UserPageTracker.trackClickWithTitleType(GuideActivity.this,
                                "teacher_new_app_facebook_confirm_click", "sign", "cancel");
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Logger.log("GuideActivity", "facebook login error " + exception.toString());
                        showToast3(getString(R.string.guide_cyvonex_third_party_login_failed));
                        facebookLoginManager.logout(GuideActivity.this);

                        UserPageTracker.trackClickWithTypeStr(GuideActivity.this,
                                "teacher_new_app_facebook_confirm_click", "sign", "error", exception
                                        .toString());
                    }
                });
    }

    private void initGoogleLogin() {
        googleLoginManager = GoogleLoginManager.getInstance();
        googleLoginManager.init(this);
        googleLoginManager.addSignInResultListener(googleSignInListener);
    }

    /**
     * One Animation is loaded once and shared by all four views, so a single start runs them
     * together.
     */
    public void startFadeIn() {
        if (fadeAnimation == null) {
            fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.guide_alpha_anim);
        }

        loginButton.setAnimation(fadeAnimation);
        logoView.setAnimation(fadeAnimation);
        sloganView.setAnimation(fadeAnimation);
        signupButton.setAnimation(fadeAnimation);

        fadeAnimation.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each registration made in onCreate is undone here: the receiver, EventBus, the Google
        // listener and the Facebook callback. The shared managers then no longer point at this
        // activity.
        videoView.stopPlayback();
        unregisterReceiver(closeReceiver);
        // Clears any sticky DialogEvent so it is not delivered again to the next subscriber.
        EventBus.getDefault().removeStickyEvent(DialogEvent.class);
        EventBus.getDefault().unregister(this);
        googleLoginManager.removeSignInResultListener(googleSignInListener);
        facebookLoginManager.unregisterCallback(callbackManager);

        presenter.detachView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped on the first resume. Later resumes rebuild the video and show the views, which
        // also sets pendingFadeIn so they fade in when playback starts.
        if (!firstResume) {
            if (videoView != null) {
                videoView.restructure();
            }
            updateViewVisibility(true);
        }
        firstResume = false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        if (videoView != null) {
            videoView.restructure();
        }
    }

    @Override
    public void onClick(View v) {
        // Both email buttons open the same account page, differing only in from_type, and hide the
        // guide views while that page is on top.
        if (v.getId() == R.id.btn_login) {
            Router.getInstance().build("/account/account_page")
                    .withString("from_type", "login")
                    .navigation();
            updateViewVisibility(false);
        } else if (v.getId() == R.id.btn_signup) {
            Router.getInstance().build("/account/account_page")
                    .withString("from_type", "signup")
                    .navigation();
            updateViewVisibility(false);
        } else if (v.getId() == R.id.iv_facebook_login) {
            // The Facebook manager is a shared instance, so it is initialised with this activity
            // again before login.
            facebookLoginManager.init(this);
            CertificationManager.getInstance().login(this);

            UserPageTracker.trackClickWithTitle(this, "teacher_new_app_facebook_button_click", "sign");
        } else if (v.getId() == R.id.iv_google_login) {
            googleLoginManager.signIn(this);

            UserPageTracker.trackClickWithTitle(this, "teacher_new_app_google_button_click", "sign");
        }
    }

    public void updateViewVisibility(boolean visible) {
        pendingFadeIn = visible;

        logoView.clearAnimation();
        sloganView.clearAnimation();
        loginButton.clearAnimation();
        signupButton.clearAnimation();

        logoView.setVisibility(visible ? View.VISIBLE : View.GONE);
        sloganView.setVisibility(visible ? View.VISIBLE : View.GONE);
        loginButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        signupButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not go on to call its
     * completion listener.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        //视频出错时显示背景图
        videoView.setVisibility(View.GONE);
        backgroundView.setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    public void videoStartPlay() {
        // At first launch pendingFadeIn is still false, so the views simply appear without a fade.
        if (pendingFadeIn) {
            startFadeIn();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both social SDKs deliver their login result through this callback, so each manager is
        // handed every result.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        googleLoginManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showApplicationStatusActivity(boolean isNewAccount) {
        Router.getInstance().build("/account/application_status")
                .withBoolean("is_new_account", isNewAccount)
                .navigation();

        finish();
    }

    @Override
    public void showMainActivity() {
        // Finishes only once the home route arrives. If the route is lost, the guide stays open
        // and only logs.
        Router.getInstance().build("/application/home")
                .withInt("tab", 0)
                .navigation(this, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        finish();
                        Logger.log("GuideActivity", "login success");
                    }

                    @Override
                    public void onLost(Postcard postcard) {
                        super.onLost(postcard);
                        Logger.log("GuideActivity", "main activity not found");
                    }
                });
    }

    @Override
    public void showRequiredEmailView(String channel, String email, String token) {
        Intent intent = new Intent(GuideActivity.this, EmailActivity.class);
        intent.putExtra("channel", channel);
        intent.putExtra("email", email);
        intent.putExtra("token", token);
        startActivity(intent);

        updateViewVisibility(false);
    }

    @Override
    public void showLoginAndBindView(String channel, String email, String token) {
        Intent intent = new Intent(GuideActivity.this, EmailPasswordActivity.class);
        intent.putExtra("channel", channel);
        intent.putExtra("email", email);
        intent.putExtra("token", token);
        startActivity(intent);

        updateViewVisibility(false);
    }
    @Override
    public void showBindPreviousAccountView(String channel, String email, String token) {
        Intent intent = new Intent(GuideActivity.this, EmailPasswordActivity.class);
        intent.putExtra("channel", channel);
        intent.putExtra("email", email);
        intent.putExtra("token", token);
        startActivity(intent);

        updateViewVisibility(false);
    }

    @Override
    public void showBindNetworkError() {
        AlertDialog.Builder stopClassConfirmDialog = new AlertDialog.Builder(this);
        // Not cancelable, so back presses and outside taps don't close it, and OK routes to the
        // system detect page.
        stopClassConfirmDialog.setCancelable(false);
        stopClassConfirmDialog.setMessage(
                getResources().getString(R.string.guide_cyvonex_third_party_login_network_error));
        stopClassConfirmDialog.setPositiveButton(getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Router.getInstance().build("/detect/system_detect").navigation();
                    }
                }).setNegativeButton(getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    @Override
    public void showBindServerError(String error) {
        showToast3(error);
    }

    @Override
    public void showNetworkErrorView() {
        showToast2(R.string.network_error);
    }

    @Override
    public void hideNetworkErrorView() {

    }

    @Override
    public void showLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingView() {
        loadingView.setVisibility(View.GONE);
    }
}
