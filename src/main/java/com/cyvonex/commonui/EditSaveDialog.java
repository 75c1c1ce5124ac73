/*
 * Shows a full-screen overlay with a titled text box and cancel and save buttons. Typing goes
 * through a TextWatcher that strips a fixed set of characters when enabled, caps the trimmed
 * length at maxWordsLimit and keeps the "count/limit" label current. A global-layout listener
 * watches the visible window frame and moves the body above the soft keyboard, then centres it
 * again when the keyboard closes. Cancel or any setVisibility call clears the text and dismisses
 * the keyboard, and save passes the trimmed text to the caller's listener.
 */
package com.cyvonex.commonui;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvonex.utils.DensityUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class EditSaveDialog extends RelativeLayout {

    private RelativeLayout dialogRootView;
    private LinearLayout dialogViewLayout;
    private TextView dialogTitle;
    private TextView dialogEditInfoWordsLimit;
    private EditText dialogEditInfoView;
    private Button dialogCancelButton;
    private Button dialogSaveButton;
    /**
     * Upper bound on the trimmed text length, enforced in afterTextChanged; it starts at 140 and
     * setWordsLimit can change it.
     */
    private int maxWordsLimit = WORDS_LIMIT;
    /**
     * When true, which is the default, onTextChanged strips the characters matched by
     * stringFilter.
     */
    private boolean isDisabled = true;

    private static final int WORDS_LIMIT = 140;

    public EditSaveDialog(Context context) {
        this(context,null);
    }

    public EditSaveDialog(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditSaveDialog(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Being clickable, the overlay consumes taps so they do not reach the views underneath.
        setClickable(true);
        // Inflates with this view as the parent, so the lookups below find the layout's children
        // directly.
        LayoutInflater.from(getContext()).inflate(R.layout.edit_save_info_dialog_layout,this);

        dialogRootView = (RelativeLayout) findViewById(R.id.dialog_root_view);
        dialogViewLayout = (LinearLayout) findViewById(R.id.dialog_view_layout);
        dialogTitle = (TextView) findViewById(R.id.dialog_title);
        dialogEditInfoWordsLimit = (TextView) findViewById(R.id.edit_info_words_limit);
        dialogCancelButton  = (Button) findViewById(R.id.dialog_cancel_button);
        dialogSaveButton =(Button) findViewById(R.id.dialog_save_button);
        dialogEditInfoView = (EditText) findViewById(R.id.edit_info_view);

        // Must run after the lookups, because it writes to the counter label and attaches to the
        // text box.
        initDialogEditInfoView();

        dialogCancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // This goes through the overridden setVisibility, so the text is cleared as well.
                setVisibility(GONE);
                hideKeyBoard();
            }
        });

        /**
         * 增加软键盘出现时和隐藏时，全局布局的回调
         */
         getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                // Compares the root view's height with the bottom of the visible frame, and reads
                // a gap above 200 pixels as an open keyboard. For example, root 2000 and visible
                // bottom 1200 give 800, so the body is moved using bottom 1200, while a gap of 100
                // stays below the threshold and keeps it centred.
                getWindowVisibleDisplayFrame(r);
                int screenHeight = getRootView().getHeight();
                int heightDifference = screenHeight - r.bottom;
                if (heightDifference > 200){
                    keyboardStateChange(true,r.bottom);
                } else {
                    keyboardStateChange(false,0);
                }
            }
        });
    }

    private void initDialogEditInfoView() {
        // The label starts at zero and is only refreshed by text changes, so a later setWordsLimit
        // shows in it after the next edit.
        dialogEditInfoWordsLimit.setText("0/"+maxWordsLimit);
        dialogEditInfoView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 输入之后除去非法字符串
                if(isDisabled){
                    String string = s.toString();
                    // Removes the stringFilter characters and moves the cursor to the end. setText
                    // re-enters this watcher, but the new text already equals its filtered form,
                    // so it does not repeat.
                    String strFilter = stringFilter(string);
                    if (!string.equals(strFilter)) {
                        dialogEditInfoView.setText(strFilter);
                        dialogEditInfoView.setSelection(dialogEditInfoView.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the characters of the trimmed text, updating the label each step and
                // stopping one past the limit. For example, with limit 140 and 150 characters and
                // no surrounding spaces, the loop stops at 141, drops to 140 and deletes from
                // index 140. The deletion fires the watcher again, which settles the label at
                // 140/140.
                if(!TextUtils.isEmpty(s.toString().trim())) {
                    char[] chars = s.toString().trim().toCharArray();
                    int contentLength = 0;
                    for (int i = 0; i < chars.length; i++) {
                        contentLength++;
                        dialogEditInfoWordsLimit.setText(String.valueOf(contentLength)+"/"+maxWordsLimit);
                        if(contentLength > maxWordsLimit) break;
                    }
                    if(contentLength > maxWordsLimit){
                        contentLength --;
                        s.delete(contentLength,s.toString().length());
                    }
                    if (!TextUtils.isEmpty(s.toString().trim())) {
                        dialogSaveButton.setBackgroundResource(R.drawable.commonui_round_orange_button_shape);
                    } else {
                        dialogSaveButton.setBackgroundResource(R.drawable.commonui_round_orange_button_shape);
                    }
                }else{
                    // Empty or whitespace-only text resets the label to zero.
                    dialogEditInfoWordsLimit.setText("0/"+maxWordsLimit);
                    dialogSaveButton.setBackgroundResource(R.drawable.commonui_round_orange_button_shape);
                }
            }
        });
    }

    /**
     * Callback for the save button; it receives the text box content with surrounding whitespace
     * trimmed.
     */
    public interface OnSaveButtonClickListener{
        void onSaveButtonClick(String s);
    }

    private String stringFilter(String str) throws PatternSyntaxException {
        // 清除掉特殊字符
        String regEx="[/\\:*?<>|\"\n\t]";
        // Removes each slash, colon, asterisk, question mark, angle bracket, vertical bar, double
        // quote, newline and tab. The doubled backslash escapes the colon in the regex, so
        // backslashes are kept; for example, "a/b:c?" becomes "abc".
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }

    public void setTitle(String title){
        dialogTitle.setText(title);
    }

    public void setEditHint(String hint){
        dialogEditInfoView.setHint(hint);
    }

    public void setWordsLimit(int wordsLimit){
        // The value is only stored, and the text is cut to it on its next change.
        maxWordsLimit = wordsLimit;
    }
    // 是否设置只能输入符合条件的字符串
    public void setKeyEnterDisable(boolean disableStatus){
        // True turns on the character filter in onTextChanged, and false lets every character
        // through.
        this.isDisabled = disableStatus;
    }

    public void setSaveButtonClickListener(final OnSaveButtonClickListener saveButtonClickListener) {
        dialogSaveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden even when the listener is null, and the view stays
                // visible, so closing it is left to the listener.
                hideKeyBoard();
                if(saveButtonClickListener != null)
                    saveButtonClickListener.onSaveButtonClick(dialogEditInfoView.getText().toString().trim());
            }
        });
    }

    /**
     * Replaces the body's layout params when they change: a top margin while the keyboard is open,
     * centered in the parent once it closes.
     */
    private void keyboardStateChange(boolean isOpen, int bottom) {
        RelativeLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //软键盘打开状态调整布局文件位置
        if (isOpen){
            // Sets the body's top to the visible bottom minus its own height, so its lower edge
            // meets the keyboard; for example, bottom 1200 and a 500-high body give a margin of
            // 700. The margin is measured from this view's top, while the bottom comes from window
            // coordinates.
            params.topMargin = bottom - dialogViewLayout.getHeight();
        }else {
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        ViewGroup.LayoutParams current = dialogViewLayout.getLayoutParams();
        // setLayoutParams requests a new layout, which fires onGlobalLayout again, so skipping
        // equal params stops each pass from scheduling another.
        if (current instanceof RelativeLayout.LayoutParams && sameParams((RelativeLayout.LayoutParams) current, params)) {
            return;
        }
        dialogViewLayout.setLayoutParams(params);
    }

    private boolean sameParams(RelativeLayout.LayoutParams a, RelativeLayout.LayoutParams b) {
        // Compares only what keyboardStateChange sets: the size, the top margin and the rule
        // array, such as CENTER_IN_PARENT.
        return a.width == b.width && a.height == b.height && a.topMargin == b.topMargin
                && java.util.Arrays.equals(a.getRules(), b.getRules());
    }

    @Override
    public void setVisibility(int visi) {
        super.setVisibility(visi);
        // Any visibility change, including becoming visible, clears the text and hides the
        // keyboard.
        dialogEditInfoView.setText("");
        hideKeyBoard();
    }

    public void setDialogEditInfo(String dialogEditInfo){
        // The given text passes through the text watcher, so the filter and length cap apply to
        // it.
        dialogEditInfoView.setText(dialogEditInfo);
    }

    /**
     * 隐藏键盘，在 {@link #setVisibility} 方法中需要回调
     */
    private void hideKeyBoard(){
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard for the window that holds the dialog's root view.
        imm.hideSoftInputFromWindow(dialogRootView.getWindowToken(),0);
    }
}
