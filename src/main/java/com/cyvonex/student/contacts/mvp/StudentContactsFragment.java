/*
 * Shows the teacher's student screen: student-type summary rows, a banner, a sort bar and a paged
 * contact list, all filled by a StudentContactPresenter through the contract's View callbacks.
 * onActivityCreated builds every view before it creates the presenter, attaches this fragment and
 * calls start, so each callback finds its widgets already bound. Pull-to-refresh, load-more, sort
 * choices and card taps are all routed back to the presenter. Taps that lead away set
 * isNeedRefreshCurPageNumData, so onResume reloads the current page once. isDestroy, set in
 * onDestroy, keeps the refresh and load-more listeners from calling the presenter after teardown.
 */
package com.cyvonex.student.contacts.mvp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.zaldaro.nestrefresh.LoadMoreFooterView;
import com.zaldaro.nestrefresh.RefreshHeaderView;
import com.zaldaro.nestrefresh.base.OnLoadMoreListener;
import com.zaldaro.nestrefresh.base.OnRefreshListener;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.fragment.SuperFragment;
import com.cyvonex.commonui.common_page.PageController;
import com.cyvonex.commonui.font.FontCache;
import com.cyvonex.commonui.loopbanner.DashboardBannerLayout;
import com.cyvonex.commonui.loopbanner.model.BannerItem;
import com.cyvonex.commonui.popupewindow.CommonPopupWindow;
import com.cyvonex.persistence.sp.SPUtils;
import com.cyvonex.student.R;
import com.cyvonex.student.app.StudentConfig;
import com.cyvonex.student.contacts.adapter.StudentContactAdapter;
import com.cyvonex.student.contacts.bean.BannerAndSort;
import com.cyvonex.student.contacts.bean.ContactList;
import com.cyvonex.student.contacts.bean.StudentTypesBean;
import com.cyvonex.utils.DensityUtils;
import me.lanvitia.lib.tracker.teacher4.TeacherEvents;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/student/students_tab")
public class StudentContactsFragment extends SuperFragment implements StudentContactContract.View {
    private View rootView;
    private Context context;
    private Activity activity;

    private TextView studentTypeTitle;
    private LinearLayout studentTypePanel;
    private RefreshHeaderView refreshHeader;
    private DashboardBannerLayout contactBanner;

    private RelativeLayout contactSortBarLayout;
    private LinearLayout contactSortLayout;
    private TextView contactSortType;

    private RecyclerView contactList;
    private LoadMoreFooterView loadMoreView;
    private StudentContactAdapter studentContactAdapter;

    private StudentContactPresenter contactPresenter;
    /**
     * True after onDestroy until the next onResume resets it; the refresh and load-more listeners
     * return early while it is set.
     */
    private boolean isDestroy;

    /**
     * Set by card, message and send taps; onResume reads it once to reload the current page and
     * then clears it.
     */
    private boolean isNeedRefreshCurPageNumData;
    /**
     * Label of the chosen sort option. showStudentSortData defaults it to the first option only
     * while it is empty, so a user's choice survives later sort data.
     */
    private String selectedSort;
    /**
     * Lets onTabSelected enable the adapter's pop only on the first tab selection.
     */
    private boolean popSwitchOpen;
    /**
     * Reported as the page-view source; an empty value is sent as "other".
     */
    @Autowired(name = "from")
    String pageFrom;
    /**
     * Filled from the student-type data; the FAQ menu button navigates only when it is non-empty.
     */
    private String faqUrl;
    /**
     * Held so that a second tap on the sort bar is ignored while the menu shows, and so that an
     * option row can dismiss it.
     */
    private CommonPopupWindow popupWindow;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // activity and context are cached before initView because the views, the adapter and the
        // presenter are all built with them.
        activity=getActivity();
    context = getContext();
        initView();
        // The presenter is created only after initView, so the callbacks triggered by start() land
        // on bound widgets.
        contactPresenter = new StudentContactPresenter(context);
        contactPresenter.attachView(this);
        contactPresenter.start();

    TeacherEvents.trackTeacherPageViewSource(context,"teacher_new_app_student_view", TextUtils.isEmpty(pageFrom) ? "other":pageFrom);


    }

    @Override
    protected View onCreateView(LayoutInflater inflater, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the returned root is also what the private findViewById
        // searches.
        rootView = inflater.inflate(R.layout.student_contacts_layout, null);
        return rootView;
    }

    @NonNull
    @Override
    protected PageController.Builder initPageBuilder(@NonNull PageController.Builder builder) {
        // Supplies the network-error layout; its retry leads to onRetry, which calls start again.
        return builder.setNetworkErrorLayout(R.layout.commonui_view_network_error_remodel);
    }

    private void initView() {
        setTitle("Students");
        ImageView faqView = new ImageView(getContext());
        faqView.setImageResource(R.drawable.student_faq_icon);
        // FAQ icon sized 20dp by 20dp, converted to pixels for the current density.
        faqView.setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dp2px(getActivity(), 20f), DensityUtils.dp2px(getActivity(), 20f)));
        addMenu(faqView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            TeacherEvents.trackTeacherClickStudent(getActivity(), "teacher_new_app_student_faq_click", null);
                // faqUrl stays empty until showStudentTypes receives non-empty type data, so
                // earlier taps only record the event.
                if (!TextUtils.isEmpty(faqUrl)) {
                    Router.getInstance().build(faqUrl).navigation();
                }
            }
        });

        studentTypeTitle = findViewById(R.id.tv_student_type_title);
        studentTypePanel = findViewById(R.id.ll_student_types_panel);

        refreshHeader = (RefreshHeaderView) findViewById(R.id.pull_down_refresh_view);
        contactBanner = findViewById(R.id.student_contact_banner_layout);
        contactSortBarLayout = findViewById(R.id.rl_student_contact_sort_bar_layout);
        contactSortLayout = findViewById(R.id.ll_student_contact_sort_layout);
        contactSortType = findViewById(R.id.tv_student_contact_sort_type);
        contactList = findViewById(R.id.rv_student_contact_list);

        contactList.setLayoutManager(new LinearLayoutManager(context));
        contactList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


            }
        });

        studentContactAdapter = new StudentContactAdapter(context);
        studentContactAdapter.setPopDismissListener(new StudentContactAdapter.IPopDismissListener() {
            @Override
            public void onPopDismiss() {
                // On pop dismiss, ReloadRunnable runs 10 * 1000 ms = 10 s later on the list's
                // handler: it clears the popShow preference and redraws every row.
                contactList.postDelayed(new ReloadRunnable(), 10 * 1000L);
            }
        });

        studentContactAdapter.setItemClickListener(new StudentContactAdapter.OnCardItemClickListener() {
            @Override
            public void onItemClickListener(ContactList.ResultBean resultBean) {
                // Status goes to the presenter only for a non-null card that has an action type
                // and is flagged as needing an update. Tracking and the refresh flag apply to
                // every tap.
                if(resultBean!=null&&!TextUtils.isEmpty(resultBean.getActionType())&&resultBean.isNeedUpdate()){
                    contactPresenter.setContactListStatus(resultBean.getStudentId(), resultBean.getActionType());
                }
                itemClickTrack(resultBean);
                isNeedRefreshCurPageNumData = true;

            }

            @Override
            public void onMessageBtnClickListener(String routerLink, String message,String clientProfileId) {

                if(studentContactAdapter!=null){
                    // Clears the popShow preference and redraws only the first row.
                    SPUtils.setBoolean(StudentConfig.getInstance(getActivity()).popShow,false);
                    studentContactAdapter.notifyItemChanged(0);
                }
                isNeedRefreshCurPageNumData = true;

            TeacherEvents.trackClick(getActivity(),"teacher_new_app_students_message_click","students",clientProfileId,message);
                Router.getInstance().build(routerLink).navigation();
            }

            @Override
            public void onSendBtnClickListener(String routerLink, String message) {
                isNeedRefreshCurPageNumData = true;

                Router.getInstance().build(routerLink).navigation();
            }

            @Override
            public void onStudentCollectListener(String studentId, int position, StudentContactAdapter.CallBack callBack) {
                if (contactPresenter != null) {
                    // The null check covers a tap that arrives before onActivityCreated has
                    // created the presenter.
                    contactPresenter.updateTopStatus(studentId, position, callBack);
                }
            }
        });

        loadMoreView = (LoadMoreFooterView) findViewById(R.id.load_more_view);

        refreshHeader.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isDestroy) {
                    return;
                }
                // Reloads data for the sort type currently selected; ignored after onDestroy.
                contactPresenter.refreshCurSortTypeData();
            }
        });

        loadMoreView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (isDestroy) {
                    return;
                }
                // Requests the next page; the result arrives through addContactListData, which
                // decides whether more pages remain.
                contactPresenter.loadMoreContactData();
            }
        });
    }

    /**
     * Builds a full-width bottom menu with one 59dp row per sort label, each followed by a 1dp
     * divider, and colours the current selectedSort orange. It returns early when the activity is
     * gone or finishing, or when the menu is already showing, so at most one is open.
     */
    public void showMenuChoosePopView(final List<String> stringList) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }

        // Children alternate label and divider: with three labels the order is text, line, text,
        // line, text, line.
        final LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(0, 0, 0, 0);
        layout.setBackgroundResource(R.drawable.student_contact_sort_shape);
        // Every label is compared with selectedSort, so the menu opens with the current choice
        // highlighted.
        for (String sort : stringList) {
            LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            contentParams.height = DensityUtils.dp2px(context, 59f);
            contentParams.leftMargin = DensityUtils.dp2px(context, 12f);

            TextView text = new TextView(context);
            text.setText(sort);
            text.setGravity(Gravity.CENTER_VERTICAL);
            text.setTextColor(TextUtils.equals(selectedSort,sort)?Color.parseColor("#F85415"):Color.parseColor("#060607"));
            text.setTextSize(16f);
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //1、改变选中项字体色值
                    selectedSort = ((TextView) v).getText().toString();
                    // The dividers are TextViews too, so the cast holds for every child; only rows
                    // whose text equals the choice turn orange.
                    for (int i = 0; i < layout.getChildCount(); i++) {
                        TextView child = (TextView) layout.getChildAt(i);

                        child.setTextColor(TextUtils.equals(selectedSort, child.getText().toString())?Color.parseColor("#F85415"):Color.parseColor("#060607"));
                    }
                    //2、更新过滤项到adapter
                    studentContactAdapter.setFilterType(selectedSort);
                    //3、更新contactList和sort-type
                    contactPresenter.changeSortContactData(selectedSort);
                    // The bar label is updated to match, so the bar and the next menu show the
                    // same choice.
                    contactSortType.setText(selectedSort);
                    popupWindow.dismiss();
                // The raw label is tracked here; itemClickTrack sends a lower-cased, underscored
                // form instead.
                TeacherEvents.trackTeacherClick(context,"teacher_new_app_student_fliter_click","student", selectedSort, "");
                }
            });

            TextView line = new TextView(context);
            line.setBackgroundColor(Color.parseColor("#F1F2F3"));
            line.setHeight(DensityUtils.dp2px(context, 1f));

            layout.addView(text, contentParams);
            layout.addView(line);
        }
        // The layout is measured first so that its measured height can be passed to the builder as
        // the popup height.
        CommonPopupWindow.measureWidthAndHeight(layout);
        popupWindow = new CommonPopupWindow.Builder(getActivity())
                .setView(layout)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, layout.getMeasuredHeight())
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .setOutsideTouchable(true)
                .create();

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Anchored to the bottom of the activity's content view with no offset.
        popupWindow.showAtLocation((View) activity.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T findViewById(int id) {
        return (T) rootView.findViewById(id);
    }

    @Override
    public void onRetry() {
        // Retry repeats the same start call used for the first load.
        contactPresenter.start();
    }

    @Override
    public void showEmptyView() {
        // Only the load-more footer is hidden; the list and its current rows are left as they are.
        loadMoreView.setVisibility(View.GONE);
    }

    @Override
    public void showBannerData(BannerAndSort.BannerBean bannerBeans) {
        // banner 赋值
        if (bannerBeans == null || bannerBeans.getItemList() == null || bannerBeans.getItemList().size() == 0) {
            contactBanner.setVisibility(View.GONE);
            return;
        }
        contactBanner.setVisibility(View.VISIBLE);
        List<BannerAndSort.BannerBean.ItemListBean> imageUrlList = bannerBeans.getItemList();
        ArrayList<BannerItem> bannerItemList = new ArrayList<>();
        for (BannerAndSort.BannerBean.ItemListBean itemListBean: imageUrlList
             ) {
            // Null items are skipped, so the banner can hold fewer items than the server list.
            if (itemListBean != null) {
                BannerItem bannerItem = new BannerItem();
                bannerItem.setImageUrl(itemListBean.getImageUrl());
                bannerItem.setLinkUrl(itemListBean.getLinkUrl());
                bannerItemList.add(bannerItem);
            }
        }

        contactBanner.setData(bannerItemList, 4.38f);
        contactBanner.setOnBannerClickListener(new DashboardBannerLayout.OnBannerClickListener() {
            @Override
            public void onBannerClickListener(BannerItem bannerItem, int position) {
               // The click records the item's link and its position as a string, for example "0"
               // for the first item.
               TeacherEvents.trackTeacherPageUrlClick(context,"teacher_new_app_student_banner_click",bannerItem.getLinkUrl(),String.valueOf(position));
            }
        });
    }

    @Override
    public void showStudentSortData(final List<String> sortList) {
        // 排序筛选项 赋值
        // 设置排序筛选项的点击事件
        contactSortBarLayout.setVisibility(View.VISIBLE);

        // When no sort is chosen yet, sortList must hold at least one label, because get(0) would
        // throw on an empty list.
        selectedSort = TextUtils.isEmpty(selectedSort) ? sortList.get(0) : selectedSort;
        studentContactAdapter.setFilterType(selectedSort);
        contactSortType.setText(selectedSort);
        // The listener is replaced on each call, so the menu always uses the latest list.
        contactSortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenuChoosePopView(sortList);
            }
        });
    }

    @Override
    public void showStudentTypes(StudentTypesBean studentTypesBean) {
        // 学生会话统计数 类型列表赋值
        studentTypePanel.removeAllViews();

        if (studentTypesBean == null || studentTypesBean.getRelationVOS() == null || studentTypesBean.getRelationVOS().size() == 0) {
            studentTypePanel.setVisibility(View.GONE);
            studentTypeTitle.setVisibility(View.GONE);
            return;
        }
        // faqUrl is replaced only for non-empty type data; empty data keeps the previous URL.
        faqUrl = studentTypesBean.getFaqUrl();
        studentTypeTitle.setVisibility(View.VISIBLE);
        studentTypePanel.setVisibility(View.VISIBLE);
        for (int i = 0; i < studentTypesBean.getRelationVOS().size(); i++) {
            final StudentTypesBean.RelationVOSBean relationVOSBean = studentTypesBean.getRelationVOS().get(i);
            View view = View.inflate(getContext(), R.layout.student_contacts_item_type_layout, null);
            ImageView iv_icon = view.findViewById(R.id.iv_icon);
            TextView tv_title = view.findViewById(R.id.tv_title);
            tv_title.setTypeface(FontCache.getTypeface(getActivity(), "medium.ttf"));
            TextView tv_desc = view.findViewById(R.id.tv_desc);
            TextView tv_count = view.findViewById(R.id.tv_count);
            View v_line_top = view.findViewById(R.id.v_line_top);
            View v_line_bottom = view.findViewById(R.id.v_line_bottom);

            // The first row hides its top line and the last row hides its bottom line, so a single
            // row hides both.
            if (i == 0) {
                v_line_top.setVisibility(View.INVISIBLE);
            }
            if (i == studentTypesBean.getRelationVOS().size() - 1) {
                v_line_bottom.setVisibility(View.INVISIBLE);
            }
            // The default avatar is shown while the icon loads and when it fails.
            Glide.with(context).load(relationVOSBean.getIcon()).placeholder(R.drawable.default_student_avatar).error(R.drawable.default_student_avatar).into(iv_icon);
            tv_title.setText(relationVOSBean.getTitle());
            tv_desc.setText(relationVOSBean.getDesc());
            // Appending "" turns the count into text; for example, a count of 7 becomes "7".
            tv_count.setText(relationVOSBean.getCount() + "");
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 不同relationVOSBean的type值 类型处理
                    if ("POTENTIAL".equalsIgnoreCase(relationVOSBean.getRelationType())) {
                        TeacherEvents.trackTeacherClickStudent(getActivity(), "teacher_new_app_student_potential_list_click", null);
                    } else if ("REGULAR".equalsIgnoreCase(relationVOSBean.getRelationType())) {
                        TeacherEvents.trackTeacherClickStudent(getActivity(), "teacher_new_app_student_recurring_list_click", null);
                    } else if ("INTERESTED".equalsIgnoreCase(relationVOSBean.getRelationType())) {
                        TeacherEvents.trackTeacherClickStudent(getActivity(), "teacher_new_app_student_interested_list_click", null);
                    }
                    // The weekly report page receives both the relation type and the row title.
                    Router.getInstance().build("/student/weekly_report").withString("relationType", relationVOSBean.getRelationType())
                            .withString("relationTitle", relationVOSBean.getTitle()).navigation();
                }
            });
            studentTypePanel.addView(view);
        }
    }

    @Override
    public void setContactListData(List<ContactList.ResultBean> resultBeans) {
        // 学生列表数据赋值
        contactList.setVisibility(View.VISIBLE);
        loadMoreView.setVisibility(View.VISIBLE);

        // A non-empty first page keeps load-more open; an empty one marks the end immediately.
        if (resultBeans != null && resultBeans.size() != 0) {
            loadMoreView.setHasMore(true);
        } else {
            loadMoreView.setHasMore(false);
        }
        studentContactAdapter.setContacts(resultBeans);
        // The adapter is set again on every call, which rebinds the list from the new contents.
        contactList.setAdapter(studentContactAdapter);
    }

    @Override
    public void addContactListData(List<ContactList.ResultBean> resultBeans) {
        contactList.setVisibility(View.VISIBLE);
        loadMoreView.setVisibility(View.VISIBLE);
        // Only a non-empty page is appended; an empty page just closes load-more.
        if (resultBeans != null && resultBeans.size() != 0) {
            loadMoreView.setHasMore(true);
            studentContactAdapter.appendContacts(resultBeans);
        } else {
            loadMoreView.setHasMore(false);
        }
    }

    @Override
    public void replaceCurrentContactListData(List<ContactList.ResultBean> resultBeans) {
        contactList.setVisibility(View.VISIBLE);
        loadMoreView.setVisibility(View.VISIBLE);
        // An empty result leaves the current rows untouched and only marks no more pages.
        if (resultBeans != null && resultBeans.size() != 0) {
            loadMoreView.setHasMore(true);
            studentContactAdapter.updateContact(resultBeans);
        } else {
            loadMoreView.setHasMore(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared here because onResume can run again after onDestroy has set it.
        isDestroy = false;
        if (isNeedRefreshCurPageNumData) {
            // Runs at most once per return: the flag is cleared right after, whether or not a
            // reload ran.
            contactPresenter.refreshCurPageNumData();
        }
        isNeedRefreshCurPageNumData = false;
    }

    @Override
    public void onTabSelected() {
        super.onTabSelected();
        // popSwitchOpen keeps the pop from being re-enabled on each later tab selection.
        if (!popSwitchOpen) {
            popSwitchOpen = true;
            studentContactAdapter.setPopEnabled(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is detached before isDestroy is set; after this, the listeners no longer reach
        // the presenter.
        contactPresenter.detachView();
        isDestroy = true;
        if(popupWindow!=null){
            popupWindow = null;
        }

    }

    @SuppressWarnings("unchecked")
    @Override
    public void hideLoadingView() {
        super.hideLoadingView();
        // Ending the loading state also stops the pull header and the load-more footer, so neither
        // spinner outlives a request.
        refreshHeader.stopRefresh();
        loadMoreView.stopLoadMore();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void hideNetworkErrorView() {
        super.hideNetworkErrorView();
        // Same stop as in hideLoadingView, so the spinners end when an error screen is cleared as
        // well.
        refreshHeader.stopRefresh();
        loadMoreView.stopLoadMore();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void showLoadingView() {
        // Always forwards true to the base loading view, whatever the caller needs.
        super.showLoadingView(true);
    }

    /**
     * Inner class, so it reaches the fragment's adapter and activity when it runs 10 seconds after
     * a pop dismiss.
     */
    class ReloadRunnable implements Runnable {
        @Override
        public void run() {
            SPUtils.setBoolean(StudentConfig.getInstance(getActivity()).popShow, false);
            if (null != studentContactAdapter) {
                studentContactAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 上传点击事件
     */
    private void itemClickTrack(ContactList.ResultBean resultBean) {
        // Builds the card-click event: the status is the action type lower-cased with spaces
        // turned into underscores, for example "Book Now" becomes "book_now".
        if (null == resultBean) {
            return;
        }

        String status = "";
        if (!TextUtils.isEmpty(resultBean.getActionType())) {
            status = resultBean.getActionType().toLowerCase().replace(" ", "_");//将type小写化，然后将空格换成“_”
        }


        String dialog_colorString = "";
        // The dialog colour is "orange" when tip content exists and the card needs an update,
        // "gray" when tip content exists without one, and "disappear" when there is no tip
        // content.
        if (null!= resultBean.getTip()&&!TextUtils.isEmpty(resultBean.getTip().getContent())) {
            dialog_colorString = resultBean.isNeedUpdate()?"orange":"gray";
        } else {
            dialog_colorString = "disappear";
        }
    // selectedSort is normalised the same way, for example "Recent Chat" becomes "recent_chat",
    // and the student id is sent as a string.
    TeacherEvents.trackTeacherClickDetailed(context,"teacher_new_app_student_card_click","student", selectedSort.toLowerCase().replace(" ","_"), status,dialog_colorString,String.valueOf(resultBean.getStudentId()));
    }

}
