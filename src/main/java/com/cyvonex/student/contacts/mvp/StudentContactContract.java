/*
 * Declares the contract between the student-contact screen and its presenter. View receives list
 * pages, sort labels, type summaries, banner data and an empty state. Presenter is driven by
 * refresh, paging, sort changes, status updates and top-status requests.
 */
package com.cyvonex.student.contacts.mvp;

import com.cyvonex.base.mvp.BasePresenter;
import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.student.contacts.adapter.StudentContactAdapter;
import com.cyvonex.student.contacts.bean.BannerAndSort;
import com.cyvonex.student.contacts.bean.ContactList;
import com.cyvonex.student.contacts.bean.StudentTypesBean;

import java.util.List;

public class StudentContactContract {
    public interface View extends BaseSuperView {
        void setContactListData(List<ContactList.ResultBean> resultBeans);
        void addContactListData(List<ContactList.ResultBean> resultBeans);
        void replaceCurrentContactListData(List<ContactList.ResultBean> resultBeans);
        void showStudentSortData(List<String> stringList);
        void showStudentTypes(StudentTypesBean studentTypesBean);
        void showBannerData(BannerAndSort.BannerBean bannerBeans);
        void showEmptyView();
    }

    public interface Presenter extends BasePresenter<View> {
        void refreshCurPageNumData();
        void loadMoreContactData();
        void changeSortContactData(String relation);
        void refreshCurSortTypeData();
        void setContactListStatus(int id,String key);
        /**
         * The fragment passes the adapter's student id string as the first argument and the list
         * position as the second, and hands back the adapter's callback unchanged.
         */
        void updateTopStatus(String showCollect,int id, StudentContactAdapter.CallBack callBack);
    }
}
