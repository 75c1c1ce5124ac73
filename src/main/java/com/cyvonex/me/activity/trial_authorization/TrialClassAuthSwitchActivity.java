/*
 * Shows one on/off setting loaded from the server: a title, a switch and a list of text rows. It
 * asks for confirmation before saving any change. onCreate builds the views and one reusable
 * confirmation dialog, then creates the presenter, attaches this view and requests the current
 * info. The presenter answers through showTrialAuthorizationInfo,
 * showTrialAuthorizationSwitchSuccess or showNetworkErrorView. Flipping the switch only opens the
 * dialog: the new state is sent when confirm is tapped, and cancel or back puts the switch back.
 */
package com.cyvonex.me.activity.trial_authorization;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.commonui.MyControlButton;
import com.cyvonex.commonui.common_page.PageController;
import com.cyvonex.me.R;
import com.cyvonex.service.amidala.protobuf.mobile.session.tagging.TaggedItem;
import me.lanvitia.lib.tracker.page2.PageEventTracker;

@Route(path = "/user/trial_authorization")
public class TrialClassAuthSwitchActivity extends SuperActivity implements TrialClassAuthSwitchContract.View {

    /**
     * Custom toggle whose state is set through openButton and closeButton, both when server data
     * arrives and when a flip is undone.
     */
    private MyControlButton switchButton;
    private LinearLayout contentLayout;
    private TrialClassAuthSwitchContract.Presenter presenter;
    private TextView titleView;

    /**
     * Built once in initViews and reused for every flip; its message and listeners are replaced on
     * each flip.
     */
    private Dialog confirmDialog;
    private TextView messageView;
    private TextView cancelView;
    private TextView confirmView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_activity_trial_class_auth_switch);
        initViews();
        presenter = new TrialClassAuthSwitchPresenter(this);
        presenter.attachView(this);
        // Must come after attachView, because the presenter calls showLoadingView on the attached
        // view at once.
        presenter.getTrialAuthorizationInfo();
        PageEventTracker.logPageViewId(this, "trial_swap_student_set_page_view");
    }

    private void initViews() {

        showBackBar();
        //设置标题
        setTitle("");

        titleView = findViewById(R.id.tv_switch_title);

        switchButton = (MyControlButton) findViewById(R.id.btn_switch);

        contentLayout = findViewById(R.id.ll_content);

        // Fullscreen translucent theme with a transparent window background, so only the inflated
        // layout's own shape is visible.
        confirmDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        confirmDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.me_view_trial_class_auth_switch_confirm, null);
        confirmDialog.setContentView(dialogView);

        messageView = dialogView.findViewById(R.id.tv_msg);
        cancelView = dialogView.findViewById(R.id.tv_cancel);
        confirmView = dialogView.findViewById(R.id.tv_confirm);

        // Listeners are set again on each flip so they capture that flip's checked value. Confirm
        // does not close the dialog: it stays open until a success or a network error dismisses
        // it.
        switchButton.setCheckChangeListener(new MyControlButton.CheckChangeListener() {
            @Override
            public void doCheckChange(View view, final boolean checked) {
                messageView.setText(checked ? R.string.me_trial_class_auth_open_msg
                        : R.string.me_trial_class_auth_close_msg);
                confirmDialog.show();
                confirmView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.setTrialAuthorizationSwitch(checked);
                    }
                });

                confirmDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Closing the dialog with the back key undoes the flip like cancel does.
                        if (checked){
                            // The switch has already moved to checked by now, so undoing means
                            // setting the opposite state.
                            switchButton.closeButton();
                        } else {
                            switchButton.openButton();
                        }
                    }
                });

                // dismiss does not fire the cancel listener, so the switch is reverted here as
                // well.
                cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                        if (checked){
                            switchButton.closeButton();
                        } else {
                            switchButton.openButton();
                        }
                    }
                });
            }
        });
    }

    @NonNull
    @Override
    protected PageController.Builder configurePage(@NonNull PageController.Builder builder) {
        // Layout the page controller uses for the network error state.
        return builder.setNetworkErrorLayout(R.layout.commonui_view_network_error_remodel);
    }

    @Override
    public void retryLoad() {
        // Reloads the whole info, the same request as the first load in onCreate.
        presenter.getTrialAuthorizationInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending requests and the view reference so no callback reaches this activity
        // after it is destroyed.
        presenter.detachView();
    }

    @Override
    public void showTrialAuthorizationInfo(TaggedItem item) {

        // An empty value keeps the empty title set in initViews.
        if (!TextUtils.isEmpty(item.value)) {
            setTitle(item.value);
        }

        titleView.setText(item.name);

        if (item.enabled) {
            switchButton.openButton();
        } else {
            switchButton.closeButton();
        }

        // Cleared first so a reload does not add the tags twice; each tag gets one inflated row,
        // so three tags give three rows.
        contentLayout.removeAllViews();

        for (String s : item.tags) {
            TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.me_view_trial_class_auth_content_item, contentLayout, false);
            textView.setText(s);
            contentLayout.addView(textView);
        }
    }

    @Override
    public void showTrialAuthorizationSwitchSuccess(boolean isOpen, String message) {
        // Sets the switch to the saved state and shows the server message before closing the
        // dialog.
        if (isOpen) {
            switchButton.openButton();
        } else {
            switchButton.closeButton();
        }
        showToast3(message);
        confirmDialog.dismiss();
    }

    @Override
    public void showNetworkErrorView() {
        super.showNetworkErrorView();
        // Closes a dialog left open by a failed save so it does not cover the error layout.
        if (confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }
}
