/*
 * Shows one on/off row per notification setting and sends each toggle to NotificationPresenter.
 * onCreate injects the presenter, attaches itself as its view and asks for the settings; the
 * presenter calls back loadSwitchButton with the options and showFAQ with a help link. A toggle
 * passes the option's current mode to updateSwitchStatus. The presenter answers through
 * setSwitchStatus, which rewrites the stored mode and redraws every row. The first time a switch
 * is turned on, a confirm dialog comes first, and a stored flag stops it from appearing again.
 */
package com.cyvonex.me.activity.notification;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.base.config2.AppConfig;
import com.cyvonex.commonui.MyControlButton;
import com.cyvonex.me.R;
import com.cyvonex.me.injector.component.MeComponentImpl;
import com.cyvonex.me.injector.module.ActivityModule;
import com.cyvonex.persistence.sp.SPUtils;
import com.cyvonex.runtime.BaseRuntime;
import com.cyvonex.service.amidala.protobuf.models.settings.nano.SettingsOption;
import com.cyvonex.utils.ui.DialogUtils;

import javax.inject.Inject;

@Route(path = "/user/notification")
public class NotificationActivity extends SuperActivity implements NotificationContact.View {

    @Inject
    NotificationPresenter mNotificationPresenter;
    private ActivityModule activityModule;
    private LinearLayout switchButtonLayout;
    private SettingsOption[] switches;
    /**
     * Mode value drawn as an open (on) switch; any other value is drawn closed.
     */
    private final int mode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_notification);
        showBackBar();
        // The module must exist before injectDependencies builds the component, and injection must
        // finish before the presenter is used below.
        activityModule = new ActivityModule(this);
        injectDependencies();
        mNotificationPresenter.attachView(this);
        switchButtonLayout = (LinearLayout) findViewById(R.id.switch_button_layout);
        mNotificationPresenter.fetchSettings();
    }

    private void injectDependencies() {
        MeComponentImpl.builder()
                .setApplicationComponent(BaseRuntime.getComponent())
                .setActivityModule(activityModule)
                .build()
                .inject(this);
    }
    @Override
    public void retryLoad() {
        mNotificationPresenter.fetchSettings();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mNotificationPresenter.detachView();
        activityModule = null;
    }

    @Override
    public void showFAQ(final String url) {
        ImageView faqIcon = new ImageView(this);
        faqIcon.setImageResource(R.drawable.me_ic_faq);
        addCommonView(faqIcon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.getInstance().build(url).navigation();

            }
        });
    }

    @Override
    public void loadSwitchButton(final SettingsOption[] switches) {
        this.switches = switches;
        // Each call rebuilds all rows from scratch, so repeated calls after a status change do not
        // stack duplicate rows.
        switchButtonLayout.removeAllViews();

        for (int i = 0; i < switches.length; i++) {
            // Options with an empty key are skipped, since the key is both the row label and the
            // value sent with a status change.
            if (TextUtils.isEmpty(switches[i].key)) {
                continue;
            }
            View button = LayoutInflater.from(this).inflate(R.layout.notification_switch_item_layot, switchButtonLayout, false);
            switchButtonLayout.addView(button);
            TextView name = (TextView) button.findViewById(R.id.switch_name);
            MyControlButton switchButton = (MyControlButton) button.findViewById(R.id.switch_button);
            name.setText(switches[i].key);
            if (switches[i].mode == mode) {
                switchButton.openButton();
            } else {
                switchButton.closeButton();
            }
            // The option is kept on the switch view so the listener and the dialog can read its
            // key and current mode.
            switchButton.setTag(R.id.switch_button, switches[i]);
            switchButton.setCheckChangeListener(new MyControlButton.CheckChangeListener() {
                @Override
                public void doCheckChange(View view, boolean closing) {
                    // Until the flag is saved as 1, turning a switch on goes through the dialog;
                    // turning one off, or any toggle afterwards, updates right away.
                    int lastVersion = SPUtils.getInt(AppConfig.getInstance(NotificationActivity.this).lastSwitchVersion);
                    if (lastVersion < 1 && !closing) {
                        showConfirmDialog(getResources().getString(R.string.grab_switch_button_dialog_title),
                                getResources().getString(R.string.grab_switch_button_dialog_msg), "Yes", "No", view);
                    } else {
                        SettingsOption switchOption = (SettingsOption) view.getTag(R.id.switch_button);
                        // The mode sent is the value before the tap, and the presenter flips it,
                        // e.g. mode 1 sends enabled=false and on success sets the row to 0.
                        mNotificationPresenter.updateSwitchStatus(switchOption.key, switchOption.mode);
                    }
                }
            });
        }
    }

    private void showConfirmDialog(String title, String message, String confirm, String cancel, final View view) {
        DialogUtils.showTitledTwoButtonDialog(this, title, message, confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                SettingsOption switchOption = (SettingsOption) view.getTag(R.id.switch_button);
                mNotificationPresenter.updateSwitchStatus(switchOption.key, switchOption.mode);
            }
        }, cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Cancelling redraws the rows from the stored options so the switch returns to its
                // old position.
                loadSwitchButton(switches);
            }
        }, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Runs on any dismissal, including after Yes or No, so later toggles skip the
                // dialog.
                SPUtils.setInt(AppConfig.getInstance(NotificationActivity.this).lastSwitchVersion, 1);

            }
        });
    }

    @Override
    public void setSwitchStatus(String switchKey, int status) {
        // Every option with a matching key takes the new mode before the full list is redrawn.
        for (SettingsOption switchOption : switches) {
            if (TextUtils.equals(switchOption.key, switchKey)) {
                switchOption.mode = status;
            }
        }

        loadSwitchButton(switches);
    }
}
