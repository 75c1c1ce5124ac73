/*
 * Shows a two-column grid of token goods, fetched page by page by SpendTokenPresenterImpl, plus an
 * optional lucky-draw entrance image. The presenter is created in onActivityCreated and
 * immediately asked for the first page. Later pages come from the load-more footer, or from
 * auto-loading when scrolling nears the end of the list. dataLoaded decides whether results
 * replace or extend the adapter's list. onContentScrollY moves the lucky-draw image as the
 * enclosing content scrolls, and loading indicators are delegated to the host activity.
 */
package com.cyvonex.operation.token.home.spend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zaldaro.nestrefresh.LoadMoreFooterView;
import com.zaldaro.nestrefresh.base.OnLoadMoreListener;
import com.cyvonex.android.router.Router;
import com.cyvonex.commonui.NetworkErrorView;
import com.cyvonex.log.Logger;
import com.cyvonex.operation.R;
import com.cyvonex.operation.token.home.TokenHomeContract;
import com.cyvonex.operation.token.home.adapter.TokenGoodsAdapter;
import com.cyvonex.service.amidala.protobuf.mobile.classroom.ItemCollection;
import com.cyvonex.service.amidala.protobuf.mobile.notice.NamedValue;
import com.cyvonex.utils.DensityUtils;
import me.lanvitia.lib.tracker.event.PageEventReporter;

import java.util.Arrays;

public class SpendTokenFragment extends Fragment implements SpendTokenContract.View {

    private static final String TAG = "SpendTokenFragment";
    /**
     * Latest scroll state reported by the list; it starts as idle.
     */
    private int state = RecyclerView.SCROLL_STATE_IDLE;
    /**
     * Set when the footer asks for more; the next idle scroll state clears it and requests again.
     */
    private boolean pullUpLoad = false;
    /**
     * False until the first goods result arrives. showMoreGoods uses it to choose setGoods over
     * appendGoods, and onResume uses it to choose between retrying goods and refreshing the lucky
     * draw.
     */
    private boolean dataLoaded;
    /**
     * Set in onDestroy so that scroll callbacks arriving afterwards do nothing.
     */
    private boolean destroyed;

    private SpendTokenPresenterImpl presenter;

    private View contentView;
    private NetworkErrorView networkErrorView;
    private NestedScrollView networkErrorScrollView;
    private RecyclerView itemListView;
    private LoadMoreFooterView loadMoreFooterView;
    private ImageView luckyImg;

    private TokenGoodsAdapter adapter;
    private GridLayoutManager layoutManager;
    /**
     * Values stored by onContentScrollY, which offsetLuckyImg turns into the lucky image's bottom
     * margin and its upward translation.
     */
    private int totalOffset;
    private int currOffset;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.operation_fragment_token_spend, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new SpendTokenPresenterImpl(getActivity());
        presenter.attachView(this);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Retries goods only while the error view is showing and nothing has loaded. Once data
        // exists, each resume refreshes the lucky draw instead.
        if (networkErrorView.getVisibility() == View.VISIBLE && !dataLoaded) {
            presenter.loadGoods(false);
        }
        if (dataLoaded) {
            presenter.loadLuckyDraw();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        destroyed = true;
    }

    private void initView(View view) {
        contentView = view.findViewById(R.id.cl_content);
        networkErrorScrollView = view.findViewById(R.id.nsl_network_error);
        networkErrorView = view.findViewById(R.id.view_network_error);
        itemListView = view.findViewById(R.id.rv_items);
        loadMoreFooterView = view.findViewById(R.id.view_load_more);
        luckyImg = view.findViewById(R.id.iv_lucky_draw_entrance);
        // Both offsets are still zero here, so this call only sets the base 100dp bottom margin.
        offsetLuckyImg();

        networkErrorView.setRetryClickListener(new NetworkErrorView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                presenter.loadGoods(false);
            }
        });
        networkErrorView.setDetectClickListener(new NetworkErrorView.OnDetectClickListener() {
            @Override
            public void onDetectClick() {
                Router.getInstance().build("/detect/system_detect").navigation();
            }
        });
        // A footer load is requested at once and also flagged in pullUpLoad, so another request
        // follows when scrolling settles. The presenter's own guards drop calls while a load is
        // pending.
        loadMoreFooterView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pullUpLoad = true;
                presenter.loadGoods(false);
            }
        });
    }

    @Override
    public void onNetworkErrorRetryClick() {
        if (presenter != null) {
            // Cleared so that the next results replace the adapter's list instead of being
            // appended to it.
            dataLoaded = false;
            presenter.loadGoods(false);
        }
    }

    private void initData() {
        presenter.loadGoods(false);
        adapter = new TokenGoodsAdapter(getContext(), null);
        // Two items per row.
        layoutManager = new GridLayoutManager(getContext(), 2);
        itemListView.setLayoutManager(layoutManager);
        itemListView.setAdapter(adapter);
        itemListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                state = newState;
                handleAutoLoadAndPullUpLoad();
            }
        });
    }

    private void handleAutoLoadAndPullUpLoad() {
        if (destroyed) {
            return;
        }

        // A pending pull-up load is retried only once scrolling is idle. In every other case the
        // code checks whether the end of the list is near.
        if (state == RecyclerView.SCROLL_STATE_IDLE && pullUpLoad) {
            pullUpLoad = false;
            presenter.loadGoods(false);
            Logger.info(TAG, "pull up loading");
        } else {
            int lastPos = layoutManager.findLastVisibleItemPosition();
            // Auto-loads when the last visible position falls within the final 12 items. For
            // example, with 40 items the threshold is 27, so position 28 or later triggers
            // loadGoods(true).
            if (lastPos > layoutManager.getItemCount() - 13) {
                Logger.info(TAG, "auto loading after pos " + lastPos);
                presenter.loadGoods(true);
            }
        }
    }

    @Override
    public void loadFirstGoods() {
        if (presenter != null) {
            // Cleared so that the first page from reloadGoods replaces the current list.
            dataLoaded = false;
            presenter.reloadGoods();
        }
    }

    @Override
    public void showMoreGoods(ItemCollection items) {
        contentView.setVisibility(View.VISIBLE);

        loadMoreFooterView.stopLoadMore();

        // The lucky draw is requested whenever its image is hidden. This covers the first page and
        // pages loaded after the error view hid the image.
        if (luckyImg.getVisibility() == View.GONE) {
            presenter.loadLuckyDraw();
        }

        // An empty or missing page adds nothing but still marks data as loaded.
        if (items.entries != null && items.entries.length != 0) {
            if (!dataLoaded) {
                adapter.setGoods(Arrays.asList(items.entries));
            } else {
                adapter.appendGoods(Arrays.asList(items.entries));
            }
        }
        dataLoaded = true;
    }

    @Override
    public void showNoMoreGoods() {
        // Tells the footer that no further pages exist; the presenter sets its own hasMore to
        // false in the same step.
        loadMoreFooterView.setHasMore(false);
        loadMoreFooterView.stopLoadMore();
    }

    @Override
    public void showLoadMoreFailed() {
        loadMoreFooterView.stopLoadMore();
        Toast.makeText(getContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLuckyDraw(final NamedValue luckyDraw) {
        luckyImg.setVisibility(View.VISIBLE);
        // value is the image to load, with a bundled placeholder shown until it arrives. key is
        // the route opened on click and reported in the click event.
        Glide.with(getActivity())
                .load(luckyDraw.value)
                .placeholder(R.drawable.ic_lucky_darw)
                .into(luckyImg);
        luckyImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.getInstance().build(luckyDraw.key).navigation();
                PageEventReporter.reportPageViewUrl(getContext(), "teacher_new_app_tokencenter_luckydraw_click", "token_center", luckyDraw.key);
            }
        });
    }

    @Override
    public void onContentScrollY(int total, int y) {
        totalOffset = total;
        currOffset = y;
        // This can be called before initView has found the image, so the offsets are only stored
        // then. They are applied once initView calls offsetLuckyImg.
        if (luckyImg != null) {
            offsetLuckyImg();
        }
    }

    private void offsetLuckyImg() {
        if (getContext() != null) {
            // Example: with total 200px and y 50px, the bottom margin becomes 100dp plus 200px and
            // the image is shifted 50px up.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) luckyImg.getLayoutParams();
            layoutParams.bottomMargin = DensityUtils.dpToPx(getContext(), 100.0F) + totalOffset;
            luckyImg.setTranslationY(-currOffset);
        }
    }

    @Override
    public void showNetworkErrorView() {
        contentView.setVisibility(View.GONE);
        // Content and lucky image are hidden together. showMoreGoods makes the content visible
        // again and, since the image is then gone, requests the lucky draw.
        luckyImg.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.VISIBLE);
        networkErrorScrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNetworkErrorView() {
        networkErrorView.setVisibility(View.GONE);
        networkErrorScrollView.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingView() {
        // The loading UI lives in the host activity; hosts of any other type show nothing.
        if (getActivity() instanceof TokenHomeContract.TokenHomeView) {
            ((TokenHomeContract.TokenHomeView) getActivity()).showLoadingView();
        }
    }

    @Override
    public void hideLoadingView() {
        if (getActivity() instanceof TokenHomeContract.TokenHomeView) {
            ((TokenHomeContract.TokenHomeView) getActivity()).hideLoadingView();
        }
    }
}
