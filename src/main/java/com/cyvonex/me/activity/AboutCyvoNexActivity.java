/*
 * Shows the about screen: it fills in the app's version name, lays an immersive status bar with
 * dark text over the toolbar, and closes when the back arrow is tapped. When ValueStore.getValue()
 * is qa or debug, a long press on iv_magic opens TestActivity, where the stored H5 address can be
 * edited. The immersion bar set up in onCreate is released in onDestroy.
 */
package com.cyvonex.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.base.activity.BaseActivity;
import com.cyvonex.me.R;
import com.cyvonex.utils.DeviceInfoUtils;
import com.cyvonex.utils.ValueStore;
import com.cyvonex.utils.ui.ImmersionHelper;

@Route(path = "/user/about_cyvonex")
public class AboutCyvoNexActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_cyvonex);

        View header = findViewById(R.id.tool_bar);
        TextView versionName = (TextView) findViewById(R.id.version_name);
        View backBtn = findViewById(R.id.arrow);

        final String version = DeviceInfoUtils.getVersionName(this);
        // A version name of 2.3.1 shows as "Version 2.3.1".
        versionName.setText(String.format("Version %s", version));

        ImmersionHelper.immersionBar(this).titleBar(header).statusBarDarkFont(true).init();
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The match ignores case, so "QA" or "Debug" also attach the long-press entry. For any
        // other value, iv_magic gets no long-click listener at all.
        if ("qa".equalsIgnoreCase(ValueStore.getValue()) || "debug".equalsIgnoreCase(ValueStore.getValue())) {
            findViewById(R.id.iv_magic).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Intent intent = new Intent(AboutCyvoNexActivity.this, TestActivity.class);
                    startActivity(intent);
                    // Returning false leaves the long press unconsumed, so any other long-click
                    // handling on the view can still run.
                    return false;
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionHelper.destroyImmersionBar(this);
    }
}
