/*
 * Implements the profile data operations by passing each call to an inner remote source, then
 * handing the resulting Observable to StrategyMerger under the REMOTE_ONLY strategy. The inner
 * source calls the Retrofit MeService and wraps each raw response in RepoData. The constructor
 * builds the service through MeServiceProvider and creates the inner source, which reads the outer
 * meService field on every call, so that field is shared state. No local source is supplied
 * anywhere here: each merge passes null for the local side and for the last argument.
 */
package com.cyvonex.me.repo;

import com.cyvonex.me.bean.AddEducation;
import com.cyvonex.me.bean.AvatarRequsetBody;
import com.cyvonex.me.bean.AvatarResfrsh;
import com.cyvonex.me.bean.AvatarScore;
import com.cyvonex.me.bean.Certificate;
import com.cyvonex.me.bean.CityListRespBean;
import com.cyvonex.me.bean.MediaInfo;
import com.cyvonex.me.bean.SaveContactReqBean;
import com.cyvonex.me.bean.SaveContactRespBean;
import com.cyvonex.repo.data.RepoData;
import com.cyvonex.repo.strategy.RepoStrategy;
import com.cyvonex.repo.transform.RepoTransformers;
import com.cyvonex.repo.transform.StrategyMerger;

import rx.Observable;

public class MeRepository implements MeDataSource {
    private MeServiceProvider serviceProvider;

    /**
     * Shared with RemoteMeDataSource, which is a non-static inner class and reads this field
     * through its enclosing instance each time one of its methods runs, so it must be set before
     * any call.
     */
    private MeService meService;
    /**
     * Typed as the interface, so each public method below only delegates; it always holds the
     * RemoteMeDataSource created in the constructor.
     */
    private MeDataSource remoteDataSource;

    /**
     * The provider is created first because meService comes from it; the inner source needs an
     * enclosing MeRepository, which this constructor supplies implicitly through new.
     */
    public MeRepository() {
        serviceProvider = new MeServiceProvider();
        meService = serviceProvider.createMeService();
        remoteDataSource = new RemoteMeDataSource();
    }

    @Override
    public Observable<RepoData<SaveContactRespBean>> saveTeacherContact(SaveContactReqBean requst) {
        Observable<RepoData<SaveContactRespBean>> remote = remoteDataSource.saveTeacherContact(requst);
        return StrategyMerger.mergeSources(null, remote, RepoStrategy.REMOTE_ONLY, null);
    }

    @Override
    public Observable<RepoData<CityListRespBean>> getCityList(String zip) {
        // The zip string is passed unchanged down to the zipCode query parameter.
        Observable<RepoData<CityListRespBean>> remote = remoteDataSource.getCityList(zip);
        return StrategyMerger.mergeSources(null, remote, RepoStrategy.REMOTE_ONLY, null);
    }

    @Override
    public Observable<RepoData<Object>> addEducation(AddEducation addReqEcucation) {
        Observable<RepoData<Object>> remote = remoteDataSource.addEducation(addReqEcucation);
        return StrategyMerger.mergeSources(null, remote, RepoStrategy.REMOTE_ONLY, null);
    }

    @Override
    public Observable<RepoData<Object>> editEducation(AddEducation addReqEcucation) {
        Observable<RepoData<Object>> remote = remoteDataSource.editEducation(addReqEcucation);
        return StrategyMerger.mergeSources(null, remote, RepoStrategy.REMOTE_ONLY, null);
    }

    @Override
    public Observable<RepoData<Object>> deleteEducation(long id) {
        // The id goes down as the educationId query value, so deleteEducation(42) requests the
        // education path with ?educationId=42.
        Observable<RepoData<Object>> remote = remoteDataSource.deleteEducation(id);
        return StrategyMerger.mergeSources(null, remote, RepoStrategy.REMOTE_ONLY, null);
    }

    @Override
    public Observable<RepoData<Object>> addCertificate(Certificate certificate) {
        Observable<RepoData<Object>> remote = remoteDataSource.addCertificate(certificate);
        return StrategyMerger.mergeSources(null, remote, RepoStrategy.REMOTE_ONLY, null);
    }

    @Override
    public Observable<RepoData<Object>> editCertificate(Certificate certificate) {
        Observable<RepoData<Object>> remote = remoteDataSource.editCertificate(certificate);
        return StrategyMerger.mergeSources(null, remote, RepoStrategy.REMOTE_ONLY, null);
    }

    @Override
    public Observable<RepoData<Object>> deleteCertificate(long id) {
        Observable<RepoData<Object>> remote = remoteDataSource.deleteCertificate(id);
        return StrategyMerger.mergeSources(null, remote, RepoStrategy.REMOTE_ONLY, null);
    }

    @Override
    public Observable<RepoData<MediaInfo>> getAccountMediaInfo() {
        Observable<RepoData<MediaInfo>> remote = remoteDataSource.getAccountMediaInfo();
        return StrategyMerger.mergeSources(null, remote, RepoStrategy.REMOTE_ONLY, null);
    }

    @Override
    public Observable<RepoData<AvatarScore>> getAvatarScore(String url) {
        Observable<RepoData<AvatarScore>> remote = remoteDataSource.getAvatarScore(url);
        return StrategyMerger.mergeSources(null, remote, RepoStrategy.REMOTE_ONLY, null);
    }

    @Override
    public Observable<RepoData<AvatarResfrsh>> avatarRating(AvatarRequsetBody avatarRequsetBody) {
        Observable<RepoData<AvatarResfrsh>> remote = remoteDataSource.avatarRating(avatarRequsetBody);
        return StrategyMerger.mergeSources(null, remote, RepoStrategy.REMOTE_ONLY, null);
    }

    /**
     * Each method calls the matching MeService method and composes remoteTransformer, which turns
     * an Observable of the raw bean into an Observable of RepoData of that bean. For example,
     * Observable<MediaInfo> becomes Observable<RepoData<MediaInfo>>, and the add, edit and delete
     * calls yield RepoData<Object>.
     */
    public class RemoteMeDataSource implements MeDataSource {
        @Override
        public Observable<RepoData<SaveContactRespBean>> saveTeacherContact(SaveContactReqBean requst) {
            // A new Observable is built on every call, so each caller gets its own request;
            // Retrofit's RxJava observables run the HTTP call when subscribed.
            return meService.saveTeacherContact(requst)
                    .compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public Observable<RepoData<CityListRespBean>> getCityList(String zip) {
            return meService.getCityList(zip)
                    .compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public Observable<RepoData<Object>> addEducation(AddEducation addReqEcucation) {
            return meService.addEducation(addReqEcucation)
                    .compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public Observable<RepoData<Object>> editEducation(AddEducation addReqEcucation) {
            return meService.editEducation(addReqEcucation)
                    .compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public Observable<RepoData<Object>> deleteEducation(long id) {
            return meService.deleteEducation(id)
                    .compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public Observable<RepoData<Object>> addCertificate(Certificate certificate) {
            return meService.addCertificate(certificate)
                    .compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public Observable<RepoData<Object>> editCertificate(Certificate certificate) {
            return meService.editCertificate(certificate)
                    .compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public Observable<RepoData<Object>> deleteCertificate(long id) {
            return meService.deleteCertificate(id)
                    .compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public Observable<RepoData<MediaInfo>> getAccountMediaInfo() {
            return meService.getAccountMediaInfo()
                    .compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public Observable<RepoData<AvatarScore>> getAvatarScore(String url) {
            return meService.getAvatarScore(url)
                    .compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public Observable<RepoData<AvatarResfrsh>> avatarRating(AvatarRequsetBody avatarRequsetBody) {
            return meService.avatarRating(avatarRequsetBody)
                    .compose(RepoTransformers.remoteTransformer());
        }
    }
}
