/*
 * Declares the Observable-returning operations of the profile data layer, which MeRepository
 * implements. Every result arrives wrapped in RepoData, and the create, edit and delete calls
 * yield RepoData<Object> because their responses are untyped.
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
import com.cyvonex.repo.annotation.Repository;
import com.cyvonex.repo.data.RepoData;

import rx.Observable;

/**
 * The annotation ties this interface to MeService as its HTTP interface and to MeServiceProvider
 * as the class that supplies that service, under the name MeDataRepo.
 */
@Repository(name = "MeDataRepo",
        httpService = MeService.class,
        classProvider = MeServiceProvider.class
)
public interface MeDataSource {
    Observable<RepoData<SaveContactRespBean>> saveTeacherContact(SaveContactReqBean requst);
    Observable<RepoData<CityListRespBean>> getCityList(String zip);
    Observable<RepoData<Object>> addEducation(AddEducation addReqEcucation);
    Observable<RepoData<Object>> editEducation(AddEducation addReqEcucation);
    /**
     * Delete calls take only the numeric id, while add and edit take the whole bean.
     */
    Observable<RepoData<Object>> deleteEducation(long id);
    Observable<RepoData<Object>> addCertificate(Certificate certificate);
    Observable<RepoData<Object>> editCertificate(Certificate certificate);
    Observable<RepoData<Object>> deleteCertificate(long id);
    Observable<RepoData<MediaInfo>> getAccountMediaInfo();
    Observable<RepoData<AvatarScore>> getAvatarScore(String url);
    Observable<RepoData<AvatarResfrsh>> avatarRating(AvatarRequsetBody avatarRequsetBody);
}
