/*
 * Debug screen for the H5 container address. It shows the string stored in SPUtils under
 * H5Config's spConfig key and, on save, writes the edited text under the same key. Empty input
 * leaves the stored value unchanged and toasts "empty". In both cases the keyboard is hidden and
 * the screen closes.
 */
package com.cyvonex.me.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.h5container.H5Config;
import com.cyvonex.me.R;
import com.cyvonex.persistence.sp.SPUtils;

public class TestActivity extends SuperActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_test_activity);

        final EditText editText = (EditText) findViewById(R.id.et_param);

        // spConfig is the preference key for both the read and the write, so the field shows the
        // last saved address.
        String htmlAddress = SPUtils.getString(H5Config.getInstance(this).spConfig);
        editText.setText(htmlAddress);

        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast text defaults to "empty". Only non-empty input is written, so clearing
                // the field does not clear the stored address.
                String text = "empty";
                if (editText.getText() != null && !TextUtils.isEmpty(editText.getText().toString())) {
                    text = editText.getText().toString();
                    SPUtils.setString(H5Config.getInstance(TestActivity.this).spConfig, text);
                }
                hideKeyboard();
                Toast.makeText(TestActivity.this, text, Toast.LENGTH_LONG).show();
                finish();
            }
        });

        showBackBar();
    }

    @Override
    public void retryLoad() {

    }
}
