// Stand-in for WheelView's (com.wx.wheelview) WheelView: a list whose tapped or set row is the
// selection.
package com.wx.wheelview.widget;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.List;

public class WheelView<T> extends ListView {
    public enum Skin { Common, Holo, None }

    /** Style: background, divider (holo line), text and selected text colours. */
    public static class WheelViewStyle {
        public int backgroundColor = -1;
        public int holoBorderColor = -1;
        public int textColor = -1;
        public int selectedTextColor = -1;
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    private BaseWheelAdapter<T> mAdapter;
    private List<T> mData;
    private int mCurrent;
    private int mWheelSize = 3;
    private WheelViewStyle mStyle = new WheelViewStyle();
    private OnWheelItemSelectedListener<T> mListener;

    public WheelView(Context context) {
        super(context);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelection(position);
            }
        });
    }

    public void setSkin(Skin skin) {
    }

    public void setWheelSize(int wheelSize) {
        mWheelSize = wheelSize;
    }

    public void setStyle(WheelViewStyle style) {
        mStyle = style;
        if (style.backgroundColor != -1) setBackgroundColor(style.backgroundColor);
    }

    public void setExtraText(String text, int textColor, int textSize, int margin) {
    }

    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        mAdapter = adapter;
        if (mData != null) adapter.setData(mData);
        setAdapter(adapter);
    }

    public void setWheelData(List<T> data) {
        mData = data;
        if (mAdapter == null) setWheelAdapter(new ArrayWheelAdapter<T>(getContext()));
        else mAdapter.setData(data);
        if (mCurrent >= data.size()) mCurrent = 0;
    }

    @Override
    public void setSelection(int position) {
        mCurrent = position;
        setItemChecked(position, true);
        super.setSelection(Math.max(0, position - mWheelSize / 2));
        if (mListener != null) mListener.onItemSelected(position, getSelectionItem());
    }

    public int getCurrentPosition() {
        return mCurrent;
    }

    public T getSelectionItem() {
        return mData != null && mCurrent >= 0 && mCurrent < mData.size() ? mData.get(mCurrent) : null;
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        mListener = listener;
    }
}
