/*
 * Shows token-earning activity tasks and claimable finished items, driven by
 * EarnTokenPresenterImpl. The presenter is created and attached in onActivityCreated, after the
 * views exist. Tasks are reloaded on every resume and on retry. Claim clicks from the adapter go
 * to the presenter, whose success callback updates the list and notifies the host activity.
 * Loading indicators are delegated to the host when it implements TokenHomeContract.TokenHomeView.
 */
package com.cyvonex.operation.token.home.earn;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvonex.commonui.NetworkErrorView;
import com.cyvonex.operation.R;
import com.cyvonex.operation.token.home.TokenHomeContract;
import com.cyvonex.operation.token.home.adapter.TokenFinishedTaskAdapter;
import com.cyvonex.operation.token.home.adapter.TokenTaskAdapter;
import com.cyvonex.service.incentive.TokenItem;
import com.cyvonex.service.incentive.ActivityItem;
import me.lanvitia.lib.tracker.event.PageEventReporter;

public class EarnTokenFragment extends Fragment implements EarnTokenContract.View {

    /**
     * Created in onActivityCreated, after initView has run, so the listeners set in initView only
     * dereference it when clicked.
     */
    private EarnTokenPresenterImpl presenter;

    private NetworkErrorView networkErrorView;
    private NestedScrollView networkErrorScrollView;
    private RecyclerView contentListView;

    private TokenTaskAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.operation_fragment_token_earn, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new EarnTokenPresenterImpl(getActivity());
        presenter.attachView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so returning to the screen refreshes both
        // tasks and finished items.
        presenter.loadTasks();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    private void initView(View view) {
        networkErrorScrollView = view.findViewById(R.id.nsl_network_error);
        networkErrorView = view.findViewById(R.id.view_network_error);
        networkErrorView.setRetryClickListener(new NetworkErrorView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                presenter.loadTasks();
            }
        });
        contentListView = view.findViewById(R.id.rv_content);
        contentListView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The optional "from" argument is passed to the adapter, and the adapter gets null when
        // the fragment has no arguments.
        String from = getArguments() != null ? getArguments().getString("from") : null;
        adapter = new TokenTaskAdapter(getContext(), from);
        contentListView.setAdapter(adapter);

        // The adapter reports claim clicks with an id, type and challenge id. The claim goes to
        // the presenter and is also recorded as a page click event keyed by that id.
        adapter.setAcceptTokenClickListener(new TokenFinishedTaskAdapter.AcceptTokenClickListener() {
            @Override
            public void onClick(long id, int type, long challengeId) {
                presenter.acceptToken(id, type, challengeId);

                PageEventReporter.reportPageClickContent(getContext(), "teacher_new_app_tokens_finished_challenges_click", "token_center", String.valueOf(id));
            }
        });
    }

    @Override
    public void onNetworkErrorRetryClick() {
        // presenter stays null until onActivityCreated, so a retry that arrives earlier is
        // ignored.
        if (presenter != null) {
            presenter.loadTasks();
        }
    }

    @Override
    public void showTasks(ActivityItem[] tasks, TokenItem[] finishedTasks) {
        // Makes the list visible again, because showNetworkErrorView hides it and
        // hideNetworkErrorView does not restore it.
        contentListView.setVisibility(View.VISIBLE);
        adapter.updateTasks(tasks, finishedTasks);
    }

    @Override
    public void showAcceptTokenSucceed(long balance) {
        // The returned balance is handed to the adapter's removeFinishedTask. Then, if the host
        // activity is a TokenHomeView, it is told that a token was accepted.
        adapter.removeFinishedTask(balance);

        Toast.makeText(getActivity(), "Claimed Successfully", Toast.LENGTH_SHORT).show();

        if (getActivity() instanceof TokenHomeContract.TokenHomeView) {
            ((TokenHomeContract.TokenHomeView) getActivity()).onTokenAccepted();
        }
    }

    @Override
    public void showAcceptTokenFailed(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showNetworkErrorView() {
        networkErrorView.setVisibility(View.VISIBLE);
        networkErrorScrollView.setVisibility(View.VISIBLE);

        contentListView.setVisibility(View.GONE);
    }

    @Override
    public void hideNetworkErrorView() {
        networkErrorView.setVisibility(View.GONE);
        networkErrorScrollView.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingView() {
        // Clears any error view before loading, so a retry never shows both at once. The spinner
        // belongs to the host activity, and nothing is shown if the host is another type.
        networkErrorView.setVisibility(View.GONE);
        networkErrorScrollView.setVisibility(View.GONE);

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
