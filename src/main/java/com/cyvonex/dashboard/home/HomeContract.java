package com.cyvonex.dashboard.home;

import com.cyvonex.base.mvp.AbstractPresenter;
import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.dashboard.bean.TodoList;
import com.cyvonex.dashboard.home.banner.repo.BannerBean;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.PageLayoutResponse;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.BadgeInfo;

public interface HomeContract {
    interface View extends BaseSuperView {

        void showDashboardInfo(HomePresenter.DashboardData dashboardData);

        void showBadgeInfo(BadgeInfo badgeInfo);

        void showAdsInfo(String adsImageUrl, String adsTitle, String adsLink);

        void showNewAnnouncementsHint();

        void hideNewAnnouncementsHint();

        void finishActivity();

        void showTodoList(TodoList response);

        void hideLoading(boolean isTodoList);

        void showBannerInfo(BannerBean bannerBean);

        void hideWhatHappenedInfo();

        void showWhatHappenedInfo(PageLayoutResponse pageLayoutResponse);

        void showToast(String tip);

        void showNewTeacherGuide(boolean isNewTeacher);

        void showDashboardUserGuide();

        void showTodoListNetworkError();

        void hideTodoListNetworkError();

        /**
         * The only View method that returns a value; every other one is a void command.
         */
        boolean isTodoListShowing();

    }

    /**
     * Each hook is an empty, package-private default, so a subclass in this package overrides only
     * the lifecycle and loading steps it needs.
     */
    abstract class HomeAbstractPresenter extends AbstractPresenter<View> {
        void initView() {}
        void loadData() {}
        void refreshData() {}
        void onResume() {}
        void onPause() {}
        void onStart() {}
        void onStop() {}
    }
}
