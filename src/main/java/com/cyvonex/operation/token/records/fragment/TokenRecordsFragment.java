/*
 * Shows one kind of token record in a paged list, filled by an injected presenter whose view this
 * fragment becomes. onCreateView reads the record type, builds the views, injects the presenter,
 * attaches itself and requests the first page. Later pages load in two ways: automatically as the
 * last rows come into view, or as a pull-up, when a drag that ran past the bottom ends.
 * Scroll-state changes and the layout manager's over-scroll callback both feed one handler that
 * picks between them. The presenter calls back into the show and hide methods, and the spinner
 * belongs to the host activity.
 */
package com.cyvonex.operation.token.records.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvonex.android.router.Router;
import com.cyvonex.base.fragment.BaseFragment;
import com.cyvonex.log.Logger;
import com.cyvonex.operation.R;
import com.cyvonex.operation.inject.DaggerOperationComponent;
import com.cyvonex.operation.inject.OperationModule;
import com.cyvonex.operation.token.records.TokenRecordsActivity;
import com.cyvonex.operation.token.records.TokenRecordsContract;
import com.cyvonex.operation.token.records.adapter.TokenRecordsAdapter;
import com.cyvonex.operation.view.DetectOverScrollLinearLayoutManager;
import com.cyvonex.operation.view.OverScrollListener;
import com.cyvonex.runtime.BaseRuntime;
import com.cyvonex.service.amidala.protobuf.mobile.classroom.ParagraphList;

import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Inject;

public class TokenRecordsFragment extends BaseFragment implements TokenRecordsContract.TokenRecordsTypeView {

    private static final String TAG = "TokenRecordsFragment";
    /**
     * Argument key for the record type; that value is sent with every request and picks the
     * empty-state image and text.
     */
    public static final String TYPE = "type";
    private RecyclerView recordsList;
    private Button refreshBtn, netDetectBtn;
    private TokenRecordsActivity activity;
    @Inject
    TokenRecordsPresenter presenter;
    private TokenRecordsAdapter tokenRecordsAdapter;
    /**
     * Set by the layout manager's over-scroll callback and cleared only when a pull-up load fires.
     */
    private boolean bottomOverScrolled = false;
    private DetectOverScrollLinearLayoutManager layoutManager;
    /**
     * Latest RecyclerView scroll state, saved here so the over-scroll callback, which has no state
     * of its own, can be judged with it.
     */
    private int state = RecyclerView.SCROLL_STATE_IDLE;
    /**
     * Armed while the user drags past the bottom; the next idle state turns it into a load.
     */
    private boolean pullUpLoad = false;

    private String type;
    private View emptyRecordsView;
    private ImageView emptyRecordsImg;
    private TextView emptyRecordsTxt;
    private View netErrorView;

    /**
     * Set in onDestroy, after the presenter has dropped its view; later scroll callbacks check it
     * so they never reach a presenter with no view.
     */
    private boolean destroyed = false;

    @Override
    public void onAttach(Activity activity) {
        // The host must be a TokenRecordsActivity, or this cast throws ClassCastException; the
        // reference serves the shared loading view and as the context for views and the router.
        this.activity = (TokenRecordsActivity) activity;
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Arguments must be set with TYPE before the fragment is shown; getArguments() returning
        // null would throw here.
        type = getArguments().getString(TYPE);
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_token_records, container, false);
        initView(view);
        // Injection must come before setView, because the presenter field is null until then; the
        // click and scroll listeners set in initView read it only after this method has returned.
        initInjector();
        presenter.setView(this);
        presenter.getInitRecords(type);
        return view;
    }

    private void initView(View view) {
        recordsList = (RecyclerView) view.findViewById(R.id.rv_token_records);
        netErrorView = view.findViewById(R.id.ll_error);
        refreshBtn = (Button) view.findViewById(R.id.refresh);
        netDetectBtn = (Button) view.findViewById(R.id.system_detect_btn);
        emptyRecordsView = view.findViewById(R.id.ll_empty_records);
        emptyRecordsImg = (ImageView) view.findViewById(R.id.iv_no_records);
        emptyRecordsTxt = (TextView) view.findViewById(R.id.tv_no_records);
        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.getInitRecords(type);
            }
        });
        netDetectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router.getInstance().build("/detect/system_detect").navigation(activity);
            }
        });
        // The adapter starts empty; showInitRecords and showMoreRecords append to it.
        tokenRecordsAdapter = new TokenRecordsAdapter(activity, type, new ArrayList<>());
        layoutManager = new DetectOverScrollLinearLayoutManager(activity);
        layoutManager.setOverScrollListener(new OverScrollListener() {
            @Override
            public void onBottomOverScrolled() {
                bottomOverScrolled = true;
                handleAutoLoadAndPullUpLoad();
            }
        });
        // The custom layout manager is what reports bottom over-scroll;
        // findLastVisibleItemPosition in the load handler also depends on it.
        recordsList.setLayoutManager(layoutManager);
        recordsList.setAdapter(tokenRecordsAdapter);
        recordsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                state = newState;
                handleAutoLoadAndPullUpLoad();
            }
        });
    }

    // Loads more when the list is released after being dragged past its bottom,
    // otherwise starts loading automatically once the end of the list comes near.
    private void handleAutoLoadAndPullUpLoad() {
        if (destroyed)
            return;
        // Dragging after an over-scroll only arms the pull-up and then falls through to the
        // auto-load check below.
        if (state == RecyclerView.SCROLL_STATE_DRAGGING && bottomOverScrolled)
            pullUpLoad = true;
        else if (state == RecyclerView.SCROLL_STATE_IDLE && pullUpLoad) {
            // Both flags are cleared so one release gives one load; false marks it as user-driven,
            // so the presenter shows the spinner and may report a failure.
            pullUpLoad = false;
            bottomOverScrolled = false;
            presenter.loadMoreRecords(type, false);
            Logger.log(TAG, "pull up loading");
            return;
        }

        // Auto-load fires while the last visible row is within 12 of the end: with 20 items, pos 8
        // or later (8 > 20 - 13 = 7) triggers it. With 12 or fewer items, any position qualifies,
        // even -1 when no row is visible. The presenter drops repeats while a load is running or
        // once hasMore is false.
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        if (lastVisibleItemPosition > layoutManager.getItemCount() - 13) {
            Logger.log(TAG, "auto loading after pos " + lastVisibleItemPosition);
            presenter.loadMoreRecords(type, true);
        }
    }

    private void initInjector() {
        DaggerOperationComponent.builder()
                .appComponent(BaseRuntime.getComponent())
                .operationModule(new OperationModule(activity))
                .build()
                .inject(this);
    }

    @Override
    public void showNetworkErrorView() {
        netErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNetworkErrorView() {
        netErrorView.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingView() {
        // A retry starts with the loading view, so an earlier error panel is hidden first.
        netErrorView.setVisibility(View.GONE);
        activity.showLoadingView();
    }

    @Override
    public void hideLoadingView() {
        activity.hideLoadingView();
    }

    @Override
    public void showInitRecords(ParagraphList paragraphList) {
        // An empty or missing paragraph array switches to the empty state; otherwise the list is
        // shown and the items appended.
        if (paragraphList.paragraphs == null || paragraphList.paragraphs.length == 0)
            showNoneRecords();
        else {
            recordsList.setVisibility(View.VISIBLE);
            emptyRecordsView.setVisibility(View.GONE);
            tokenRecordsAdapter.addItems(Arrays.asList(paragraphList.paragraphs));
        }
    }

    @Override
    public void showNoneRecords() {
        emptyRecordsView.setVisibility(View.VISIBLE);
        // The type is matched against localized strings; a type matching none of them leaves the
        // empty view's default image and text.
        if (getString(R.string.token_earned).equals(type)) {
            emptyRecordsImg.setImageResource(R.drawable.bg_token_no_earned_records);
            emptyRecordsTxt.setText(R.string.token_no_earned_records);
        } else if (getString(R.string.token_spent).equals(type)) {
            emptyRecordsImg.setImageResource(R.drawable.bg_token_no_spent_records);
            emptyRecordsTxt.setText(R.string.token_no_spent_records);
        } else if (getString(R.string.token_expired).equals(type)) {
            emptyRecordsImg.setImageResource(R.drawable.bg_token_no_expired_records);
            emptyRecordsTxt.setText(R.string.token_no_expired_records);
        }
    }

    @Override
    public void showMoreRecords(ParagraphList paragraphList) {
        // Empty follow-up pages add nothing; the presenter records the end of data on its own
        // side.
        if (paragraphList.paragraphs != null && paragraphList.paragraphs.length != 0) {
            tokenRecordsAdapter.addItems(Arrays.asList(paragraphList.paragraphs));
        }
    }

    @Override
    public void showNoMoreRecords() {
    }

    @Override
    public void showLoadMoreFailed() {
        Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes pending requests and clears the presenter's view and context, so replies
        // that arrive later never reach this fragment.
        presenter.detachView();
        destroyed = true;
    }
}
