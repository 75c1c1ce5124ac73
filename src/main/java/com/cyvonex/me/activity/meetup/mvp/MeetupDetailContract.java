/*
 * Defines the meetup detail screen's view and presenter: one detail fetch with a first-load flag,
 * plus three actions (RSVP count update, email join, finish). Each action reports back through its
 * own view callback taking an int code and a message.
 */
package com.cyvonex.me.activity.meetup.mvp;

import com.cyvonex.base.mvp.BasePresenter;
import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.me.activity.meetup.bean.request.EmailJoinRequest;
import com.cyvonex.me.activity.meetup.bean.request.FinishRequest;
import com.cyvonex.me.activity.meetup.bean.request.UpdateRsvpRequest;
import com.cyvonex.me.activity.meetup.bean.response.MeetupDetail;

public class MeetupDetailContract {

    public interface View extends BaseSuperView {
        void showFirstLoading();

        void showMeetupDetail(MeetupDetail detail);

        void showUpdateRsvpMessage(int code, String message);

        void showCompleteMessage(int code, String message);

        void showEmailJoinMessage(int code, String message);
    }

    public interface Presenter extends BasePresenter<View> {
        /**
         * The first flag selects the full-screen initial loader over the ordinary loading
         * indicator, and decides whether failures show the error view.
         */
        void getMeetupDetail(long id, boolean first);

        void updateRsvpAmount(UpdateRsvpRequest request);

        void emailJoin(EmailJoinRequest request);

        void finishMeetup(FinishRequest request);
    }
}
