/*
 * Drives the student contact screen: it fetches the banner and sort tabs first, then the student
 * types and the paged contact list, and pushes each result into the View. start and
 * refreshCurSortTypeData begin at the banner request, while changeSortContactData,
 * loadMoreContactData and refreshCurPageNumData go straight to the list. These paths share
 * pageNum, loading, refreshing, loadingMore and dataLoaded. loading lets only one banner or list
 * request run at a time, and the two mode flags decide whether list results replace, append to or
 * set the shown rows. Cached data from the repository is shown only until remote data has arrived.
 */
package com.cyvonex.student.contacts.mvp;

import android.content.Context;
import android.text.TextUtils;

import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.base.mvp.AbstractPresenter;
import com.cyvonex.network.response.EmptyResponseSubscriber;
import com.cyvonex.student.contacts.adapter.StudentContactAdapter;
import com.cyvonex.student.contacts.bean.BannerAndSort;
import com.cyvonex.student.contacts.bean.ContactList;
import com.cyvonex.student.contacts.bean.StudentTypesBean;
import com.cyvonex.student.contacts.bean.UpdateTopStatus;
import com.cyvonex.student.contacts.bean.request.GiftStatusRequest;
import com.cyvonex.student.contacts.repo.StudentContactRepository;

import java.util.List;

public class StudentContactPresenter extends AbstractPresenter<StudentContactContract.View> implements StudentContactContract.Presenter {

    /**
     * Rows asked for per list request; together with pageNum it forms the page request sent to the
     * repository.
     */
    private int pageSize =20;
    /**
     * One-based page index. Only page 1 is cached by the repository, and a failed load-more steps
     * this back.
     */
    private int pageNum = 1;
    private boolean refreshing = false;//标记是否刷新当前页数据
    private boolean loadingMore = false;
    /**
     * Single-flight guard shared by the banner and list loads. It is set before a request and
     * cleared in that request's remote or error callback.
     */
    private boolean loading = false;
    /**
     * Becomes true once remote banner or list data arrives, so cached data delivered later does
     * not overwrite it; errors clear it again.
     */
    private boolean dataLoaded ;
    private StudentContactRepository repository;
    /**
     * Null until applyBannerAndSort picks the first tab, or until the user picks one through
     * changeSortContactData.
     */
    private String sortType;
    private Context context;

    public StudentContactPresenter(Context context) {
        this.context =context;
        repository = new StudentContactRepository();
    }

    @Override
    public void start() {
        super.start();
        // Clears both mode flags so the first list result is set as fresh data, not appended or
        // replaced.
        refreshing = false;
        loadingMore = false;
        loadBannerAndSort();
    }

    @Override
    public void loadMoreContactData() {
        // Returning before pageNum++ keeps the page index unchanged while another request is
        // running.
        if (loading) {
            return;
        }
        pageNum++;
        refreshing = false;
        // Marks the result for appending. If the request fails, onGenericError in loadContactList
        // steps pageNum back, e.g. from 3 to 2, so the next call asks for page 3 again.
        loadingMore = true;
        loadContactList();
    }

    @Override
    public void refreshCurSortTypeData() {
        pageNum = 1;
        refreshing = false;
        loadingMore = false;
        // Reloads the banner and sort tabs too. applyBannerAndSort keeps the current sortType, so
        // the same tab is reloaded from page 1.
        loadBannerAndSort();
    }

    @Override
    public void changeSortContactData(String sortType) {
        // Skips the banner request and fetches page 1 for the new sort type only.
        this.sortType = sortType;
        pageNum = 1;
        refreshing = false;
        loadingMore = false;
        loadContactList();
    }

    @Override
    public void setContactListStatus(int studentId, String actionType) {
        GiftStatusRequest request = new GiftStatusRequest();
        request.setActionType(actionType);
        request.setStudentId(studentId);
        // The subscriber overrides nothing, so the outcome is handled only by
        // EmptyResponseSubscriber's default behaviour.
        repository.changeGiftStatus(request)
                .subscribe(new EmptyResponseSubscriber<Object>(context) {

                });
    }

    @Override
    public void refreshCurPageNumData() {
        if (view == null) {
            return;
        }
        // pageNum is left unchanged, so the page last requested is fetched again. showContactList
        // checks refreshing first and replaces the current rows.
        refreshing = true;
        view.showLoadingView();
        loadContactList();
    }

    @Override
    public void updateTopStatus(String studentId, int topStatus, final StudentContactAdapter.CallBack callBack) {
        if (view == null) {
            return;
        }
        // Not sent while a banner or list load is running; this method never sets loading itself.
        if (loading) {
            return;
        }
        view.showLoadingView();
        UpdateTopStatus updateTopStatus = new UpdateTopStatus(studentId, topStatus);
        addSubscription(repository.updateTopStatus(updateTopStatus)
                .subscribe(new EmptyResponseSubscriber<Object>(context) {
                    @Override
                    protected void onRemoteData(Object result) {
                        view.hideLoadingView();
                    }

                    @Override
                    protected boolean onGenericError(Throwable e) {
                        view.hideLoadingView();
                        // callBack is only told anything on this error path, and then with false;
                        // on success only the loading view is hidden.
                        if (callBack != null)
                            callBack.updateTopStatusSucc(false);
                        return super.onGenericError(e);
                    }
                }));
    }

    private void loadBannerAndSort() {
        if (view == null) {
            return;
        }
        if (loading) {
            return;
        }
        loading = true;
        view.showLoadingView();
        addSubscription(repository.getBannerAndSort()
                .subscribe(new EmptyResponseSubscriber<BannerAndSort>(context) {
                    @Override
                    protected void onRemoteData(BannerAndSort bannerAndSort) {
                        super.onRemoteData(bannerAndSort);
                        // Cleared before applyBannerAndSort because the loadContactList call
                        // inside it would otherwise return at its loading guard.
                        loading = false;
                        dataLoaded = true;
                        if (bannerAndSort != null) {
                            applyBannerAndSort(bannerAndSort);
                        }
                    }

                    @Override
                    protected void onLocalData(BannerAndSort bannerAndSort) {
                        super.onLocalData(bannerAndSort);
                        // Cached banner data is applied only while no remote data has come in; an
                        // empty cache shows the network error view instead.
                        if (!dataLoaded) {
                            if (bannerAndSort != null) {
                                applyBannerAndSort(bannerAndSort);
                            } else {
                                view.showNetworkErrorView();
                            }
                        }
                    }

                    @Override
                    protected boolean onGenericError(Throwable e) {
                        // Releases loading so a later refresh can run; showing the error is left
                        // to the subscriber's default handling.
                        dataLoaded = false;
                        loading = false;
                        return super.onGenericError(e);
                    }
                }));
    }

    private void applyBannerAndSort(BannerAndSort bannerAndSort) {
        BannerAndSort.BannerBean bannerBean = bannerAndSort.getBanner();
        if (bannerBean != null) {
            view.showBannerData(bannerBean);
        }
        List<String> list = bannerAndSort.getSortTypes();
        if (list != null && list.size() > 0) {
            view.showStudentSortData(list);
            // Keeps a sort type that is already set; only a null or empty one is replaced by the
            // first tab.
            sortType = TextUtils.isEmpty(sortType) ? list.get(0) : sortType;
        }
        loadStudentTypes();
        loadContactList();
    }
    private void loadStudentTypes() {
         // Long.parseLong throws NumberFormatException if the stored teacher id is not a decimal
         // number.
         long teacherId = Long.parseLong(AccountManagerImpl.getInstance(this.context).getTeacherId());
        // Not gated by loading, so it runs alongside the list request; cached and remote types are
        // both pushed to the view.
        addSubscription(repository.getStudentTypes(teacherId)
                .subscribe(new EmptyResponseSubscriber<StudentTypesBean>(context) {
                    @Override
                    protected void onRemoteData(StudentTypesBean studentTypesBean) {
                        super.onRemoteData(studentTypesBean);
                        if (studentTypesBean != null) {
                            view.showStudentTypes(studentTypesBean);
                        }
                    }

                    @Override
                    protected void onLocalData(StudentTypesBean studentTypesBean) {
                        super.onLocalData(studentTypesBean);
                        if (studentTypesBean != null) {
                            view.showStudentTypes(studentTypesBean);
                        }
                    }
                }));
    }

    private void loadContactList() {
        if (view == null) {
            return;
        }
        if (loading) {
            return;
        }
        loading = true;
        view.showLoadingView();
        addSubscription(repository.getContactList(pageNum, pageSize, sortType)
                .subscribe(new EmptyResponseSubscriber<ContactList>(context) {
                    @Override
                    protected boolean onGenericError(Throwable e) {
                        dataLoaded = false;
                        loading = false;
                        // Only a failed load-more gives its page back. A failed refresh keeps
                        // pageNum, since refreshCurPageNumData never changed it.
                        if (loadingMore && !refreshing) {
                            pageNum--;
                        }
                        return super.onGenericError(e);
                    }

                    @Override
                    protected void onRemoteData(ContactList contactList) {
                        // After remote data arrives, a cached list delivered later is ignored by
                        // the dataLoaded check in onLocalData.
                        dataLoaded = true;
                        loading = false;
                        view.hideNetworkErrorView();
                        view.hideLoadingView();
                        showContactList(contactList.getResult());
                    }

                    @Override
                    protected void onLocalData(ContactList contactList) {
                        super.onLocalData(contactList);
                        view.hideLoadingView();
                        if (!dataLoaded) {
                            if (contactList != null) {
                                view.hideNetworkErrorView();
                                if (contactList.getResult() == null) {
                                    view.showEmptyView();
                                } else if (!loadingMore && !refreshing) {
                                    view.setContactListData(contactList.getResult());
                                }
                            } else {
                                view.showNetworkErrorView();
                            }
                        }
                    }
                }));
    }

    /**
     * The check order matters: refreshing wins over loadingMore because refreshCurPageNumData sets
     * refreshing without clearing loadingMore.
     */
    private void showContactList(List<ContactList.ResultBean> contactBeans) {
        if (refreshing) {
            view.replaceCurrentContactListData(contactBeans);
        } else if (loadingMore) {
            view.addContactListData(contactBeans);
        } else {
            // An empty first page shows the empty view but is still passed to setContactListData.
            if (contactBeans == null || contactBeans.size() == 0) {
                view.showEmptyView();
            }
            view.setContactListData(contactBeans);
        }
    }

}
