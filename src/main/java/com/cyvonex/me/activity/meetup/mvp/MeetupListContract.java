/*
 * Groups four view and presenter pairs for the meetup list area: completed meetups, upcoming
 * meetups, an introduction block and host status. The two list pairs are paged, so their
 * presenters take a page number and a refresh flag, and their views receive a MeetupList and also
 * offer an empty-state hook and resetStatus. The introduction and host pairs each fetch a single
 * object with no arguments.
 */
package com.cyvonex.me.activity.meetup.mvp;

import com.cyvonex.base.mvp.BasePresenter;
import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.me.activity.meetup.bean.response.HostStatus;
import com.cyvonex.me.activity.meetup.bean.response.Introduction;
import com.cyvonex.me.activity.meetup.bean.response.MeetupList;

public class MeetupListContract {

    /**
     * Completed
     */
    public interface CompletedView extends BaseSuperView {
        void showCompleteMeetup(MeetupList list);

        void showEmptyView();

        void resetStatus();
    }

    public interface CompletedPresenter extends BasePresenter<CompletedView> {
        void getCompleteMeetup(int page, boolean refresh);
    }

    /**
     * Upcoming
     */
    public interface UpcomingView extends BaseSuperView {
        void showUpcomingMeetup(MeetupList list);

        void showEmptyView();

        void resetStatus();
    }

    public interface UpcomingPresenter extends BasePresenter<UpcomingView> {
        /**
         * Mirrors getCompleteMeetup, with results sent to showUpcomingMeetup instead.
         */
        void getUpcomingMeetup(int page, boolean refresh);
    }

    /**
     * Introduction
     */
    public interface IntroductionView extends BaseSuperView {
        void showIntroductions(Introduction introduction);
    }

    public interface IntroductionPresenter extends BasePresenter<IntroductionView> {
        void getIntroductions();
    }

    /**
     * MeetupHost
     */
    public interface MeetupHostView extends BaseSuperView {
        void showHostStatus(HostStatus hostStatus);
    }

    public interface MeetupHostPresenter extends BasePresenter<MeetupHostView> {
        void getHostStatus();
    }

}
