/*
 * Drives an overlay with a title, a back button and a horizontal strip of thumbnails. It inflates
 * its layout into the given container on first attach, turns a SlideDeck into one list of
 * thumbnail URLs per page for the gallery adapter, and reports back presses and thumbnail taps
 * through ControlCallback. The adapter is created lazily, and only while a view is attached,
 * because it needs the view's activity; attach and detach pass that activity on or clear it.
 * Whether the control is showing is simply the container's visibility.
 */
package com.cyvonex.classppt.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cyvonex.classppt.R;
import com.cyvonex.classppt.iinterface.IBindData;
import com.cyvonex.classppt.iinterface.IControlView;
import com.cyvonex.classppt.iinterface.IRootView;
import com.cyvonex.classppt.model.Page;
import com.cyvonex.classppt.model.SlideDeck;
import com.cyvonex.classppt.mvp.BasePresenter;
import com.cyvonex.classppt.ui.PPTRecyclerView;
import com.cyvonex.classppt.ui.adapter.PPTGalleryAdapter;

import java.util.ArrayList;
import java.util.List;

public class PPTControlPresenter extends BasePresenter<IRootView> implements IBindData, IControlView {
    private ViewGroup container;

    /**
     * Thumbnail taps are forwarded as a page index; with no callback set they are dropped.
     */
    private PPTGalleryAdapter.OnItemClickListener itemClickListener = new PPTGalleryAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            if (controlCallback == null) {
                return;
            }
            controlCallback.onItemChanged(position);
        }
    };

    private ControlCallback controlCallback;
    private PPTGalleryAdapter galleryAdapter;

    private View backButton;
    private TextView titleView;
    private PPTRecyclerView recyclerView;

    public PPTControlPresenter(Context context, ViewGroup container) {
        super(context);
        this.container = container;
    }

    @Override
    public void attachView(IRootView iView) {
        super.attachView(iView);
        // initViews must run before any adapter work so recyclerView exists when
        // ensureGalleryAdapter sets the adapter on it.
        initViews();
        if (galleryAdapter != null) {
            galleryAdapter.setActivity(view.onGetActivity());
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        if (galleryAdapter != null) {
            galleryAdapter.clearActivity();
        }
    }

    public void setCallback(ControlCallback callback) {
        controlCallback = callback;
    }

    /**
     * Inflates only once: a non-null recyclerView means the layout is already in container, so a
     * second attach does not add a duplicate layout.
     */
    private void initViews() {
        if (recyclerView != null) {
            return;
        }
        LayoutInflater.from(container.getContext()).inflate(R.layout.classppt_control_layout, container);

        backButton = container.findViewById(R.id.classppt_control_top_back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlCallback != null) {
                    controlCallback.onFinish();
                }
            }
        });
        titleView = container.findViewById(R.id.classppt_control_top_title);
        recyclerView = container.findViewById(R.id.classppt_control_list_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(container.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void updateData(SlideDeck deck) {
        // Builds one inner list per page, in page order, so list index equals page index. A null
        // page or a page with no thumbnails still adds an empty inner list to keep the indices
        // aligned. Example: three pages where page 1 has no thumbnails give [[a,b],[],[c]]. A null
        // deck gives an empty list.
        List<List<String>> itemList = new ArrayList<>();
        if (deck != null) {
            List<String> subItem;
            Page page;
            for (int i = 0; i < deck.getPageCount(); ++i) {
                subItem = new ArrayList<>();
                page = deck.getPage(i);
                if (page != null) {
                    for (int j = 0; j < page.getThumbnailUrlCount(); ++j) {
                        String url = page.getThumbnailUrl(j);
                        if (url != null) {
                            subItem.add(url);
                        }
                    }
                }
                itemList.add(subItem);
            }
        }
        // Without an attached view no adapter exists and this call leaves the gallery unchanged.
        PPTGalleryAdapter adapter = getGalleryAdapter();
        if (adapter != null) {
            adapter.setItems(itemList);
        }
    }


    private PPTGalleryAdapter getGalleryAdapter() {
        ensureGalleryAdapter();
        return galleryAdapter;
    }

    /**
     * Returns quietly while detached, leaving galleryAdapter null, so every caller checks the
     * result for null.
     */
    private void ensureGalleryAdapter() {
        if (!isAttached()) {
            return;
        }
        if (galleryAdapter != null) {
            return;
        }
        galleryAdapter = new PPTGalleryAdapter(container.getContext());
        galleryAdapter.setActivity(view.onGetActivity());
        galleryAdapter.setOnItemClickListener(itemClickListener);

        recyclerView.setAdapter(galleryAdapter);
    }

    @Override
    public void showControl() {
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideControl() {
        container.setVisibility(View.GONE);
    }

    @Override
    public boolean isControlShowing() {
        // INVISIBLE counts as not showing, the same as GONE.
        return container.getVisibility() == View.VISIBLE;
    }

    @Override
    public void select(int index) {
        // Scrolling happens even while detached; highlighting the current item needs the adapter.
        recyclerView.scrollToPosition(index);

        PPTGalleryAdapter adapter = getGalleryAdapter();
        if (adapter != null) {
            adapter.setCurrentPosition(index);
        }

    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * The root presenter implements this: onItemChanged moves the main pager to the tapped page
     * and onFinish asks the view to finish.
     */
    public interface ControlCallback {
        void onFinish();

        void onItemChanged(int position);
    }
}
