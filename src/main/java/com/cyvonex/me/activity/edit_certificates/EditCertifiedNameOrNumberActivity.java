/*
 * Edit screen for one certification text value: it shows the label and the current value passed in
 * through routing, lets the user edit the value under a weighted 200-unit limit, and returns the
 * result to the caller. The text watcher counts the text, trims it to the limit and updates the
 * counter on every change. The not-applicable checkbox disables the input. Save sends back either
 * the trimmed text or an empty string, with result code 2.
 */
package com.cyvonex.me.activity.edit_certificates;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.me.R;

@Route(path = "/user/edit_certified_name_or_number")
public class EditCertifiedNameOrNumberActivity extends SuperActivity {

    /**
     * Result code passed to setResult on Save; callers compare against it.
     */
    public static final int RESULT_CODE = 2;

    @Autowired(name = "certified_page_type")
    String certifiedPageType;
    @Autowired(name = "edit_data")
    String editData;
    @Autowired(name = "from")
    boolean fromPage;

    /**
     * The limit is in weighted units, not characters: characters in the 19968–40891 range count 2
     * and all others count 1.
     */
    private final int maxLength = 200;

    private TextView nameView;
    private EditText inputView;
    private TextView limitView;
    private TextView saveButton;
    private CheckBox notApplicableCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_edit_certificates_name_or_number);

        initViews();
    }

    private void initViews() {
        showBackBar();
        saveButton = new TextView(this);
        saveButton.setText("Save");
        saveButton.setTextSize(16);
        addCommonView(saveButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // When the checkbox is checked the typed text is ignored, so the caller receives
                // an empty value for not applicable.
                String data = notApplicableCheckBox.isChecked() ? "" : inputView.getText().toString().trim();
                intent.putExtra("edit_data", data);
                setResult(RESULT_CODE, intent);
                hideKeyboard();
                finish();
            }
        });

        nameView = findViewById(R.id.tv_certificates_activity_name);
        inputView = findViewById(R.id.et_input_msg);
        limitView = findViewById(R.id.tv_input_msg_limit_number);

        nameView.setText(certifiedPageType);
        inputView.setText(editData);
        // countLength stops at the first character that pushes past the limit, so a long initial
        // value shows a count at most 2 above 200 rather than its full length.
        int length = countLength(editData);
        limitView.setText(length + "/" + maxLength);

        setSaveEnabled(!TextUtils.isEmpty(editData));

        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = inputView.getText().toString();
                setSaveEnabled(!TextUtils.isEmpty(content));
                int length = 0;
                // weighted length and char count of the part that fits the limit
                int keptLength = 0;
                int keptChars = 0;
                char[] contents = content.toCharArray();
                for (int i = 0; i < contents.length; i++) {
                    if (contents[i] >= 19968 && contents[i] <= 40891){
                        //是中文
                        length += 2;
                    } else {
                        length += 1;
                    }
                    // Worked example: 99 weighted-2 characters followed by abc reach 198, then 199
                    // and 200, then 201 on c. The loop breaks there with keptChars 101 and
                    // keptLength 200.
                    if (length > maxLength) {
                        break;
                    }
                    keptLength = length;
                    keptChars = i + 1;
                }
                if (length > maxLength) {
                    // Deleting from the Editable fires this watcher again. On that pass the text
                    // fits, so nothing is deleted and the counter shows the kept length.
                    editable.delete(keptChars, content.length());
                    length = keptLength;
                }
                limitView.setText(length + "/" + maxLength);
            }
        });

        notApplicableCheckBox = findViewById(R.id.ckb_na);
        notApplicableCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    inputView.setEnabled(false);
                    setSaveEnabled(true);
                } else {
                    inputView.setEnabled(true);
                    setSaveEnabled(!TextUtils.isEmpty(inputView.getText().toString()));
                }
            }
        });
        // When the from extra is set and there is no existing value, the screen starts in the
        // not-applicable state, which disables the input.
        if (fromPage && TextUtils.isEmpty(editData)) {
            notApplicableCheckBox.setChecked(true);
        }
        // This runs last, so the Save button starts disabled whatever the earlier calls set.
        // Typing or toggling the checkbox enables it again.
        setSaveEnabled(false);
    }

    private void setSaveEnabled(boolean enabled) {
        saveButton.setEnabled(enabled);
        saveButton.setClickable(enabled);
        // Disabling also clears clickable, so the Save listener cannot fire. The text color
        // switches between two fixed hex values.
        saveButton.setTextColor(Color.parseColor(enabled ? "#F85415" : "#9199A3"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideKeyboard();
    }

    private int countLength(String content) {
        if (!TextUtils.isEmpty(content)) {
            int length = 0;
            char[] contents = content.toCharArray();
            for (int j = 0; j < contents.length; j++) {
                if (contents[j] >= 19968 && contents[j] <= 40891){
                    //是中文
                    length += 2;
                } else {
                    length += 1;
                }
                if (length > maxLength) {
                    break;
                }
            }
            return length;
        }
        return 0;
    }

    @Override
    public void retryLoad() {

    }
}
