/*
 * Shows a header bar with a title and left and right buttons above two wheel pickers placed side
 * by side in a container. Data lists, adapters and selections are kept in fields and pushed into
 * the wheels at once only while the layout is visible. Each time the layout goes from not visible
 * to visible, the wheels are removed, rebuilt and reloaded from those fields. A header button
 * click reads the current position and item of both wheels and hands them to that button's
 * listener, and a tap on the background view hides the layout.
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

public class HeaderBarDoubleWheelLayout<T> extends LinearLayout {

    private LinearLayout mContainer;
    private WheelView<T> mWheelView;
    private WheelView<T> mSecondWheelView;

    private TextView mHeaderTitleView;
    private TextView mHeaderLeftView;
    private TextView mHeaderRightView;
    private View mBackGroundView;
    private OnHeaderButtonClickListener<T> mHeaderLeftButtonClickListener;
    private OnHeaderButtonClickListener<T> mHeaderRightButtonClickListener;
    private OnLeftWheelViewItemSelectListener<T> mOnLeftWheelViewItemSelectListener;

    /**
     * A value of -1 means no selection is stored, and setVisibility applies a stored selection
     * only when it is 0 or more.
     */
    private int mSelection = -1;
    private int mSecondSelection = -1;
    private List<T> mDataList;
    private List<T> mSecondDataList;
    private BaseWheelAdapter<T> mAdapter;
    private BaseWheelAdapter<T> mSecondAdapter;

    /**
     * Kept so that setVisibility and the setters, which receive no Context, can still build wheels
     * later.
     */
    private Context mAppContext;

    /**
     * Passed to setWheelSize on every wheel that createWheelView builds.
     */
    private static final int WHEEL_SIZE = 5;

    public HeaderBarDoubleWheelLayout(Context context) {
        super(context);
        init(context);
    }

    public HeaderBarDoubleWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HeaderBarDoubleWheelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The wheels are built here only if the view is visible once the super constructor has run.
     * Otherwise the first setVisibility(VISIBLE) or a setter called while visible builds them.
     */
    private void init(Context context) {
        mAppContext = context.getApplicationContext();
        LayoutInflater.from(context).inflate(R.layout.ui_wheelview_header_bar_layout, this);
        mContainer = (LinearLayout) findViewById(R.id.ui_wheelview_header_bar_container);
        if (getVisibility() == VISIBLE) {
            initWheelViewIfNeed(context);
        }

        mBackGroundView = findViewById(R.id.background_view);
        // Goes through the overridden setVisibility, so the wheels are not rebuilt here because
        // the new value is GONE.
        mBackGroundView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(View.GONE);
            }
        });

        mHeaderLeftView = (TextView) findViewById(R.id.ui_wheelview_header_bar_left_button);
        mHeaderLeftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the click does nothing. A wheel that has not been built
                // reports position -1 and a null item.
                if (null != mHeaderLeftButtonClickListener) {
                    T item = null;
                    if (null != mWheelView) {
                        item = mWheelView.getSelectionItem();
                    }
                    int position = -1;
                    if (null != mWheelView) {
                        position = mWheelView.getCurrentPosition();
                    }

                    T secondItem = null;
                    if (null != mSecondWheelView) {
                        secondItem = mSecondWheelView.getSelectionItem();
                    }
                    int secondPosition = -1;
                    if (null != mSecondWheelView) {
                        secondPosition = mSecondWheelView.getCurrentPosition();
                    }

                    mHeaderLeftButtonClickListener.onClick(v, position, item, secondPosition, secondItem);
                }
            }
        });

        mHeaderRightView = (TextView) findViewById(R.id.ui_wheelview_header_bar_right_button);
        mHeaderRightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the same two position and item pairs as the left button, but passes them
                // to the right button's listener.
                if (null != mHeaderRightButtonClickListener) {
                    T item = null;
                    if (null != mWheelView) {
                        item = mWheelView.getSelectionItem();
                    }
                    int position = -1;
                    if (null != mWheelView) {
                        position = mWheelView.getCurrentPosition();
                    }

                    T secondItem = null;
                    if (null != mSecondWheelView) {
                        secondItem = mSecondWheelView.getSelectionItem();
                    }
                    int secondPosition = -1;
                    if (null != mSecondWheelView) {
                        secondPosition = mSecondWheelView.getCurrentPosition();
                    }
                    mHeaderRightButtonClickListener.onClick(v, position, item, secondPosition, secondItem);
                }
            }
        });

        mHeaderTitleView = (TextView) findViewById(R.id.ui_wheelview_header_bar_title);
    }

    /**
     * Sets only the skin, size and colors. The caller attaches any selection listener and adds the
     * wheel to the container.
     */
    private WheelView<T> createWheelView(Context context) {
        WheelView<T> wheelView = new WheelView<T>(context);
        wheelView.setSkin(WheelView.Skin.Holo);
        wheelView.setWheelSize(WHEEL_SIZE);
        // Wheel style colors; the library's style class and its fields carry these names
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.backgroundColor = Color.WHITE;
        style.textColor = Color.GRAY;
        style.selectedTextColor = Color.BLACK;
        style.holoBorderColor = Color.parseColor("#dddddd");
        wheelView.setStyle(style);
        return wheelView;
    }

    /**
     * Clears the fields after detaching the wheels, so the next initWheelViewIfNeed call builds
     * fresh wheels.
     */
    private void removeWheelView() {
        if (null != mWheelView) {
            mContainer.removeView(mWheelView);
            mWheelView = null;
        }
        if (null != mSecondWheelView) {
            mContainer.removeView(mSecondWheelView);
            mSecondWheelView = null;
        }
    }

    /**
     * Both wheels share one LayoutParams with weight 1, so they split the container's spare space
     * equally along its orientation.
     */
    private void addWheelView(WheelView<T> wheelView, WheelView<T> secondWheelView) {
        mWheelView = wheelView;
        mSecondWheelView = secondWheelView;
        LayoutParams params = new LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1.0f;
        mContainer.addView(mWheelView, params);
        mContainer.addView(mSecondWheelView, params);
    }

    public void setTitle(CharSequence text) {
        mHeaderTitleView.setText(text);
    }

    public void setTitle(int resId) {
        mHeaderTitleView.setText(resId);
    }

    /**
     * If either wheel is missing, both fields are replaced with new wheels. Only the first wheel
     * forwards item selections to the listener.
     */
    private void initWheelViewIfNeed(Context context) {
        if (null == mWheelView || null == mSecondWheelView) {
            mWheelView = createWheelView(context);
            mWheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<T>() {
                @Override
                public void onItemSelected(int position, T data) {
                    if (null != mOnLeftWheelViewItemSelectListener) {
                        mOnLeftWheelViewItemSelectListener.onItemSelected(position, data);
                    }
                }
            });
            mSecondWheelView = createWheelView(context);
            addWheelView(mWheelView, mSecondWheelView);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // The rebuild runs only on a change from not visible to VISIBLE, because getVisibility
        // still returns the old value here. Calling it with VISIBLE while already visible changes
        // nothing.
        if (getVisibility() != VISIBLE) {
            if (visibility == VISIBLE) {
                removeWheelView();
                initWheelViewIfNeed(mAppContext);
                // The adapter is set before the data, and the data before the selection. For
                // example, with mSelection 2 stored while hidden, showing the layout gives a new
                // wheel its adapter and list and then calls setSelection(2).
                if (null != mAdapter) {
                    mWheelView.setWheelAdapter(mAdapter);
                }

                if (null != mSecondAdapter) {
                    mSecondWheelView.setWheelAdapter(mSecondAdapter);
                }

                if (null != mDataList) {
                    mWheelView.setWheelData(mDataList);
                }

                if (null != mSecondDataList) {
                    mSecondWheelView.setWheelData(mSecondDataList);
                }

                // The default of -1 is skipped, so a wheel shown without a stored selection keeps
                // the library's initial position.
                if (mSelection >= 0) {
                    mWheelView.setSelection(mSelection);
                }

                if (mSecondSelection >= 0) {
                    mSecondWheelView.setSelection(mSecondSelection);
                }
            }
        }
        // Called last, so the visibility checks above read the previous state rather than the new
        // one.
        super.setVisibility(visibility);
    }

    /**
     * Stores both positions for the next time the layout is shown. When the layout is visible, the
     * positions are also passed straight to the wheels, and unlike in setVisibility, negative
     * values are not filtered out.
     */
    public void setSelection(int position, int secondPosition) {
        mSelection = position;
        mSecondSelection = secondPosition;
        if (getVisibility() == VISIBLE) {
            initWheelViewIfNeed(mAppContext);
            mWheelView.setSelection(mSelection);
            mSecondWheelView.setSelection(mSecondSelection);
        }
    }

    /**
     * The lists are kept even while hidden and are set on the rebuilt wheels when the layout
     * becomes visible.
     */
    public void setWheelData(List<T> dataList, List<T> secondDataList) {
        mDataList = dataList;
        mSecondDataList = secondDataList;
        if (getVisibility() == VISIBLE) {
            initWheelViewIfNeed(mAppContext);
            mWheelView.setWheelData(mDataList);
            mSecondWheelView.setWheelData(mSecondDataList);
        }
    }

    /**
     * Changes only the first wheel's list. The second list stays as it was.
     */
    public void setFirstWheelData(List<T> dataList) {
        mDataList = dataList;
        if (getVisibility() == VISIBLE) {
            initWheelViewIfNeed(mAppContext);
            mWheelView.setWheelData(mDataList);
        }
    }

    /**
     * Changes only the second wheel's list. The first list stays as it was.
     */
    public void setSecondWheelData(List<T> secondDataList) {
        mSecondDataList = secondDataList;
        if (getVisibility() == VISIBLE) {
            initWheelViewIfNeed(mAppContext);
            mSecondWheelView.setWheelData(mSecondDataList);
        }
    }

    /**
     * Each wheel gets its own adapter. A null adapter is stored and passed on while visible, but
     * setVisibility skips it when rebuilding.
     */
    public void setWheelAdapter(BaseWheelAdapter<T> adapter, BaseWheelAdapter<T> secondAdapter) {
        mAdapter = adapter;
        mSecondAdapter = secondAdapter;
        if (getVisibility() == VISIBLE) {
            initWheelViewIfNeed(mAppContext);
            mWheelView.setWheelAdapter(mAdapter);
            mSecondWheelView.setWheelAdapter(secondAdapter);
        }
    }

    public void setOnHeaderLeftButtonClickListener(OnHeaderButtonClickListener<T> listener) {
        mHeaderLeftButtonClickListener = listener;
    }

    public void setOnHeaderRightButtonClickListener(OnHeaderButtonClickListener<T> listener) {
        mHeaderRightButtonClickListener = listener;
    }

    public void setOnLeftWheelViewItemSelectListener(OnLeftWheelViewItemSelectListener<T> listener) {
        mOnLeftWheelViewItemSelectListener = listener;
    }

    /**
     * For a wheel that has not been built, the position is -1 and the item is null.
     */
    public interface OnHeaderButtonClickListener<T> {
        void onClick(View view, int position, T item, int secondPosition, T secondItem);
    }

    /**
     * Only the first wheel's selection changes reach this listener. The second wheel has none
     * attached.
     */
    public interface OnLeftWheelViewItemSelectListener<T> {
        void onItemSelected(int position, T item);
    }
}
