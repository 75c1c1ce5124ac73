/*
 * Gates the interview on camera and microphone permissions. It shows one row per permission, asks
 * for both when the screen first opens, and moves on to the interview loading page only once both
 * are held. refreshPermissionState is the one place that restyles the rows, wires or clears their
 * tap listeners and decides whether to leave. It runs once during onCreate, after each request
 * result and on every onResume. Tapping a row that still lacks its permission goes through
 * requestPermission and handlePermissionResult. Depending on the value that check emits, they
 * either explain the need in a dialog first or request the permission and send the user to the
 * system app settings on refusal. initViews must run before any refresh, since it assigns the
 * views and the RxPermissions instance.
 */
package com.cyvonex.recruit.activity.interview.home.permission;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.commonui.common_page.PageController;
import com.cyvonex.recruit.R;
import com.cyvonex.utils.DensityUtils;
import com.cyvonex.utils.permission.PermissionResult;
import com.cyvonex.utils.permission.RxPermissions;
import com.cyvonex.utils.ui.DialogCallbacks;
import com.cyvonex.utils.ui.DialogUtils;

import me.lanvitia.lib.tracker.teacher3.TeacherEventReporter;
import rx.functions.Action1;

/**
 * Reached through the router by this path; the back arrow, both rows and the page view report
 * tracker events under tr_interview_ keys.
 */
@Route(path  = "/recruit/interview_permission")
public class InterviewPermissionActivity extends SuperActivity {

    /**
     * Row and label for CAMERA, restyled on every refresh.
     */
    private TextView cameraText;
    private View cameraLayout;
    /**
     * Row and label for RECORD_AUDIO, restyled on every refresh.
     */
    private View phoneLayout;
    private TextView phoneText;
    /**
     * Created in initViews; every permission check and request here goes through it, so it is null
     * until initViews has run.
     */
    RxPermissions permissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_interview_permission_activity);
        TeacherEventReporter.reportTeacherPageView(this,"tr_interview_access");
        initViews();
        // A true result means both permissions are already held and the loading page is already
        // opening, so no request is made.
        if (!refreshPermissionState()) {
            // requestEach emits one result per permission, so the rows are restyled after each
            // answer rather than once after both.
            permissions.requestEach(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).subscribe(new Action1<PermissionResult>() {
                @Override
                public void call(PermissionResult permission) {
                    handleRequestResult(permission);
                }
            });
        }
    }

    private void handleRequestResult(PermissionResult permission) {
        // The single result is not inspected; rereading both states covers grants and denials
        // alike.
        refreshPermissionState();
    }

    private void openLoadingPage() {
        Router.getInstance().build("/recruit/interview_loading").navigation();
        // Finishing removes this screen from the back stack, so backing out of the loading page
        // does not land here again.
        InterviewPermissionActivity.this.finish();
    }

    @NonNull
    @Override
    protected PageController.Builder configurePage(@NonNull PageController.Builder pageControllerBuilder) {
        // Gives the page controller its own layout for the network error state.
        return pageControllerBuilder.setNetworkErrorLayout(R.layout.commonui_view_network_error_remodel);
    }

    private void initViews() {
        // Custom back arrow with 12dp of left padding, converted to pixels for the screen density.
        final ImageView view = new ImageView(this);
        view.setImageResource(R.drawable.recruit_interview_back);
        view.setPadding(DensityUtils.dp2px(this, 12.0F), 0, 0, 0);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TeacherEventReporter.reportTeacherClick(InterviewPermissionActivity.this, "tr_interview_closeaccess");
                // Closing leaves the flow without opening the loading page.
                InterviewPermissionActivity.this.finish();
            }
        });
        addLeftMenu(view);
        setTitle("");
        cameraLayout = findViewById(R.id.ll_camera_access);
        phoneLayout = findViewById(R.id.ll_phone_access);
        cameraText =  findViewById(R.id.tv_camera_access);
        phoneText = findViewById(R.id.tv_phone_access);
        permissions = new RxPermissions(this);
    }

    /**
     * @return True if all permissions are granted, and then enter next step.
     */
    final boolean refreshPermissionState() {
        // Counts held permissions, from 0 to 2; only 2 leads on.
        int granted = 0;
        //Camera
        if (permissions.isGranted(Manifest.permission.CAMERA)) {
            // Held: muted style, granted icon, and the tap listener is removed so the row no
            // longer reacts.
            cameraLayout.setBackgroundResource(R.drawable.commonui_rect_corner_6_bg_white_stoke_2_7ffcbba1);
            cameraText.setTextColor(getResources().getColor(R.color.recruit_interview_permission_half));
            Drawable drawable = getResources().getDrawable(R.drawable.recruit_interview_permission_grant);
            // setCompoundDrawables draws with the drawable's current bounds, so they are set to
            // its intrinsic size first; with the default empty bounds no icon would show.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            cameraText.setCompoundDrawables(drawable, null, null, null);
            cameraLayout.setOnClickListener(null);
            granted++;
        } else {
            cameraLayout.setBackgroundResource(R.drawable.commonui_rect_corner_6_bg_white_stoke_2_fcbba1);
            cameraText.setTextColor(getResources().getColor(R.color.recruit_interview_permission));
            Drawable drawable = getResources().getDrawable(R.drawable.recruit_interview_permission_ungrant);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            cameraText.setCompoundDrawables(drawable, null, null, null);
            // Missing: a tap asks for this one permission alone.
            cameraLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCameraClick(v);
                }
            });
        }

        //Microphone
        if (permissions.isGranted(Manifest.permission.RECORD_AUDIO)) {
            // Same styling and listener rules as the camera row, applied to RECORD_AUDIO.
            phoneLayout.setBackgroundResource(R.drawable.commonui_rect_corner_6_bg_white_stoke_2_7ffcbba1);
            phoneText.setTextColor(getResources().getColor(R.color.recruit_interview_permission_half));
            Drawable drawable = getResources().getDrawable(R.drawable.recruit_interview_permission_grant);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            phoneText.setCompoundDrawables(drawable, null, null, null);
            phoneLayout.setOnClickListener(null);
            granted++;
        } else {
            phoneLayout.setBackgroundResource(R.drawable.commonui_rect_corner_6_bg_white_stoke_2_fcbba1);
            phoneText.setTextColor(getResources().getColor(R.color.recruit_interview_permission));
            Drawable drawable = getResources().getDrawable(R.drawable.recruit_interview_permission_ungrant);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            phoneText.setCompoundDrawables(drawable, null, null, null);
            phoneLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMicrophoneClick(v);
                }
            });
        }

        // Both permissions must be granted to move on. A single grant keeps the user on this
        // screen. Once the loading page is open this screen is finishing, and a later refresh
        // (the next emitted result, a resume) opens no second one.
        if (granted == 2) {
            if (!isFinishing()) {
                openLoadingPage();
            }
            return true;
        }
        return false;
    }

    private void onCameraClick(View v) {
        TeacherEventReporter.reportTeacherClick(InterviewPermissionActivity.this, "tr_interview_camera");
        requestPermission(Manifest.permission.CAMERA);
    }

    private void onMicrophoneClick(View v) {
        TeacherEventReporter.reportTeacherClick(InterviewPermissionActivity.this, "tr_interview_microphone");
        requestPermission(Manifest.permission.RECORD_AUDIO);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecks on every return to the screen, which is how a grant made on the system settings
        // page is picked up.
        refreshPermissionState();
    }

    @Override
    public void retryLoad() {
        // Only hides the error view; nothing is reloaded.
        hideNetworkErrorView();
    }

    private void requestPermission(final String permission) {
        // The Boolean this check emits is passed on as isDenied and picks one of the two paths
        // below.
        permissions.shouldShowRequestPermissionRationale(InterviewPermissionActivity.this, permission).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean isDenied) {
                handlePermissionResult(permission, isDenied);
            }
        });
    }

    private void handlePermissionResult(final String permission, Boolean isDenied) {
        // True: a dialog explains the need first, with the camera text for CAMERA and the
        // microphone text for any other permission, and the request only happens on confirm.
        if (isDenied) {
            DialogUtils.showDialogWithCallbacks(InterviewPermissionActivity.this, Manifest.permission.CAMERA.equalsIgnoreCase(permission)
                    ? getString(R.string.recruit_permission_camera)
                    : getString(R.string.recruit_permission_microphone),
                    getString(R.string.recruit_permission_confirm),
                    getString(R.string.recruit_permission_cancel), new DialogCallbacks() {
                        @Override
                        public void onPositive(DialogInterface dialog, int which) {
                            // On confirm the permission is requested again; the outcome becomes a
                            // yes or no tracker event and the rows are refreshed.
                            permissions.request(permission).subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean isAllowed) {
                                    trackPermissionResult(permission, isAllowed);
                                }
                            });
                        }

                        // Cancel and dismissal change nothing; the row keeps its listener, so the
                        // user can tap again.
                        @Override
                        public void onNegative(DialogInterface dialog, int which) {


                        }

                        @Override
                        public void onDismiss2(DialogInterface dialog) {

                        }

                        private void trackPermissionResult(String permission, Boolean isAllowed) {
                            if (Manifest.permission.CAMERA.equalsIgnoreCase(permission)) {
                                TeacherEventReporter.reportTeacherClick(InterviewPermissionActivity.this, isAllowed ? "tr_interview_camerayes" : "tr_interview_camerano");
                            } else if (Manifest.permission.RECORD_AUDIO.equalsIgnoreCase(permission)) {
                                TeacherEventReporter.reportTeacherClick(InterviewPermissionActivity.this, isAllowed ? "tr_interview_microphoneyes" : "tr_interview_microphoneno");
                            }
                            refreshPermissionState();
                        }
                    });
        } else {
            // False: request straight away, and if refused send the user to settings.
            permissions.request(permission).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean isAllowed) {
                    handleSettingsResult(isAllowed);
                }
            });
        }
    }

    private void handleSettingsResult(Boolean isAllowed){
        if (!isAllowed) {
            // Opens this app's details page in system settings, addressed by a package: URI built
            // from the package name; returning triggers onResume, which refreshes the rows.
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        } else {
            // Granted: restyle the rows and move on if both are now held.
            refreshPermissionState();
        }
    }
}
