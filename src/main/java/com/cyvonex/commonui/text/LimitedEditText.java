/*
 * Wraps an inflated layout that holds an EditText, a character counter and an indicator view, and
 * keeps the three in step. The inner EditText's focus listener and text watcher pick the indicator
 * color from two things: whether it has focus, and its trimmed length against textMaxNum. The
 * watcher also stores the trimmed text and refreshes the counter. Each setter forwards to the
 * EditText when it exists and also keeps the value in a field.
 */
package com.cyvonex.commonui.text;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.cyvonex.commonui.R;

/**
 * 超过最大文本数字会标红开关
 */
public class LimitedEditText extends FrameLayout {

    /**
     * 最大字符数量
     */
    private int textMaxNum = Integer.MAX_VALUE;
    /**
     * Passed to setMinLines at the end of init unless it is 0.
     */
    private int minLines = 1;

    /**
     * Written only by the focus listener; the text watcher reads it so the indicator keeps the
     * unfocused color while text changes without focus.
     */
    private boolean isHasFocus;

    private AppCompatEditText editText;
    private AppCompatTextView cntTxt;
    private View indicatorView;

    private String text;
    private CharSequence hintTxt;
    private int selection;
    private TextWatcher textWatcher;

    public int getTextMaxNum() {
        return textMaxNum;
    }

    /**
     * Refreshes the counter only; the indicator color is recomputed on the next focus or text
     * change.
     */
    public void setTextMaxNum(int textMaxNum) {
        this.textMaxNum = textMaxNum;
        updateCntTxt();
    }

    public void setText(String text) {
        if(editText != null) {
            editText.setText(text);
        }
        // editText.setText has already run the watcher, which stored the trimmed text and updated
        // the counter; this line then keeps the untrimmed string.
        this.text = text;
    }

    public String getText() {
        if (editText != null && editText.getText() != null) {
            // Trims, so leading and trailing spaces are never returned while the EditText and its
            // text exist.
            return editText.getText().toString().trim();
        }
        return this.text;
    }

    public void setHint(CharSequence hintTxt) {
        if(editText != null) {
            editText.setHint(hintTxt);
        }
        this.hintTxt = hintTxt;
    }

    public boolean textAcceptable() {
        if (editText == null || editText.getText() == null) {
            return true;
        } else {
            // Uses the same trimmed length as the indicator, so with textMaxNum 10 a 10-character
            // text passes and an 11-character text fails.
            return editText.getText().toString().trim().length() <= textMaxNum;
        }
    }


    public void setSelection(int selection) {
        if(editText != null) {
            editText.setSelection(selection);
        }
        this.selection = selection;
    }

    public void addTextWatcher(TextWatcher textWatcher) {
        if(editText != null) {
            editText.addTextChangedListener(textWatcher);
        }
        this.textWatcher = textWatcher;
    }

    public void setMinTextLines(int min) {
        if(editText != null) {
            editText.setMinLines(min);
        }
        this.minLines = min;
    }

    public LimitedEditText(Context context) {
        this(context, null);
    }

    public LimitedEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LimitedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init runs after the field initializers, so the replay of stored values at its end sees
        // their initial values.
        init(context);
    }

    @Override
    public void clearFocus() {
        // Forwards only to the inner EditText; super is not called, so the FrameLayout itself is
        // untouched.
        if(editText != null) {
            editText.clearFocus();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        if(editText != null) {
            editText.setEnabled(enabled);
        }
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.commonui_view_limited_edit_text, this, true);

        editText = findViewById(R.id.et);
        cntTxt = findViewById(R.id.tv_cnt);
        indicatorView = findViewById(R.id.view_indicator);

        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                isHasFocus = hasFocus;
                // Focused with a trimmed length above textMaxNum gives the over-limit color,
                // otherwise the in-limit color; losing focus gives the neutral color.
                if (isHasFocus) {
                    if (editText.getText() != null && editText.getText().toString().trim().length() > textMaxNum) {
                        indicatorView.setBackgroundColor(0xFFFF4E53);
                    } else {
                        indicatorView.setBackgroundColor(0xFF00A380);
                    }
                } else {
                    indicatorView.setBackgroundColor(0xFFF1F2F3);
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                if (isHasFocus) {
                    if (s.toString().trim().length() > textMaxNum) {
                        indicatorView.setBackgroundColor(0xFFFF4E53);
                    } else {
                        indicatorView.setBackgroundColor(0xFF00A380);
                    }
                } else {
                    indicatorView.setBackgroundColor(0xFFF1F2F3);
                }

                // The counter shows the trimmed length, so "  abc " with textMaxNum 10 gives
                // "3/10".
                text = s.toString().trim();
                updateCntTxt();
            }
        });

        editText.setBackgroundDrawable(null);
        // Reapplies each stored value to the EditText only when it differs from its empty or zero
        // default.
        if(!TextUtils.isEmpty(text)) {
            editText.setText(text);
        }
        if(selection != 0) {
            editText.setSelection(selection);
        }
        if(textWatcher != null) {
            editText.addTextChangedListener(textWatcher);
        }
        if(!TextUtils.isEmpty(hintTxt)) {
            editText.setHint(hintTxt);
        }
        if(minLines != 0) {
            editText.setMinLines(minLines);
        }
        updateCntTxt();
    }

    private void updateCntTxt() {
        // Reads the field rather than the EditText; null or empty text shows "0/" plus the limit,
        // which is "0/2147483647" with the default limit.
        if (!TextUtils.isEmpty(text)) {
            cntTxt.setText(text.length() + "/" + textMaxNum);
        } else {
            cntTxt.setText("0" + "/" + textMaxNum);
        }
    }

}
