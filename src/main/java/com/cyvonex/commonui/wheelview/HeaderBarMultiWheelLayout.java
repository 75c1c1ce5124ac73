/*
 * Hosts three WheelView pickers under a header bar that has left and right buttons and a title,
 * all inflated from a layout resource. Adapters, data lists and selections given to the setters
 * are stored in fields. They are pushed to the wheels at once only while the layout is visible.
 * Otherwise they wait until setVisibility switches the layout to VISIBLE, which discards the
 * wheels, builds three new ones, replays the stored state and then fires the init listener. Either
 * header button reads the current position and item of all three wheels and hands them to its
 * listener.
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

public class HeaderBarMultiWheelLayout<T> extends LinearLayout {

    /**
     * Number of rows each wheel shows, passed to setWheelSize.
     */
    private static final int WHEEL_SIZE = 5;

    private WheelView<T> mWheelView;
    private WheelView<T> mSecondWheelView;
    private WheelView<T> mThirdWheelView;
    private TextView mHeaderLeftView;
    private TextView mHeaderRightView;
    private TextView mHeaderTitleView;
    private LinearLayout mContainer;

    private List<T> mDataList;
    private List<T> mSecondDataList;
    private List<T> mThirdDataList;

    /**
     * -1 means no selection is stored; setVisibility only replays values of zero or more, so an
     * unset wheel keeps its own default position after a rebuild.
     */
    private int mSelection = -1;
    private int mSecondSelection = -1;
    private int mThirdSelection = -1;

    private BaseWheelAdapter<T> mAdapter;
    private BaseWheelAdapter<T> mSecondAdapter;
    private BaseWheelAdapter<T> mThirdAdapter;

    private OnHeaderButtonClickListener<T> mHeaderLeftButtonClickListener;
    private OnHeaderButtonClickListener<T> mHeaderRightButtonClickListener;
    private OnWheelViewInitListener<T> mOnWheelViewInitListener;

    private Context mAppContext;

    /**
     * Display density used to turn the dp sizes below into whole pixels.
     */
    private float mScale;
    private int mExtraTextSize;
    private int mExtraYearMargin;
    private int mExtraMonthMargin;

    public HeaderBarMultiWheelLayout(Context context) {
        super(context);
        init(context);
    }

    public HeaderBarMultiWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HeaderBarMultiWheelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        mAppContext = context.getApplicationContext();

        mScale = mAppContext.getResources().getDisplayMetrics().density;
        // Converts dp to pixels rounding to nearest: at density 2.0, 16 * 2 + 0.5 = 32.5 truncates
        // to 32 px; at density 1.5, 28 * 1.5 + 0.5 = 42.5 truncates to 42 px.
        mExtraTextSize = (int) (16 * mScale + 0.5f);
        mExtraYearMargin = (int) (28 * mScale + 0.5f);
        mExtraMonthMargin = (int) (18 * mScale + 0.5f);

        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        // Inflating with this view as root attaches the layout's children here, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.ui_multiwheelview_header_bar_layout, this);

        mContainer = (LinearLayout) findViewById(R.id.ui_wheelview_header_bar_container);

        // The View constructor has already applied any visibility from the XML attributes, so a
        // layout declared hidden builds no wheels until it is first shown.
        if (getVisibility() == VISIBLE) {
            initWheelViewIfNeed(context);
        }

        mHeaderLeftView = (TextView) findViewById(R.id.ui_wheelview_header_bar_left_button);
        mHeaderLeftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A wheel that was never built reports position -1 and a null item; the listener
                // gets all three position and item pairs in wheel order.
                if (mHeaderLeftButtonClickListener != null) {
                    T item = null;
                    int position = -1;
                    if (mWheelView != null) {
                        item = mWheelView.getSelectionItem();
                        position = mWheelView.getCurrentPosition();
                    }

                    T secondItem = null;
                    int secondPosition = -1;
                    if (mSecondWheelView != null) {
                        secondItem = mSecondWheelView.getSelectionItem();
                        secondPosition = mSecondWheelView.getCurrentPosition();
                    }

                    T thirdItem = null;
                    int thirdPosition = -1;
                    if (mThirdWheelView != null) {
                        thirdItem = mThirdWheelView.getSelectionItem();
                        thirdPosition = mThirdWheelView.getCurrentPosition();
                    }

                    mHeaderLeftButtonClickListener.onClick(view, position, item, secondPosition, secondItem, thirdPosition, thirdItem);
                }
            }
        });
        mHeaderRightView = (TextView) findViewById(R.id.ui_wheelview_header_bar_right_button);
        mHeaderRightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gathers the same three pairs as the left button; only the listener that receives
                // them differs.
                if (mHeaderRightButtonClickListener != null) {
                    T item = null;
                    int position = -1;
                    if (mWheelView != null) {
                        item = mWheelView.getSelectionItem();
                        position = mWheelView.getCurrentPosition();
                    }

                    T secondItem = null;
                    int secondPosition = -1;
                    if (mSecondWheelView != null) {
                        secondItem = mSecondWheelView.getSelectionItem();
                        secondPosition = mSecondWheelView.getCurrentPosition();
                    }

                    T thirdItem = null;
                    int thirdPosition = -1;
                    if (mThirdWheelView != null) {
                        thirdItem = mThirdWheelView.getSelectionItem();
                        thirdPosition = mThirdWheelView.getCurrentPosition();
                    }

                    mHeaderRightButtonClickListener.onClick(view, position, item, secondPosition, secondItem, thirdPosition, thirdItem);
                }
            }
        });
        mHeaderTitleView = (TextView) findViewById(R.id.ui_wheelview_header_bar_title);
    }

    /**
     * Every call builds a new wheel with its own style object: Holo skin, five rows, white
     * background, gray text, black selected text and a light border colour.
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

    /**
     * Detaches all three wheels from the container and clears the fields, so the next
     * initWheelViewIfNeed builds replacements instead of reusing them.
     */
    private void removeWheelView() {
        if (mWheelView != null) {
            mContainer.removeView(mWheelView);
            mWheelView = null;
        }
        if (mSecondWheelView != null) {
            mContainer.removeView(mSecondWheelView);
            mSecondWheelView = null;
        }
        if (mThirdWheelView != null) {
            mContainer.removeView(mThirdWheelView);
            mThirdWheelView = null;
        }
    }

    /**
     * Stores the wheels in the fields and appends them to the container in first, second, third
     * order; they share one LayoutParams with weight 1, so the container hands each the same
     * share.
     */
    private void addWheelView(WheelView<T> wheelView,
                              WheelView<T> secondWheelView,
                              WheelView<T> thirdWheelView) {
        mWheelView = wheelView;
        mSecondWheelView = secondWheelView;
        mThirdWheelView = thirdWheelView;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        mContainer.addView(mWheelView, params);
        mContainer.addView(mSecondWheelView, params);
        mContainer.addView(mThirdWheelView, params);
    }

    public void setTitle(CharSequence title) {
        mHeaderTitleView.setText(title);
    }

    public void setTitle(int titleId) {
        mHeaderTitleView.setText(titleId);
    }

    private void initWheelViewIfNeed(Context context) {
        // addWheelView and removeWheelView always set and clear the three fields together, so they
        // are all null or all present; if any one is null, all three are created anew.
        if (mWheelView == null || mSecondWheelView == null || mThirdWheelView == null) {
            mWheelView = createWheelView(context);
            mSecondWheelView = createWheelView(context);
            mThirdWheelView = createWheelView(context);
            addWheelView(mWheelView, mSecondWheelView, mThirdWheelView);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Rebuild the wheels from the stored state each time the layout becomes visible
        if (getVisibility() != VISIBLE && visibility == VISIBLE) {
            // Old wheels are dropped and new ones built; then adapters go on first, data lists
            // next and selections last, skipping null adapters, null lists and negative selections
            // so only state set earlier is replayed.
            removeWheelView();
            initWheelViewIfNeed(mAppContext);
            if (mAdapter != null) {
                mWheelView.setWheelAdapter(mAdapter);
                // Each wheel gets a fixed label drawn in black at 16 dp; the first wheel uses the
                // 28 dp margin and the other two use the 18 dp one.
                mWheelView.setExtraText("年", Color.BLACK, mExtraTextSize, mExtraYearMargin);
            }
            if (mSecondAdapter != null) {
                mSecondWheelView.setWheelAdapter(mSecondAdapter);
                mSecondWheelView.setExtraText("月", Color.BLACK, mExtraTextSize, mExtraMonthMargin);
            }
            if (mThirdAdapter != null) {
                mThirdWheelView.setWheelAdapter(mThirdAdapter);
                mThirdWheelView.setExtraText("日", Color.BLACK, mExtraTextSize, mExtraMonthMargin);
            }
            if (mDataList != null) {
                mWheelView.setWheelData(mDataList);
            }
            if (mSecondDataList != null) {
                mSecondWheelView.setWheelData(mSecondDataList);
            }
            if (mThirdDataList != null) {
                mThirdWheelView.setWheelData(mThirdDataList);
            }
            if (mSelection >= 0) {
                mWheelView.setSelection(mSelection);
            }
            if (mSecondSelection >= 0) {
                mSecondWheelView.setSelection(mSecondSelection);
            }
            if (mThirdSelection >= 0) {
                mThirdWheelView.setSelection(mThirdSelection);
            }
            // Runs after the new wheels hold their state, so a listener that calls getWheelView
            // receives the rebuilt wheels, not the discarded ones.
            if (mOnWheelViewInitListener != null) {
                mOnWheelViewInitListener.onInit();
            }
        }

        // The check above relies on getVisibility still returning the old value, so super must run
        // after it; setting VISIBLE while already visible, or setting any other value, skips the
        // rebuild.
        super.setVisibility(visibility);
    }

    /**
     * Returns the wheel at the given 1-based index, or null for any other index.
     */
    public WheelView<T> getWheelView(int indexOfWheelView) {
        // Until the layout has been visible at least once the wheels do not exist, so indexes 1 to
        // 3 also return null then.
        switch (indexOfWheelView) {
            case 1:
                return mWheelView;
            case 2:
                return mSecondWheelView;
            case 3:
                return mThirdWheelView;
        }

        return null;
    }

    /**
     * Stores the three positions for the next rebuild; while visible they also go straight to the
     * wheels, negative values included, after building the wheels if they are missing.
     */
    public void setSelection(int selection, int secondSelection, int thirdSelection) {
        mSelection = selection;
        mSecondSelection = secondSelection;
        mThirdSelection = thirdSelection;
        if (getVisibility() == VISIBLE) {
            initWheelViewIfNeed(mAppContext);
            mWheelView.setSelection(mSelection);
            mSecondWheelView.setSelection(mSecondSelection);
            mThirdWheelView.setSelection(mThirdSelection);
        }
    }

    /**
     * Stores the lists for the next rebuild; while visible each list, null or not, is also passed
     * to its wheel right away.
     */
    public void setWheelData(List<T> dataList, List<T> secondList, List<T> thirdList) {
        mDataList = dataList;
        mSecondDataList = secondList;
        mThirdDataList = thirdList;
        if (getVisibility() == VISIBLE) {
            initWheelViewIfNeed(mAppContext);
            mWheelView.setWheelData(dataList);
            mSecondWheelView.setWheelData(secondList);
            mThirdWheelView.setWheelData(thirdList);
        }
    }

    /**
     * Stores the adapters for the next rebuild; while visible it also attaches them along with the
     * per-wheel labels, whereas a rebuild adds a label only to wheels whose stored adapter is not
     * null.
     */
    public void setWheelAdapter(BaseWheelAdapter<T> adapter, BaseWheelAdapter<T> secondAdapter, BaseWheelAdapter<T> thirdAdapter) {
        mAdapter = adapter;
        mSecondAdapter = secondAdapter;
        mThirdAdapter = thirdAdapter;
        if (getVisibility() == VISIBLE) {
            initWheelViewIfNeed(mAppContext);
            mWheelView.setWheelAdapter(adapter);
            mSecondWheelView.setWheelAdapter(secondAdapter);
            mThirdWheelView.setWheelAdapter(thirdAdapter);
            mWheelView.setExtraText("年", Color.BLACK, mExtraTextSize, mExtraYearMargin);
            mSecondWheelView.setExtraText("月", Color.BLACK, mExtraTextSize, mExtraMonthMargin);
            mThirdWheelView.setExtraText("日", Color.BLACK, mExtraTextSize, mExtraMonthMargin);
        }
    }

    public void setOnHeaderLeftButtonClickListener(OnHeaderButtonClickListener<T> listener) {
        mHeaderLeftButtonClickListener = listener;
    }

    public void setOnHeaderRightButtonClickListener(OnHeaderButtonClickListener<T> listener) {
        mHeaderRightButtonClickListener = listener;
    }

    public void setOnWheelViewInitListener(OnWheelViewInitListener<T> listener) {
        mOnWheelViewInitListener = listener;
    }

    /**
     * Receives the position and item of each wheel in order; position is -1 and item null for a
     * wheel that does not exist.
     */
    public interface OnHeaderButtonClickListener<T> {
        void onClick(View view, int position, T item, int position2, T item2, int position3, T item3);
    }

    public interface OnWheelViewInitListener<T> {
        public void onInit();
    }

}
