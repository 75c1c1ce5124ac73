/*
 * Builds a labelled text-input row from the me_edit_type_view layout, configured once from
 * CustomStyle XML attributes: an optional heading, a hint, a dot, an optional tips line and top
 * and bottom dividers. Attributes are read before inflation because init applies them to the
 * inflated children. Callers read and write the input through setTypeValue, getText and
 * addTextChangedListener, and they toggle the error view themselves; the row does no validation of
 * its own.
 */
package com.cyvonex.me.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvonex.commonui.ClearEditText;
import com.cyvonex.me.R;

/**
 * 输入的ItemView
 */
public class EditView extends LinearLayout {
    private LinearLayout nameLayout;
    private TextView nameView;
    private ClearEditText valueView;
    private TextView dotView;
    private View valueErrorView;
    private TextView valueTipsView;
    private View topLine;
    private View bottomLine;
    private String typeName;
    private String itemName;
    private boolean showDot;
    private boolean showTopLine;
    private boolean showBottomLine;
    private String hintValue;
    private String valueTips;

    public EditView(Context context) {
        this(context, null);
    }

    public EditView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getAttrs(context, attrs);
        init();
    }

    /**
     * Absent attributes leave the heading, hint and tips null, while the dot and both dividers
     * default to shown.
     */
    private void getAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomStyle);
        typeName = ta.getString(R.styleable.CustomStyle_typeName);
        itemName = ta.getString(R.styleable.CustomStyle_itemName);
        showDot = ta.getBoolean(R.styleable.CustomStyle_showDot, true);
        hintValue = ta.getString(R.styleable.CustomStyle_hint);
        valueTips = ta.getString(R.styleable.CustomStyle_valueTips);
        showTopLine = ta.getBoolean(R.styleable.CustomStyle_showTopDivideLine, true);
        showBottomLine = ta.getBoolean(R.styleable.CustomStyle_showBottomDivideLine, true);
    }

    private void init() {
        // A clickable row consumes touches that its children do not handle, instead of letting
        // them pass up to the parent.
        this.setClickable(true);
        LayoutInflater.from(getContext()).inflate(R.layout.me_edit_type_view, this);
        nameLayout = findViewById(R.id.type_name_layout);
        nameView = findViewById(R.id.type_name);
        valueView = findViewById(R.id.type_value);
        dotView = findViewById(R.id.type_red_dot);
        valueErrorView = findViewById(R.id.type_value_error_view);
        valueTipsView = findViewById(R.id.type_value_tips);
        topLine = findViewById(R.id.top_divide_line);
        bottomLine = findViewById(R.id.bottom_divide_line);

        // With an empty typeName, the heading keeps the visibility set in the layout file.
        if (!TextUtils.isEmpty(typeName)) {
            //有值时候显示
            nameLayout.setVisibility(VISIBLE);
            nameView.setText(typeName);
        }
        valueView.setHint(hintValue);
        // The tips line is shown only while the input has focus, and only when valueTips is
        // non-empty; with no tips, the listener changes nothing.
        valueView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!TextUtils.isEmpty(valueTips)) {
                    valueTipsView.setText(valueTips);
                    valueTipsView.setVisibility(hasFocus ? VISIBLE : GONE);
                }
            }
        });
        dotView.setVisibility(showDot ? VISIBLE : GONE);

        topLine.setVisibility(showTopLine ? VISIBLE : GONE);

        bottomLine.setVisibility(showBottomLine ? VISIBLE : GONE);
    }

    public void setTypeValue(String typeValue) {
        valueView.setText(typeValue);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE. Nothing in this class changes the
     * error view, so its state is owned by the caller.
     */
    public void setValueErrorViewVisibility(int visibility) {
        valueErrorView.setVisibility(visibility);
    }

    public void addTextChangedListener(TextWatcher textWatcher) {
        valueView.addTextChangedListener(textWatcher);
    }

    public String getText() {
        return valueView.getText().toString();
    }
}
