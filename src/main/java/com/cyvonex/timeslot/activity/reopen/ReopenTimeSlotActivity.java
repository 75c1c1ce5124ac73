/*
 * Shows a page where the user picks alternative time slots and confirms them. onCreate creates and
 * attaches a presenter, starts loading with the intent-supplied values, and builds the views. The
 * presenter then calls back through the contract methods to set the title, the tips and the slot
 * groups. Groups are flattened into header rows (type 1) and slot cells (type 2) inside a 4-column
 * grid where each header spans a full row. Tapping a cell toggles it and reports its value; the
 * activity tracks those values in selectedIds and enables confirm only while that list is
 * non-empty. Confirm passes the ids to the presenter, and cancel or back closes the page.
 */
package com.cyvonex.timeslot.activity.reopen;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.commonui.common_page.PageController;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.LessonItem;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.OptionItem;
import com.cyvonex.timeslot.R;
import com.cyvonex.utils.ui.ImmersionHelper;

import java.util.ArrayList;

/**
 * 预约时间段列表页
 */
@Route(path = "/timeslot/reopen_time_slot")
public class ReopenTimeSlotActivity extends SuperActivity implements View.OnClickListener, ReopenTimeSlotContract.View{

    /**
     * Called by the adapter after a cell is toggled, with the cell's new selected state and its
     * itemValue.
     */
    public interface OnItemClickListener {
        void onItemClick(boolean selected, String data);
    }

    /**
     * The flat row list handed to the adapter by reference, so anything appended here is what the
     * adapter shows after a refresh.
     */
    private ArrayList<TimeSlotItem> items = new ArrayList<>();
    private RecyclerView weekTimeSlotList;
    private TimeSlotAdapter adapter;
    private TextView titleView;
    private TextView tipView;
    private TextView subTipView;
    private Button confirmButton;
    private Button cancelButton;
    private ConstraintLayout bottomLayout;
    /**
     * Values of the currently selected cells, in the order they were selected; deselecting removes
     * the first matching value.
     */
    private ArrayList<String> selectedIds = new ArrayList<>();
    private ReopenTimeSlotPresenter presenter;

    /**
     * These are filled from the intent extras of the same names and are package-private so the
     * generated injector can write them.
     */
    @Autowired(name = "scheduled_date_time")
    long scheduledDateTime;
    @Autowired(name = "cancel_class_type")
    String cancelClassType;
    @Autowired(name = "student_id")
    String studentId;
    @Autowired(name = "class_duration")
    long classDuration;
    @Autowired(name = "class_id")
    String classId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reopen_time_slot_layout);
        // attachView comes before the fetch because fetchReopenTimeSlotData calls
        // view.showLoadingView() straight away.
        presenter = new ReopenTimeSlotPresenter(this);
        presenter.attachView(this);
        presenter.fetchReopenTimeSlotData(scheduledDateTime, cancelClassType, studentId, classDuration, classId);
        // The text views, bottom layout and adapter are created here, after loading has started;
        // the contract callbacks that use them rely on the response arriving after onCreate
        // returns.
        initViews();
    }

    @Override
    @NonNull
    protected PageController.Builder configurePage(@NonNull final PageController.Builder builder) {
        return builder
                .setNetworkErrorLayout(R.layout.commonui_view_network_error_remodel);
    }

    private void initViews() {
        showBackBar();
        titleView = (TextView) findViewById(R.id.tv_reopen_time_title);
        tipView = (TextView) findViewById(R.id.tv_reopen_time_tips);
        subTipView = (TextView) findViewById(R.id.tv_reopen_time_sub_tips);
        bottomLayout = (ConstraintLayout) findViewById(R.id.cl_reopen_time_slot_bottom_layout);
        cancelButton = (Button) findViewById(R.id.btn_reopen_time_slot_cancel);
        confirmButton = (Button) findViewById(R.id.btn_reopen_time_slot_confirm);
        // Confirm stays disabled until at least one cell is selected.
        confirmButton.setEnabled(false);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        weekTimeSlotList = (RecyclerView) findViewById(R.id.week_time_slot_list);
        // Four columns per row; the adapter's span lookup makes header rows take all four.
        GridLayoutManager glm = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        weekTimeSlotList.setLayoutManager(glm);
        weekTimeSlotList.setNestedScrollingEnabled(false);
        weekTimeSlotList.setHasFixedSize(true);
        adapter = new TimeSlotAdapter(this);
        weekTimeSlotList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(boolean selected, String data) {
                // Example: selecting A and then B gives [A, B] and enables confirm with the active
                // background. Deselecting both leaves the list empty, which disables confirm and
                // switches back to the other drawable.
                if (selected) {
                    selectedIds.add(data);
                } else {
                    selectedIds.remove(data);
                }
                confirmButton.setEnabled(selectedIds.size() > 0);
                confirmButton.setBackground((selectedIds.size() > 0) ? getResources().getDrawable(R.drawable.commonui_rect_corner_8_bg_f85415) : getResources().getDrawable(R.drawable.commonui_rect_corner_8_bg_fcbba1));
            }
        });
    }

    /**
     * Each group adds one header row followed by one cell per lesson, so groups of 3 and 2 lessons
     * give 7 rows. A lesson without detail gets null text and value. Null or empty options change
     * nothing and the adapter is not refreshed. Rows are appended to the existing list, so a
     * second call adds them after the earlier ones.
     */
    public void showTimeSlots(OptionItem[] options) {
        String title;
        LessonItem[] gridItems = null;
        if (options != null && options.length > 0) {
            for (OptionItem group : options) {
                title = group.title;
                gridItems = group.items;
                TimeSlotItem item = new TimeSlotItem();
                item.itemType = 1;
                item.headerTitle = title;
                items.add(item);
                for (int j = 0; j < gridItems.length; j++) {
                    LessonItem lesson = gridItems[j];
                    TimeSlotItem tsItem = new TimeSlotItem();
                    tsItem.itemType = 2;
                    if (lesson.detail != null) {
                        tsItem.itemText = lesson.detail.text;
                        tsItem.itemValue = lesson.detail.value;
                    }
                    tsItem.selected = false;
                    items.add(tsItem);
                }
            }
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setPageTitle(String tittle) {
        titleView.setText(tittle);
    }

    @Override
    public void setPageTipContent(String tipContent) {
        tipView.setText(tipContent);
    }

    @Override
    public void setPageSubTipContent(String subTipContent) {
        // The sub tip view becomes visible only when content for it is set.
        subTipView.setVisibility(View.VISIBLE);
        subTipView.setText(subTipContent);
    }

    @Override
    public void setTimeSlotData(OptionItem[] options) {
        // The bottom bar with cancel and confirm appears only once slot data arrives.
        bottomLayout.setVisibility(View.VISIBLE);
        showTimeSlots(options);
    }

    @Override
    public void closePage() {
        finish();
    }

    /**
     * Row model: itemType 1 is a header that uses headerTitle, and itemType 2 is a cell that uses
     * itemText, itemValue and the toggled selected flag.
     */
    class TimeSlotItem {
        int itemType;
        String headerTitle;
        String itemText;
        String itemValue;
        boolean selected;
    }

    private class TimeSlotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private LayoutInflater inflater;
        private ArrayList<TimeSlotItem> items;
        private OnItemClickListener itemClickListener;

        public TimeSlotAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * Stores the caller's list itself, not a copy.
         */
        public void setItems(ArrayList<TimeSlotItem> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            // View type 1 inflates the header layout, and any other type gets the cell layout.
            if (viewType == 1) {
                view = inflater.inflate(R.layout.layout_reopen_time_slot_content_header, parent, false);
                ContentHeaderViewHolder holder = new ContentHeaderViewHolder(view);
                return holder;
            } else {
                view = inflater.inflate(R.layout.layout_reopen_time_slot_content_menu, parent, false);
                ContentItemViewHolder holder = new ContentItemViewHolder(view);
                holder.menuText = (TextView) view.findViewById(R.id.reopen_time_slot_menu_text);
                return holder;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int itemViewType = getItemViewType(position);
            if (itemViewType == 1) {
                ContentHeaderViewHolder headerViewHolder = (ContentHeaderViewHolder) holder;
                headerViewHolder.headerText.setText(items.get(position).headerTitle);
            } else if (itemViewType == 2) {
                ContentItemViewHolder itemHolder = (ContentItemViewHolder) holder;
                itemHolder.menuText.setText(items.get(position).itemText);
                // Holders are recycled, so the selected state and text colour are restored from
                // the row model on every bind.
                itemHolder.menuText.setSelected(items.get(position).selected);
                itemHolder.menuText.setTextColor(items.get(position).selected ? getResources().getColor(R.color.colorWhite) : Color.parseColor("#212121"));
                // The adapter position is stored as the tag so the click handler can find its row;
                // the click listener is replaced on each bind.
                itemHolder.menuText.setTag(position);
                itemHolder.menuText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        // The model is toggled first, then the view is updated, then the new state
                        // and value are reported to the activity.
                        items.get(position).selected = !items.get(position).selected;
                        v.setSelected(items.get(position).selected);
                        ((TextView) v).setTextColor(items.get(position).selected ? getResources().getColor(R.color.colorWhite) : Color.parseColor("#212121"));
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(items.get(position).selected, items.get(position).itemValue);
                        }
                    }
                });
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                // Headers span all 4 columns, so each group starts on a new row, while cells take
                // 1 column each.
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        int viewType = getItemViewType(position);
                        return viewType == 1 ? 4 : 1;
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Before setItems is called the list is null, and the adapter then reports 0 rows.
            if (items == null || items.size() <= 0) {
                return 0;
            }
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).itemType;
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            itemClickListener = listener;
        }

    }

    public static class ContentHeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView headerText;

        public ContentHeaderViewHolder(View itemView) {
            super(itemView);
            headerText = (TextView) itemView.findViewById(R.id.reopen_time_slot_header_text);
        }
    }

    public static class ContentItemViewHolder extends RecyclerView.ViewHolder {

        public TextView menuText;

        public ContentItemViewHolder(View itemView) {
            super(itemView);
            menuText = (TextView) itemView.findViewById(R.id.reopen_time_slot_menu_text);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_reopen_time_slot_cancel) {
            finish();
        } else if (id == R.id.btn_reopen_time_slot_confirm) {
            // The presenter receives a snapshot array of the selected values, not the live list.
            String[] tempIds = selectedIds.toArray(new String[selectedIds.size()]);
            presenter.confirmTimeSlotData(tempIds, studentId, classId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    /**
     * Removes the immersion bar, then finishes the page with no transition animation.
     */
    private void exitWithAnimation() {
        ImmersionHelper.destroyImmersionBar(this);
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled by exitWithAnimation and reported as not consumed by returning
        // false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitWithAnimation();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void retryLoad() {
        presenter.fetchReopenTimeSlotData(scheduledDateTime, cancelClassType, studentId, classDuration, classId);
    }

    @Override
    public void hideNetworkErrorView() {

    }
}
