/*
 * Shows a clear icon at the right edge of the text field while it has focus and holds text. An up
 * tap inside the icon's area empties the field. The view registers itself as its own focus and
 * text listener. Focus changes and text edits both route through setDeleteVisible, which swaps
 * only the right compound drawable and keeps the other three. Each text change also reports an
 * empty or non-empty code to an optional listener.
 */
package com.cyvonex.commonui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.cyvonex.utils.DensityUtils;

/**
 * 自定义带清除功能的EditText
 */
@SuppressLint("AppCompatCustomView")
public class ClearEditText extends EditText implements
        View.OnFocusChangeListener, TextWatcher {
    /**
     * These two codes are the only values passed to EditTextStateListener.editTextStateChange.
     */
    public static final int EDITTEXTEMPTY = 0x05;
    public static final int EDITTEXTNOTEMPTY = 0x06;
    /**
     * 删除按钮的引用
     */
    private Drawable deleteDraw;
    private Context mContext;
    /**
     * Horizontal padding in dp, converted to px in init. The ClearEditText_padding attribute
     * replaces the default of 14.
     */
    private int PADDING = 14;
    private int DRAWABLE_PADDING = 10;
    private static final int INDEX = 3;

    private EditTextStateListener editTextStateListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ClearEditText);
        PADDING = a.getInt(R.styleable.ClearEditText_padding, PADDING);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Slot 2 of getCompoundDrawables is the right drawable. An icon set there in XML is
        // reused, and the bundled clear icon is used otherwise.
        deleteDraw = getCompoundDrawables()[2];
        if (deleteDraw == null) {
            deleteDraw = getResources().getDrawable(R.drawable.icon_clear_normal);
        }
        // setCompoundDrawables draws with the bounds already on the drawable, so without these
        // bounds the icon would have no size.
        deleteDraw.setBounds(0, 0, deleteDraw.getIntrinsicWidth(),
                deleteDraw.getIntrinsicHeight());
        setDeleteVisible(false);
        // The same dp value pads both left and right; top and bottom padding are kept.
        setPadding(DensityUtils.dip2px(mContext, PADDING), getPaddingTop(),
                DensityUtils.dip2px(mContext, PADDING), getPaddingBottom());
        setCompoundDrawablePadding(DensityUtils.dip2px(mContext, DRAWABLE_PADDING));
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    /**
     * 设置清除图标的显示与隐藏
     *
     * @param visible
     */
    private void setDeleteVisible(boolean visible) {
        Drawable right = visible ? deleteDraw : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /**
     * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if (hasFocus) {
            setDeleteVisible(getText().length() > 0);
        } else {
            setDeleteVisible(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A non-null right drawable means the icon is currently shown, so taps are only checked
        // while it is visible.
        if (getCompoundDrawables()[2] != null) {
            // The hit zone spans from the icon's left edge minus the drawable padding to the inner
            // right edge. Example: width 600, padding-right 42, icon 48, drawable padding 30 gives
            // x between 480 and 558.
            boolean touchable = event.getAction() == MotionEvent.ACTION_UP
                    && event.getX() > (getWidth() - getPaddingRight()
                    - deleteDraw.getIntrinsicWidth() - DensityUtils.dip2px(mContext, DRAWABLE_PADDING))
                    && (event.getX() < ((getWidth() - getPaddingRight())));

            if (touchable) {
                this.setText("");
            }
        }

        // The event still reaches EditText, so focus and cursor handling work even on a clearing
        // tap.
        return super.onTouchEvent(event);
    }

    /**
     * 当输入框里面内容发生变化的时候回调的方法
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int count,
                              int after) {
        // The listener is called on every change, not only when emptiness flips, so it can receive
        // the same code many times in a row.
        setDeleteVisible(s.length() > 0);
        if (editTextStateListener != null) {
            if (s.length() > 0) {
                editTextStateListener.editTextStateChange(ClearEditText.EDITTEXTNOTEMPTY);
            } else {
                editTextStateListener.editTextStateChange(ClearEditText.EDITTEXTEMPTY);
            }
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public void setEditTextStateListener(EditTextStateListener listener) {
        this.editTextStateListener = listener;
    }

    public interface EditTextStateListener {
        void editTextStateChange(int state);
    }
}
