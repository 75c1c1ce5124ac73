/*
 * Settings screen: a list of rows that each open another screen through a Router path, plus a
 * logout entry. One onClick handles all rows. Most branches log a teacher_new_app_settings_click
 * event with a type such as change_password or alarm and then navigate; the trial class rebook row
 * navigates without logging. The alarm row first checks that system notifications are enabled, and
 * if they are not, offers to open the notification settings instead of navigating. Logout goes
 * through a confirm dialog, and finish logs a back click.
 */
package com.cyvonex.me.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.me.R;
import com.cyvonex.utils.NotificationUtils;
import com.cyvonex.utils.ui.DialogCallbacks;
import com.cyvonex.utils.ui.DialogUtils;

import me.lanvitia.lib.tracker.page2.PageEventTracker;

@Route(path = "/user/settings")
public class SettingActivity extends SuperActivity implements View.OnClickListener {
    private RelativeLayout notificationRow;
    private View dailyUpdatesRow;
    private View alarmRow;
    private View trialRebookRow;
    private RelativeLayout changePasswordRow;
    private RelativeLayout systemDetectRow;
    private RelativeLayout aboutRow;
    private TextView logoutView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting);
        showBackBar();
        // Two page views are logged on entry: this one, and teacher_new_app_settings_view once the
        // views are bound.
        PageEventTracker.logAppPageView(this, "settings");

        initViews();
        PageEventTracker.logPageViewTitle(getApplicationContext(), "teacher_new_app_settings_view", "settings");
    }

    private void initViews() {
        // These casts require the rows to be RelativeLayouts in layout_setting. The three rows
        // kept as plain View have no such requirement.
        notificationRow = (RelativeLayout) findViewById(R.id.rl_notification);
        notificationRow.setOnClickListener(this);

        dailyUpdatesRow = findViewById(R.id.rl_your_daily_updates);
        dailyUpdatesRow.setOnClickListener(this);

        alarmRow = findViewById(R.id.rl_alarm_management);
        alarmRow.setOnClickListener(this);

        trialRebookRow = findViewById(R.id.rl_trial_class_rebook_set);
        trialRebookRow.setOnClickListener(this);

        changePasswordRow = (RelativeLayout) findViewById(R.id.rl_change_password);
        changePasswordRow.setOnClickListener(this);

        systemDetectRow = (RelativeLayout) findViewById(R.id.rl_system_detect);
        systemDetectRow.setOnClickListener(this);

        aboutRow = (RelativeLayout) findViewById(R.id.rl_about_cyvonex);
        aboutRow.setOnClickListener(this);

        logoutView = (TextView) findViewById(R.id.tv_log_out);
        logoutView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each branch logs its own click type under settings before routing. Route strings must
        // match the target @Route paths, for example /user/about_cyvonex on AboutCyvoNexActivity.
        if (id == R.id.rl_change_password) {
            //进入修改密码界面
            PageEventTracker.logPageClickWithType(getApplicationContext(), "teacher_new_app_settings_click"
                    , "settings", "change_password");
            Router.getInstance().build("/account/change_password").navigation();
        } else if (id == R.id.rl_system_detect) {
            //进入网络检测页面
            PageEventTracker.logPageClickWithType(getApplicationContext(), "teacher_new_app_settings_click"
                    , "settings", "network");
            Router.getInstance().build("/detect/system_detect").navigation();
        } else if (id == R.id.rl_about_cyvonex) {
            //进入 关于 界面
            PageEventTracker.logPageClickWithType(getApplicationContext(), "teacher_new_app_settings_click"
                    , "settings", "about");

            Router.getInstance().build("/user/about_cyvonex").navigation();
        } else if (id == R.id.tv_log_out) {
            //退出登录
            PageEventTracker.logPageClickWithType(getApplicationContext(), "teacher_new_app_settings_click"
                    , "settings", "logout");
            confirmLogout();
        } else if (id == R.id.rl_notification) {
            //进入 通知 界面
            PageEventTracker.logPageClickWithType(getApplicationContext(), "teacher_new_app_settings_click"
                    , "settings", "notifications");
            Router.getInstance().build("/user/notification").navigation();
        } else if (id == R.id.rl_your_daily_updates) {
            //进入 daily updates 设置界面
            PageEventTracker.logPageClickWithType(getApplicationContext(), "teacher_new_app_settings_click"
                    , "settings", "activity");
            Router.getInstance().build("/user/daily_updates").navigation();
        } else if (id == R.id.rl_alarm_management) {
            // With notifications off, the alarm click is neither logged nor routed. OK dismisses
            // the dialog and calls NotificationUtils to open the notification settings; the other
            // button only dismisses.
            if (!NotificationUtils.INSTANCE.isNotificationEnabled(this)) {
                DialogUtils.showTitledTwoButtonDialog(
                        this,
                        "System Notification Permission Required",
                        "click OK to switch on notification setting for Lumen Tutor.",
                        "OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                NotificationUtils.INSTANCE.openNotificationSettings(SettingActivity.this);
                            }
                        },
                        "Cancle",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        },
                        null);
            } else {
                //进入闹钟管理
                PageEventTracker.logAppClickContentOnly(getApplicationContext(), "click_app_account_setting_AlarmManagement");
                // In addition to the content-only event just above, the shared settings click is
                // logged with type alarm.
                PageEventTracker.logPageClickWithType(getApplicationContext(), "teacher_new_app_settings_click"
                        , "settings", "alarm");
                Router.getInstance().build("/course/alarms").navigation();
            }
        } else if (id == R.id.rl_trial_class_rebook_set) {
            //进入trial class rebook 授权界面
            Router.getInstance().build("/user/trial_authorization").navigation();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Logged on every call to finish, whatever caused the screen to close.
        PageEventTracker.logPageClickWithType(getApplicationContext(), "teacher_new_app_settings_click"
                , "settings", "back");
    }

    /**
     * 确认是否退出账号
     */
    private void confirmLogout() {
        // The untitled dialog: its positive button (exit_sure) logs out, and its negative button
        // only dismisses.
        DialogUtils.showDialogWithCallbacks(
                this,
                getResources().getString(R.string.exit_attention),
                getResources().getString(R.string.exit_sure),
                getResources().getString(R.string.exit_cancel), new DialogCallbacks() {
                    @Override
                    public void onPositive(DialogInterface dialog, int which) {
                        // Navigation to /account/guide starts before logout(true) is called, using
                        // this activity as the context.
                        Router.getInstance().build("/account/guide").navigation(SettingActivity.this);
                        AccountManagerImpl.getInstance(SettingActivity.this).logout(true);
                    }

                    @Override
                    public void onNegative(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onDismiss2(DialogInterface dialog) {

                    }
                });
    }

    @Override
    public void retryLoad() {

    }
}
