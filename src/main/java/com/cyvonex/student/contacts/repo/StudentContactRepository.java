/*
 * Builds each contact request as an Observable of RepoData by pairing a cache-backed
 * LocalDataSource with a Retrofit-backed RemoteDataSource through StrategyMerger.mergeSources.
 * Each read passes a postWork action that writes values back to the cache under the same key its
 * local source reads. There is one key for the banner, one per teacher id for student types, and
 * one per sort type for the contact list, where only page 1 is written. Gift status and top status
 * changes use REMOTE_ONLY, with no local source and no cache write.
 */
package com.cyvonex.student.contacts.repo;

import com.cyvonex.base.network.GsonCache;
import com.cyvonex.repo.contract.ICache;
import com.cyvonex.repo.data.RepoData;
import com.cyvonex.repo.strategy.RepoStrategy;
import com.cyvonex.repo.transform.RepoTransformers;
import com.cyvonex.repo.transform.StrategyMerger;
import com.cyvonex.network.retrofit.NetworkClient;
import com.cyvonex.runtime.BaseRuntime;
import com.cyvonex.student.contacts.bean.BannerAndSort;
import com.cyvonex.student.contacts.bean.ContactList;
import com.cyvonex.student.contacts.bean.StudentTypesBean;
import com.cyvonex.student.contacts.bean.UpdateTopStatus;
import com.cyvonex.student.contacts.bean.request.GiftStatusRequest;

import rx.Observable;
import rx.functions.Action1;

public class StudentContactRepository {

    private RemoteDataSource remoteSource;
    private final LocalDataSource localSource;
    private StudentContactService studentService;
    private ICache cache;

    public StudentContactRepository() {
        cache = GsonCache.getInstance(BaseRuntime.getComponent().getContext());
        // Retrofit service used only by RemoteDataSource.
        studentService = NetworkClient.getInstance().createService(StudentContactService.class);
        remoteSource = new RemoteDataSource();
        localSource = new LocalDataSource();
    }

    public Observable<RepoData<BannerAndSort>> getBannerAndSort() {
        Action1<BannerAndSort> postWork = new Action1<BannerAndSort>() {
            @Override
            public void call(BannerAndSort bannerAndSort) {
                cacheBanner(bannerAndSort);
            }

            public void cacheBanner(BannerAndSort bannerAndSort) {
                cache.put("student_contact_banner", bannerAndSort);

            }
        };
        // postWork stores values under the same key getCachedBannerAndSort reads.
        return StrategyMerger.mergeSources(localSource.getCachedBannerAndSort(), remoteSource.getBannerAndSort(), RepoStrategy.REMOTE_AND_LOCAL, postWork);
    }


    public Observable<RepoData<StudentTypesBean>> getStudentTypes(long teacherId) {
        Action1<StudentTypesBean> postWork = new Action1<StudentTypesBean>() {
            @Override
            public void call(StudentTypesBean studentTypesBean) {
                cacheStudentTypes(studentTypesBean);
            }

            public void cacheStudentTypes(StudentTypesBean studentTypesBean) {
                cache.put(teacherId + "student_contact_types", studentTypesBean);

            }
        };
        // The remote call takes no teacher id; teacherId only separates cache entries, e.g.
        // teacher 42 reads and writes the key "42student_contact_types".
        return StrategyMerger.mergeSources(localSource.getCachedStudentTypes(teacherId), remoteSource.getStudentTypes(), RepoStrategy.LOCAL_AND_REMOTE, postWork);
    }

    public Observable<RepoData<ContactList>> getContactList(final int pageNo, int pageSize,final String sortType) {
        Action1<ContactList> postWork = null;
        if (pageNo == 1) {//只缓存第一页的数据
            // For pageNo above 1, postWork stays null, so later pages never overwrite the cached
            // first page.
            postWork = new Action1<ContactList>() {
                @Override
                public void call(ContactList contactList) {
                    cacheContactList(contactList);
                }

                public void cacheContactList(ContactList contactList) {
                    // A null sortType becomes the text "null" in both this key and the read key,
                    // so the two still match.
                    cache.put("student_contact_data_list" + sortType, contactList);
                }
            };
        }
        return StrategyMerger.mergeSources(localSource.getCachedContactList(sortType), remoteSource.getContactList(pageNo, pageSize,sortType), RepoStrategy.REMOTE_AND_LOCAL, postWork);
    }

    public Observable<RepoData<Object>> changeGiftStatus(GiftStatusRequest request) {
        // With a null local source and a null postWork, nothing is read from or written to the
        // cache.
        return StrategyMerger.mergeSources(null, remoteSource.changeGiftStatus(request), RepoStrategy.REMOTE_ONLY, null);

    }

    public Observable<RepoData<Object>> updateTopStatus(UpdateTopStatus updateTopStatus) {
        return StrategyMerger.mergeSources(null, remoteSource.updateTopStatus(updateTopStatus), RepoStrategy.REMOTE_ONLY, null);
    }


    /**
     * Wraps each service call with remoteTransformer so remote results share the RepoData type
     * with cached ones.
     */
    public class RemoteDataSource {
        public Observable<RepoData<BannerAndSort>> getBannerAndSort() {
            return studentService.getStudentContactBannerAndSort().compose(RepoTransformers.remoteTransformer());
        }

        public Observable<RepoData<ContactList>> getContactList(int pageNum, int pageSize, String sortType) {
            return studentService.getStudentContactList(pageNum, pageSize,sortType).compose(RepoTransformers.remoteTransformer());
        }

        public Observable<RepoData<Object>> changeGiftStatus(GiftStatusRequest request) {
            return studentService.changeContactGiftStatus(request).compose(RepoTransformers.remoteTransformer());
        }

        public Observable<RepoData<StudentTypesBean>> getStudentTypes() {
            return studentService.getStudentTypes().compose(RepoTransformers.remoteTransformer());
        }

        public Observable<RepoData<Object>> updateTopStatus(UpdateTopStatus updateTopStatus) {
            return studentService.updateTopStatus(updateTopStatus).compose(RepoTransformers.remoteTransformer());
        }


    }

    public class LocalDataSource {
        public Observable<RepoData<BannerAndSort>> getCachedBannerAndSort() {
            // cache.get runs when this method is called, not when the Observable is subscribed,
            // because Observable.just takes a value that is already computed.
            return Observable.just(cache.get("student_contact_banner", BannerAndSort.class)).compose(RepoTransformers.<BannerAndSort>localTransformer());
        }

        public Observable<RepoData<ContactList>> getCachedContactList(String sortType) {
            return Observable.just(cache.get("student_contact_data_list" + sortType, ContactList.class)).compose(RepoTransformers.<ContactList>localTransformer());
        }

        public Observable<RepoData<StudentTypesBean>> getCachedStudentTypes(long teacherId) {
            return Observable.just(cache.get(teacherId + "student_contact_types", StudentTypesBean.class)).compose(RepoTransformers.<StudentTypesBean>localTransformer());
        }
    }

}
