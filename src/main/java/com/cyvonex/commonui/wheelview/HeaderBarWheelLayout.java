/*
 * Shows one WheelView picker under a header bar with left and right buttons and a title, plus a
 * background view whose tap hides the layout. The adapter, data and selection given to the setters
 * are kept in fields and applied at once only while the layout is visible. Each switch to VISIBLE
 * through setVisibility throws the old wheel away, builds a new one and reapplies that stored
 * state. The header buttons pass the wheel's current position and item to their listeners.
 */
package com.cyvonex.commonui.wheelview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvonex.commonui.R;
import com.wx.wheelview.adapter.BaseWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.List;

public class HeaderBarWheelLayout<T> extends LinearLayout {

    /**
     * Number of rows the wheel shows, passed to setWheelSize.
     */
    private static final int WHEEL_SIZE = 5;

    private WheelView<T> mWheelView;
    private TextView mHeaderLeftView;
    private TextView mHeaderRightView;
    private TextView mHeaderTitleView;
    private View mBackGroundView;
    private LinearLayout mWheelViewContainer;

    private List<T> mDataList;
    /**
     * -1 means no selection is stored; setVisibility only replays values of zero or more.
     */
    private int mSelection = -1;

    private BaseWheelAdapter<T> mAdapter;

    private OnHeaderButtonClickListener<T> mHeaderLeftButtonClickListener;
    private OnHeaderButtonClickListener<T> mHeaderRightButtonClickListener;

    private Context mAppContext;

    public HeaderBarWheelLayout(Context context) {
        super(context);
        init(context);
    }

    public HeaderBarWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HeaderBarWheelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        mAppContext = context.getApplicationContext();

        LayoutInflater.from(context).inflate(R.layout.ui_wheelview_header_bar_layout, this);

        mWheelViewContainer = (LinearLayout) findViewById(R.id.ui_wheelview_header_bar_container);

        // Visibility from XML attributes is already applied here, so a layout declared hidden
        // creates its wheel only when first shown.
        if (getVisibility() == VISIBLE) {
            initWheelViewIfNeed(context);
        }

        // Tapping outside the wheel hides the whole layout
        mBackGroundView = findViewById(R.id.background_view);
        mBackGroundView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through the overridden setVisibility; GONE triggers no rebuild, and the
                // stored adapter, data and selection stay for the next show.
                setVisibility(GONE);
            }
        });
        mHeaderLeftView = (TextView) findViewById(R.id.ui_wheelview_header_bar_left_button);
        mHeaderLeftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position -1 and a null item are reported when no wheel was ever built.
                if (mHeaderLeftButtonClickListener != null) {
                    T item = null;
                    int position = -1;
                    if (mWheelView != null) {
                        item = mWheelView.getSelectionItem();
                        position = mWheelView.getCurrentPosition();
                    }
                    mHeaderLeftButtonClickListener.onClick(view, position, item);
                }
            }
        });
        mHeaderRightView = (TextView) findViewById(R.id.ui_wheelview_header_bar_right_button);
        mHeaderRightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mHeaderRightButtonClickListener != null) {
                    T item = null;
                    int position = -1;
                    if (mWheelView != null) {
                        item = mWheelView.getSelectionItem();
                        position = mWheelView.getCurrentPosition();
                    }
                    // Reads the same position and item as the left button; only the listener
                    // differs.
                    mHeaderRightButtonClickListener.onClick(view, position, item);
                }
            }
        });
        mHeaderTitleView = (TextView) findViewById(R.id.ui_wheelview_header_bar_title);
    }

    /**
     * Builds a new wheel with its own style object: Holo skin, five rows, white background, gray
     * text, black selected text and a light border colour.
     */
    private WheelView<T> createWheelView(Context context) {

        WheelView<T> wheelView = new WheelView<T>(context);
        WheelView.Skin skin = WheelView.Skin.Holo;
        wheelView.setSkin(skin);
        wheelView.setWheelSize(WHEEL_SIZE);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.backgroundColor = Color.WHITE;
        style.textColor = Color.GRAY;
        style.selectedTextColor = Color.BLACK;
        style.holoBorderColor = Color.parseColor("#dddddd");
        wheelView.setStyle(style);

        return wheelView;
    }

    private void removeWheelView() {
        if (mWheelView != null) {
            mWheelViewContainer.removeView(mWheelView);
            mWheelView = null;
        }
    }

    /**
     * The wheel gets full width and its own height, with no weight, as the only child this code
     * adds to the container.
     */
    private void addWheelView(WheelView<T> wheelView) {
        mWheelView = wheelView;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mWheelViewContainer.addView(mWheelView, params);
    }

    public void setTitle(CharSequence title) {
        mHeaderTitleView.setText(title);
    }

    public void setTitle(int titleId) {
        mHeaderTitleView.setText(titleId);
    }

    private void initWheelViewIfNeed(Context context) {
        // Creates the wheel only when the field is empty; setVisibility clears the field first to
        // force a new one.
        if (mWheelView == null) {
            mWheelView = createWheelView(context);
            addWheelView(mWheelView);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Rebuild the wheel from the stored state each time the layout becomes visible
        if (getVisibility() != VISIBLE && visibility == VISIBLE) {
            // The stored state is reapplied in the order adapter, data, selection, skipping a null
            // adapter, a null list or a negative selection.
            removeWheelView();
            initWheelViewIfNeed(mAppContext);
            if (mAdapter != null) {
                mWheelView.setWheelAdapter(mAdapter);
            }
            if (mDataList != null) {
                mWheelView.setWheelData(mDataList);
            }
            if (mSelection >= 0) {
                mWheelView.setSelection(mSelection);
            }
        }

        // Must run after the check above, which relies on getVisibility still returning the old
        // value.
        super.setVisibility(visibility);
    }

    /**
     * Stored for the next rebuild; while visible it is also applied now, negative values included,
     * after building the wheel if it is missing.
     */
    public void setSelection(int selection) {
        mSelection = selection;
        if (getVisibility() == VISIBLE) {
            initWheelViewIfNeed(mAppContext);
            mWheelView.setSelection(selection);
        }
    }

    /**
     * Stored for the next rebuild; while visible the list, null or not, also goes to the wheel
     * right away.
     */
    public void setWheelData(List<T> dataList) {
        mDataList = dataList;
        if (getVisibility() == VISIBLE) {
            initWheelViewIfNeed(mAppContext);
            mWheelView.setWheelData(dataList);
        }
    }

    /**
     * Stored for the next rebuild; while visible the adapter also goes to the wheel at once,
     * building the wheel first if needed.
     */
    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        mAdapter = adapter;
        if (getVisibility() == VISIBLE) {
            initWheelViewIfNeed(mAppContext);
            mWheelView.setWheelAdapter(adapter);
        }
    }

    public void setOnHeaderLeftButtonClickListener(OnHeaderButtonClickListener<T> listener) {
        mHeaderLeftButtonClickListener = listener;
    }

    public void setOnHeaderRightButtonClickListener(OnHeaderButtonClickListener<T> listener) {
        mHeaderRightButtonClickListener = listener;
    }

    /**
     * Receives the wheel's position and item, or -1 and null when no wheel exists.
     */
    public interface OnHeaderButtonClickListener<T> {
        void onClick(View view, int position, T item);
    }

}
