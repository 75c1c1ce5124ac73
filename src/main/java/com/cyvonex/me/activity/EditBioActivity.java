/*
 * Lets the user edit a biography and send it to the server. Length is counted in weighted units:
 * CJK ideographs count two and every other char counts one, capped at maxLength. The starting text
 * arrives under the bio_text argument. initViews shows that text, its count and the matching Save
 * button state, and a TextWatcher keeps the count, the cap and the button current while marking
 * hasChanges. Save sends a NamedValue holding the account token and the text through
 * MeGrpcApi.editBiography. On success it toasts and closes; on failure it logs and toasts unless
 * the network error handler dealt with it. Both Back and the bar's arrow go through
 * exitWithConfirm, which asks before discarding edits.
 */
package com.cyvonex.me.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.log.Logger;
import com.cyvonex.me.R;
import com.cyvonex.me.api.MeGrpcApi;
import com.cyvonex.network.NetworkErrorHandler;
import com.cyvonex.service.amidala.protobuf.classroom.ResultMessage;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.NamedValue;
import com.cyvonex.utils.ui.DialogCallbacks;
import com.cyvonex.utils.ui.DialogUtils;

import me.lanvitia.lib.tracker.page2.PageEventTracker;

import rx.Subscriber;

@Route(path = "/user/edit_bio")
public class EditBioActivity extends SuperActivity {

    private View rootView;
    private EditText editText;

    private TextView wordLimitView;

    /**
     * The limit is in weighted units, not chars. With only CJK ideographs, 500 chars fit (1000
     * units), and a 501st would make 1002.
     */
    private int maxLength = 1000;
    private TextView saveButton;
    /**
     * Becomes true only from the watcher, which is attached after the initial setText, so loading
     * bio_text does not count as a change. Nothing in this class sets it back to false, so typing
     * and then deleting back to the original text still makes exitWithConfirm ask.
     */
    private boolean hasChanges = false;

    /**
     * The initial bio passed under the bio_text key. When it is null or empty, the editor starts
     * blank with Save shown disabled.
     */
    @Autowired(name = "bio_text")
    String bioText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_edit_bio);

        showBar(true, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitWithConfirm();
            }
        });

        // The Save label is added to the bar as a common view. Its clickable state and colour are
        // set by initViews and the text watcher, not fixed here.
        saveButton = (TextView) addCommonView(new TextView(this));
        saveButton.setText("Save");
        saveButton.setGravity(Gravity.CENTER);
        saveButton.setTextSize(16);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveBio();
                PageEventTracker.logAppClick(EditBioActivity.this, "edit_bio", "editbio_save");
            }
        });

        // Must run after the Save listener is set. setOnClickListener makes a view clickable, and
        // initViews then replaces that with the real state for the starting text.
        initViews();

    }

    private void saveBio() {
        NamedValue value = new NamedValue();
        // The name field carries the account token and the value field carries the bio text. The
        // second argument to editBiography is an empty string.
        value.name = AccountManagerImpl.getInstance(this).getToken();
        value.value = editText.getText().toString();
        MeGrpcApi.editBiography(this, "", value).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger.error(EditBioActivity.class.getSimpleName(), "EditBio error: ", e);
                // handleError returns true when it has handled the error itself; only otherwise is
                // the generic save_failed toast shown.
                if (!NetworkErrorHandler.handleError(EditBioActivity.this, e)) {

                    showToast3(getString(R.string.save_failed));
                }
            }

            // Not an override: onNext casts each emitted item to ResultMessage and passes it here.
            // It hides the keyboard, toasts success and closes the screen.
            public void handleResult(ResultMessage r) {
                hideKeyboard();
                Logger.info(EditBioActivity.class.getSimpleName(), "EditBio: " + r.toString());

                showToast3(getString(R.string.save_success));
                finish();
            }

            @Override
            public void onNext(Object o) {
                handleResult((ResultMessage) o);

            }
        });
    }

    private void initViews() {
        rootView = findViewById(R.id.root);
        editText = (EditText) findViewById(R.id.edit_bio_text);
        wordLimitView = (TextView) findViewById(R.id.bio_word_limit);

        if (!TextUtils.isEmpty(bioText)) {
            editText.setText(bioText);
            // Puts the cursor after the existing text.
            editText.setSelection(bioText.length());
            // The counter shows weighted units. For example, "ab你" gives 1 + 1 + 2 = 4.
            wordLimitView.setText(String.valueOf(countWords(bioText)));
            saveButton.setClickable(true);
            saveButton.setTextColor(getResources().getColor(R.color.text_black_color));
        } else {
            saveButton.setClickable(false);
            saveButton.setTextColor(getResources().getColor(R.color.text_light_gray_color));
        }

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                hasChanges = true;
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    String editable = editText.getText().toString();
                    char[] charArray = editable.toCharArray();
                    int charNumber = 0;
                    int len = 0;
                    // Adds 2 for each char in 0x4e00–0x9fbb and 1 otherwise, updating the counter
                    // as it goes. It stops at the first char that pushes len past maxLength, so
                    // charNumber then includes that char.
                    for (int i = 0; i < charArray.length; i++) {
                        char temp = charArray[i];
                        // CJK characters count double
                        if (temp >= 0x4e00 && temp <= 0x9fbb) {
                            len += 2;
                        } else {
                            len++;
                        }
                        charNumber++;
                        wordLimitView.setText(String.valueOf(len));
                        if (len > maxLength) {
                            break;
                        }
                    }
                    if (len > maxLength) {
                        // Deletes from the overflowing char to the end. For example, 999 Latin
                        // chars followed by one CJK char give len 1001 at charNumber 1000, so
                        // index 999 onward is removed, leaving 999. The delete triggers
                        // afterTextChanged again, which recounts the shortened text.
                        s.delete(charNumber - 1, editable.length());
                    }
                    // The text is trimmed here, so input of only spaces keeps Save disabled while
                    // the counter still shows its length.
                    if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                        saveButton.setClickable(true);
                        saveButton.setTextColor(getResources().getColor(R.color.text_black_color));
                    } else {
                        saveButton.setClickable(false);
                        saveButton.setTextColor(getResources().getColor(R.color.text_light_gray_color));
                    }
                } else {
                    wordLimitView.setText("0");
                    saveButton.setClickable(false);
                    saveButton.setTextColor(getResources().getColor(R.color.text_light_gray_color));
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitWithConfirm();
            // Back is consumed so the screen only closes through exitWithConfirm.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void exitWithConfirm() {
        hideKeyboard();
        if (hasChanges) {

            // The positive button (exit_sure_1) closes without saving; the negative button only
            // dismisses and keeps the editor open.
            DialogUtils.showTitledDialogWithCallbacks(this, getResources().getString(R.string.dialog_save_info_title), getResources().getString(R.string.dialog_save_info_content), getResources().getString(R.string.exit_sure_1), getResources().getString(R.string.exit_cancel), new DialogCallbacks() {
                @Override
                public void onPositive(DialogInterface dialog, int which) {
                    finish();
                }

                @Override
                public void onNegative(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }

                @Override
                public void onDismiss2(DialogInterface dialog) {

                }
            });
        } else {
            finish();
        }
    }

    /**
     * Uses the same weighting as the watcher but never truncates. It stops once count passes
     * maxLength, so the result is at most maxLength + 2.
     */
    private int countWords(String s) {
        int count = 0;
        char[] ch = s.toCharArray();
        for (int i = 0; i < ch.length; i++) {
            char temp = ch[i];
            if (temp >= 0x4e00 && temp <= 0x9fbb) {
                count += 2;
            } else {
                count++;
            }
            if (count > maxLength) {
                break;
            }
        }
        return count;
    }

    @Override
    public void retryLoad() {

    }
}
