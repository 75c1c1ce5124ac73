/*
 * Builds a settings-style row from the me_choose_type_view layout, configured once from
 * CustomStyle XML attributes: an optional type heading, an item name, a value label, a dot and top
 * and bottom divider lines. The constructor reads the attributes before inflating because init
 * applies them to the inflated children. Touch handling is custom: onTouchEvent consumes the
 * gesture and fires the click listener only when the press began inside the item content area, so
 * presses that start anywhere else in the row do nothing.
 */
package com.cyvonex.me.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvonex.me.R;
import com.cyvonex.utils.DensityUtils;

/**
 * 选择的ItemView
 */
public class ChooseView extends LinearLayout {
    private LinearLayout typeNameLayout;
    private TextView typNameView;
    private LinearLayout itemContentLayout;
    private TextView itemNameView;
    private TextView itemValueView;
    private TextView dotView;
    private View topLine;
    private View bottomLine;
    private String typeName;
    private String itemName;
    private boolean showDot;
    private boolean showTopLine;
    private boolean showBottomLine;
    private int topLineMargin;
    private int bottomLineMargin;
    /**
     * Coordinates of the last ACTION_DOWN, kept so that ACTION_UP can decide whether the press
     * started inside the content area.
     */
    private int downX;
    private int downY;
    /**
     * Held separately because onTouchEvent never calls the superclass, so the listener stored by
     * View would otherwise never be invoked.
     */
    private OnClickListener listener;

    public ChooseView(Context context) {
        this(context, null);
    }

    public ChooseView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChooseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getAttrs(context, attrs);
        init();
    }

    /**
     * When attributes are missing, the row has no heading and a null item name, the dot and both
     * dividers are shown, and both margins are zero.
     */
    private void getAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomStyle);
        typeName = ta.getString(R.styleable.CustomStyle_typeName);
        itemName = ta.getString(R.styleable.CustomStyle_itemName);
        showDot = ta.getBoolean(R.styleable.CustomStyle_showDot, true);
        showTopLine = ta.getBoolean(R.styleable.CustomStyle_showTopDivideLine, true);
        // The margin is read as a plain integer and passed through DensityUtils.dip2px in init, so
        // a value of 16 in XML is used as dip2px(16).
        topLineMargin = ta.getInteger(R.styleable.CustomStyle_topDivideLineMarginLeft, 0);
        showBottomLine = ta.getBoolean(R.styleable.CustomStyle_showBottomDivideLine, true);
        bottomLineMargin = ta.getInteger(R.styleable.CustomStyle_bottomDivideLineMarginLeft, 0);
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.me_choose_type_view, this);
        typeNameLayout = findViewById(R.id.type_name_layout);
        typNameView = findViewById(R.id.type_name);
        itemContentLayout = findViewById(R.id.item_content_layout);
        itemNameView = findViewById(R.id.item_name);
        itemValueView = findViewById(R.id.item_value);
        dotView = findViewById(R.id.item_red_dot);
        topLine = findViewById(R.id.top_divide_line);
        bottomLine = findViewById(R.id.bottom_divide_line);

        // With an empty or absent typeName, the heading layout keeps whatever visibility the
        // inflated layout gives it.
        if (!TextUtils.isEmpty(typeName)) {
            //有值时候显示
            typeNameLayout.setVisibility(VISIBLE);
            typNameView.setText(typeName);
        }
        itemNameView.setText(itemName);
        dotView.setVisibility(showDot ? VISIBLE : GONE);

        topLine.setVisibility(showTopLine ? VISIBLE : GONE);
        // New LayoutParams replace the inflated ones, so only this left margin and a height of
        // dip2px(0.5f) apply, and any other margins from the layout file are dropped.
        LayoutParams topLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        topLayoutParams.setMargins(DensityUtils.dip2px(getContext(), topLineMargin), 0, 0, 0);
        topLayoutParams.height = DensityUtils.dip2px(getContext(), 0.5f);
        topLine.setLayoutParams(topLayoutParams);

        bottomLine.setVisibility(showBottomLine ? VISIBLE : GONE);
        LayoutParams bottomLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottomLayoutParams.height = DensityUtils.dip2px(getContext(), 0.5f);
        bottomLayoutParams.setMargins(DensityUtils.dip2px(getContext(), bottomLineMargin), 0, 0, 0);
        bottomLine.setLayoutParams(bottomLayoutParams);
    }

    public void setTypeValue(String typeValue) {
        itemValueView.setText(typeValue);
    }

    public String getTypeValue() {
        return itemValueView.getText().toString();
    }

    /**
     * Writes to the item-name label; the heading filled from typeName in init is left unchanged.
     */
    public void setTypeName(String typeName) {
        itemNameView.setText(typeName);
    }

    public void setTextColor(int color) {
        itemValueView.setTextColor(color);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Only the down point is tested, using strict inequalities against
                // itemContentLayout's bounds. getLeft and the related getters are in that layout's
                // parent coordinates, so they match the event coordinates only when that parent is
                // this view. For example, with bounds 0..1080 by 40..160, a press at (500, 100)
                // fires the listener wherever the finger is lifted.
                if (downX > itemContentLayout.getLeft() && downX < itemContentLayout.getRight() &&
                        downY > itemContentLayout.getTop() && downY < itemContentLayout.getBottom()) {
                    if (null != listener) {
                        listener.onClick(this);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // super is still called because View marks itself clickable there, which keeps touch
        // events arriving at this view.
        super.setOnClickListener(l);
        listener = l;
    }
}
