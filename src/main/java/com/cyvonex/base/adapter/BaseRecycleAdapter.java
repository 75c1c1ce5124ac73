/*
 * Generic RecyclerView adapter that inflates one layout for every row and hands each item to the
 * subclass's bindItem through a holder that caches view lookups. When attached, it makes the last
 * position span the full row in grid and staggered-grid layouts. If load-more is enabled and a
 * listener is set, it adds a scroll listener that calls OnLoadMoreListener when the user reaches
 * the end. The loadingMore flag blocks repeated calls until appendItems or setItems clears it. The
 * list helpers change the backing list in place and send matching change notifications.
 */
package com.cyvonex.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;

    /**
     * The constructor keeps the caller's list itself, not a copy, so setItems, insertItems and
     * removeItem change that list; a null list is replaced with a new empty one.
     */
    private List<T>items;

    private OnLoadMoreListener onLoadMoreListener;

    /**
     * Becomes true once scrolling moves the view or an end-of-list event has been seen, and is
     * never reset; the idle-state load trigger requires it.
     */
    private boolean scrolled;

    private boolean refreshing;

    /**
     * True from triggerLoadMore until appendItems or setItems clears it, so repeated scroll events
     * do not issue duplicate load requests.
     */
    private boolean loadingMore;

    private boolean loadMoreEnabled;

    private boolean autoLoadMore;

    public BaseRecycleAdapter(Context context, List<T> itemList,boolean loadMoreEnable){
        this.context = context;
        items =  (itemList == null) ?  new ArrayList<T>() : itemList;
        this.loadMoreEnabled =  loadMoreEnable;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int layoutType) {
        // Every row uses getItemLayoutId(); the view type argument is ignored.
        View view = LayoutInflater.from(context).inflate(getItemLayoutId(), parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder)holder;
        // The position goes to bindItem, which is why insertItems and removeItem rebind the rows
        // that follow a change.
        bindItem(recyclerViewHolder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<T>getItems(){
        return items;
    }


    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        // Only the last position (count - 1) is set to full span in a staggered grid; with 8 items
        // that is position 7.
        if (position >= getItemCount() - 1) {
            final ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                p.setFullSpan(true);
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Same rule for grids: with span count 3 and 10 items, positions 0 to 8 take one span each
        // and position 9 takes all 3.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager)layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position >= getItemCount() - 1) {
                        return gridLayoutManager.getSpanCount();
                    } else {
                        return 1;
                    }
                }
            });
        }
        // The scroll listener is added only here, so setOnLoadMoreListener must be called before
        // the adapter is attached to the RecyclerView, and load-more must be enabled in the
        // constructor.
        addLoadMoreScrollListener(recyclerView,layoutManager);
    }




    private void addLoadMoreScrollListener(final RecyclerView recyclerView, final RecyclerView.LayoutManager layoutManager){

        if(!loadMoreEnabled || onLoadMoreListener == null){
            return;
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //检测是否滚到到底部位置
                if(newState==RecyclerView.SCROLL_STATE_IDLE&&scrolled&&
                        findLastVisiblePosition(layoutManager)+1==getItemCount()){
                    triggerLoadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);
                // This is -1 for layout managers other than linear, grid or staggered grid, so -1
                // + 1 matches only an empty list, which returns early below.
                int lastVisiblePosition = findLastVisiblePosition(layoutManager);
                if(lastVisiblePosition+1==getItemCount()){
                    if(items.isEmpty()){
                        return;
                    }
                    // With autoLoadMore set, a list whose last item is visible before any scroll
                    // loads more at once; otherwise the first such event only marks scrolled.
                    if(autoLoadMore&&!scrolled){
                        triggerLoadMore();
                    }else if(!scrolled){
                        scrolled=true;
                    }
                }else{
                    scrolled=true;
                }
            }
        });
    }


    protected abstract int getItemLayoutId();

    protected abstract void bindItem(RecyclerViewHolder holder, T itemData,int position);



    private void triggerLoadMore() {
        // Ignored while a load is already pending.
        if (refreshing || loadingMore) {
            return;
        }
        if (onLoadMoreListener != null) {
            loadingMore = true;
            onLoadMoreListener.onLoadMore();
        }
    }

    private int findLastVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        // GridLayoutManager extends LinearLayoutManager, so grids take this branch.
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            return linearLayoutManager.findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // Returns one position per span; the largest is the last visible item.
            int[] lastPositions = staggeredGridLayoutManager.findLastVisibleItemPositions(null);
            return IntArrayUtils.findMax(lastPositions);
        }
        return -1;
    }


    public void appendItems(List<T> itemList){
        // Clearing the pending flag lets the next arrival at the bottom load again.
        loadingMore = false;
        insertItems(itemList, items.size());
    }


    public void setItems(List<T> itemList) {
        // The load flags are reset only when load-more is enabled.
        if (loadMoreEnabled) {
            if (refreshing) {
                refreshing = false;
            }
            loadingMore = false;

        }
        // Replaces the contents of the same list object and then rebinds every row.
        items.clear();
        items.addAll(itemList);
        notifyDataSetChanged();
    }


    public void removeItem(int position) {
        // Out-of-range positions are ignored.
        if (position >= items.size() || position < 0) {
            return;
        }
        items.remove(position);
        notifyItemRemoved(position);
        // Rebinds the rows after the removed one so they receive their new positions: removing
        // position 2 of 5 items leaves 4 and rebinds positions 2 and 3. Removing the last item
        // skips this step.
        if(position != items.size()){
            notifyItemRangeChanged(position, items.size() - position);
        }
    }

    public void insertItems(List<T> itemList, int location) {
        // location may equal the size, which appends; values beyond that are ignored.
        if (location > items.size() || location < 0) {
            return;
        }
        items.addAll(location, itemList);
        notifyItemRangeInserted(location, itemList.size());
        // Rebinds from location to the end, including the new rows: inserting 2 items at position
        // 3 into 3 items gives inserted(3, 2), then changed(3, 2).
        notifyItemRangeChanged(location, items.size() - location);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }




    public interface OnLoadMoreListener {
        void onLoadMore();
    }


    /**
     * SuperRecycleFragment adds the returned listener only when it is not null.
     */
    public abstract RecyclerView.OnItemTouchListener getItemTouchListener();


    public class RecyclerViewHolder extends RecyclerView.ViewHolder{

        private View rootView;
        private SparseArray<View> viewCache;

        public RecyclerViewHolder(View itemView){
            super(itemView);
            this.rootView = itemView;
            viewCache = new SparseArray<>();
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V findView(int viewId){

            // Each id is looked up once per holder; a null result is stored, but get returns null
            // again, so the lookup repeats on every call.
            View cacheView = viewCache.get(viewId);
            if(cacheView == null){
                cacheView = rootView.findViewById(viewId);
                viewCache.put(viewId, cacheView);
            }
            // Unchecked cast: the V the caller expects must match the actual view class, or a
            // ClassCastException occurs at the call site.
            return (V)cacheView;
        }

        public void setViewText(int viewId, String content){

            // The id must name a TextView.
            TextView textView = (TextView)findView(viewId);
            textView.setText(content);
        }

        public void setViewOnClickListener(int viewId,View.OnClickListener listener){

            View targetView = findView(viewId);
            targetView.setOnClickListener(listener);
        }

        public void setViewVisibility(int viewId, int visibility){
            View targetView = findView(viewId);
            targetView.setVisibility(visibility);
        }

    }

    public static class IntArrayUtils{


        public static int findMax(int[] array) {
            // Expects a non-empty array; an empty one throws ArrayIndexOutOfBoundsException at
            // array[0].
            int max = array[0];
            for (int item : array) {
                if (item > max) {
                    max = item;
                }
            }
            return max;
        }
    }
  }
