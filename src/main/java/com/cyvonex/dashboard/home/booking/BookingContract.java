package com.cyvonex.dashboard.home.booking;

import com.cyvonex.base.mvp.AbstractPresenter;
import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.dashboard.bean.Require;
import com.cyvonex.dashboard.bean.TodoList;

public interface BookingContract {

    interface View extends BaseSuperView {
        void showOperateSuccessDialog(String title, String successMsg);

        void showToast(String msg);

        void showTodoList(TodoList todoList);

        void showAcceptMajorClassDialog(Require require, String requireTips,boolean isMajorClass);
    }

    abstract class BookingPresenter extends
            AbstractPresenter<BookingContract.View> {


        /**
         * These package-private defaults have empty bodies, so calls do nothing unless a subclass
         * in this package overrides them.
         */
        void fetchTodoList(String status, long todoDate, long previousTime) {

        }

        void acceptRequire(Require require,boolean forceOperation) {

        }

        void submitBookingRequest(long todoId, long startTime, long endTime, String type, String extraInfo, boolean operatePre, boolean operateNext, boolean forceOperation) {

        }
    }
}
