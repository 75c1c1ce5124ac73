/*
 * Screen at the route /user/certifications that shows the user's certifications in a vertical list
 * through a Dagger-injected presenter. onCreate builds the views, injects the presenter and
 * attaches itself, and every onResume and every retry asks the presenter to reload. The presenter
 * calls back into the view methods here to fill the adapter, to switch between the list and the
 * empty view, and to add a help button whose click routes to a path taken from the response.
 */
package com.cyvonex.me.activity.certifications;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.me.R;
import com.cyvonex.me.adapter.CertificationAdapter;
import com.cyvonex.me.injector.component.MeComponentImpl;
import com.cyvonex.me.injector.module.ActivityModule;
import com.cyvonex.runtime.BaseRuntime;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout.Section;
import com.cyvonex.utils.DensityUtils;
import me.lanvitia.lib.tracker.page2.PageEventTracker;

import javax.inject.Inject;

@Route(path = "/user/certifications")
public class CertificationsActivity extends SuperActivity implements CertificationsContract.View{

    /**
     * Package-private rather than private so the members injector in this package can assign it.
     */
    @Inject
    CertificationsPresenter presenter;

    private RecyclerView recyclerView;
    private CertificationAdapter adapter;

    private View emptyView;

    private ActivityModule activityModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_centifications);
        initViews();
        // The module must exist before injectDependencies builds the component from it. presenter
        // is null until that injection runs, so attachView has to come after it.
        activityModule = new ActivityModule(this);
        injectDependencies();
        PageEventTracker.logAppPageView(this, "certifications");
        presenter.attachView(this);
    }

    private void injectDependencies() {
        //noinspection ConstantConditions
        MeComponentImpl.builder().setApplicationComponent(BaseRuntime.getComponent()).setActivityModule(activityModule).build().inject(this);
    }

    private void initViews() {
        showBackBar();
        emptyView = findViewById(R.id.empty_view);
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new CertificationAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void retryLoad() {
        presenter.requestCertificationsInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including the first one right after onCreate, so the
        // list is refreshed each time it becomes visible.
        presenter.requestCertificationsInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the attachView call in onCreate.
        presenter.detachView();
        activityModule = null;
    }

    @Override
    public void showCertifications(Section[] vs) {
        adapter.setData(vs);
    }

    @Override
    public void showEmptyView() {
        // The list and the empty view are switched together, so exactly one of them is visible
        // after either call.
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyView() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void displayRightButton(final String path) {
        // Builds a 20dp gray circle with a question mark. Clicking it navigates to the given path,
        // which the presenter takes from the response title.
        TextView matter = new TextView(this);
        matter.setText("?");
        matter.setTextColor(getResources().getColor(R.color.text_gray_color_1));
        matter.setBackgroundResource(R.drawable.gray_circle_shape);
        matter.setGravity(Gravity.CENTER);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = DensityUtils.dpToPx(this, 20);
        layoutParams.height = DensityUtils.dpToPx(this, 20);
        matter.setLayoutParams(layoutParams);
        addCommonView(matter, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router.getInstance().build(path).navigation(CertificationsActivity.this);
            }
        });
    }
}
