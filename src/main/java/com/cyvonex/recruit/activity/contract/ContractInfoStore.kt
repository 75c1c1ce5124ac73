/*
 * Holds contract profile data for the recruit screens and turns per-field audit states into
 * display statuses. One shared instance fetches the record through the repository and pushes each
 * result into infoSubject, and the fetching flag drops calls made while a request is pending. The
 * companion helpers first map each raw audit status through toDisplayStatus. They then fold lists
 * with mergeStatuses, where any blank entry blanks the result, or with mergeStatusList, where
 * blank entries are skipped. combineStatus lays a secondary status over a primary one.
 */
package com.cyvonex.recruit.activity.contract

import android.text.TextUtils
import com.cyvonex.middleware.playbacksdk.outer.PlaybackSdk
import com.cyvonex.network.GrpcConfig
import com.cyvonex.persistence.sp.SPUtils
import com.cyvonex.recruit.bean.AuditStatus
import com.cyvonex.recruit.bean.ContractInfo
import com.cyvonex.recruit.bean.Tesol
import com.cyvonex.recruit.bean.resume.ReviewStatus
import com.cyvonex.recruit.network.ContractInfoInterface
import com.cyvonex.recruit.network.ContractInfoRepositoryImpl
import com.cyvonex.repo.data.RepoData
import rx.Subscriber
import rx.subjects.PublishSubject

/**
 * 合同资料信息的数据源
 */
class ContractInfoStore {
    //持有资料信息的subject，收到消息则认为资料信息已更新。
    val infoSubject: PublishSubject<RepoData<ContractInfo>> = PublishSubject.create()
    /**
     * Set once in init from saved settings; other code can read it, but only this class can write
     * it.
     */
    var baseUrl: String = ""
        private set

    private val api: ContractInfoInterface = ContractInfoRepositoryImpl()
    private var fetching = false

    init {
        // When the saved host title equals "online", a fixed address is used; otherwise the saved
        // urlHost value is used as it stands.
        baseUrl = if (TextUtils.equals(SPUtils.getString(GrpcConfig.getInstance(PlaybackSdk.context).hostTitle), "online")) {
            "https://m.tutor-portal.example"
        } else {
            SPUtils.getString(GrpcConfig.getInstance(PlaybackSdk.context).urlHost)
        }
    }

    fun fetchContractInfo() {
        // Calls made while a request is pending return at once, so at most one request runs at a
        // time; the flag is cleared on an error or on the first emitted result.
        if (fetching) return

        fetching = true

        api.contractInfo.subscribe(object : Subscriber<RepoData<ContractInfo>>() {
            override fun onCompleted() {}

            // A failed fetch sends nothing to infoSubject, so listeners keep whatever they last
            // received.
            override fun onError(e: Throwable?) {
                fetching = false
            }

            override fun onNext(t: RepoData<ContractInfo>?) {
                fetching = false
                // PublishSubject does not replay, so only subscribers already attached when this
                // value arrives receive it.
                infoSubject.onNext(t)
            }
        })
    }


    companion object {
        /**
         * The field and getInstance hand out the same object, which is created together with the
         * companion.
         */
        @JvmField
        val instance = ContractInfoStore()

        fun getInstance() = instance

        /**
         * 根据 档案 资料的个人头像、图片、自我介绍、视频介绍 字段，计算出
         * 资料状态
         */
        fun getProfileStatus(info: ContractInfo?): String {
            // Collects avatar, up to two life pictures, short video and introduction in that
            // order; because mergeStatuses stops at the first blank, a null info or a missing
            // avatar gives "". For example, passed, save, passed, passed gives save.
            val array = ArrayList<String>()
            var temp: String?
            //头像
            temp = info?.avatar?.status
            array.add(toDisplayStatus(temp))

            //描述
            val lifePicture = info?.lifePicture
            if (lifePicture != null) {
                when (lifePicture.size) {
                    // A null or empty list adds nothing, so missing life pictures do not blank the
                    // result.
                    0 -> {
                        //no field
                    }
                    1 -> array.add(toDisplayStatus(lifePicture[0]?.status))
                    else -> {
                        //多个个人描述，取前两个便可，。
                        array.add(toDisplayStatus(lifePicture[0]?.status))
                        array.add(toDisplayStatus(lifePicture[1]?.status))
                    }
                }
            }

            //视频
            temp = info?.shortVideo?.status;
            array.add(toDisplayStatus(temp));

            //自我介绍
            temp = info?.introduction?.status
            array.add(toDisplayStatus(temp))


            return mergeStatuses(array)
        }

        fun getTeacherStatus(info: ContractInfo?, tesol: Tesol?): String {
            // Degree and certificate statuses are merged with mergeStatuses, so a blank in either
            // gives "". Other degrees are then laid over the result with combineStatus: passed
            // with save gives save, and passed with "" stays passed.
            val array = ArrayList<String>()
            val degreeStatus = getDegreeStatus(info)
            array.add(degreeStatus)
            val certStatus = getCertificateStatus(info, tesol)
            array.add(certStatus)
            var status = mergeStatuses(array)
            val otherDegreeStatus = getOtherDegreeStatus(info)
            status = combineStatus(status, otherDegreeStatus)
            return status
        }

        fun getDegreeStatus(info: ContractInfo?): String {
            val status = info?.highestDegree?.status
            return toDisplayStatus(status)
        }

        fun getOtherDegreeStatus(info: ContractInfo?): String {
            // Having no other degrees gives an empty list and so "", which leaves the teacher
            // status unchanged in combineStatus.
            val array = ArrayList<String>()
            val list = info?.otherDegrees
            if (list != null) {
                for (degree in list) {
                    array.add(toDisplayStatus(degree?.status))
                }
            }
            return mergeStatusList(array)
        }

        fun getCertificateStatus(info: ContractInfo?, tesol: Tesol?): String {
            // ESL certificates, teaching licenses and the TESOL result are folded with
            // mergeStatusList, so blank entries are skipped; no certificates plus a TESOL status
            // other than "PASS" gives "".
            val array = ArrayList<String>()
            val eslCertificates = info?.eslCertificates
            if (eslCertificates != null) {
                for (c in eslCertificates) {
                    array.add(toDisplayStatus(c?.status))
                }
            }
            val teachingLicense = info?.teachingLicense
            if (teachingLicense != null) {
                for (c in teachingLicense) {
                    array.add(toDisplayStatus(c?.status))
                }
            }

            //tesol
            array.add(getTesolStatus(tesol))
            return mergeStatusList(array)
        }

        fun getTesolStatus(tesol: Tesol?): String {
            // Only the exact value "PASS" counts; null or any other value yields "", which
            // mergeStatusList ignores.
            if ("PASS" == tesol?.tesolStatus) {
                return ReviewStatus.passed
            }
            return ""
        }

        fun getQualification(info: ContractInfo?): String {
            val idStatus = getIdentityStatus(info)
            val certStatus = getRenameCertStatus(info)
            // Identity status leads, and combineStatus decides whether the rename certificate
            // status overrides it.
            return combineStatus(idStatus, certStatus)
        }

        fun getIdentityStatus(info: ContractInfo?): String {
            // A null or empty identity list leaves the array empty, so mergeStatuses returns "".
            val array = ArrayList<String>()
            val identity = info?.identity
            if (identity != null) {
                for (i in identity) {
                    array.add(toDisplayStatus(i?.status))
                }
            }

            return mergeStatuses(array)
        }

        fun getRenameCertStatus(info: ContractInfo?): String {
            val status = info?.renameCertification?.status
            return toDisplayStatus(status)
        }

        /**
         * If newStatus is failed, the result is failed. If it is save, the result is save unless
         * origin is failed, which stays failed. If it is underReview, a passed or underReview
         * origin gives underReview, and a failed or save origin is kept. For any other newStatus,
         * origin is returned unchanged. Any other origin combined with save or underReview yields
         * "".
         */
        private fun combineStatus(origin: String, newStatus: String): String {
            var out = ""
            if (newStatus == ReviewStatus.failed) {
                out = ReviewStatus.failed
            } else if (newStatus == ReviewStatus.save) {
                if (origin == ReviewStatus.passed) {
                    out = ReviewStatus.save
                } else if (origin == ReviewStatus.failed) {
                    out = ReviewStatus.failed
                } else if (origin == ReviewStatus.save) {
                    out = ReviewStatus.save
                } else if (origin == ReviewStatus.underReview) {
                    out = ReviewStatus.save
                }
            } else if (newStatus == ReviewStatus.underReview) {
                if (origin == ReviewStatus.passed) {
                    out = ReviewStatus.underReview
                } else if (origin == ReviewStatus.failed) {
                    out = ReviewStatus.failed
                } else if (origin == ReviewStatus.save) {
                    out = ReviewStatus.save
                } else if (origin == ReviewStatus.underReview) {
                    out = ReviewStatus.underReview
                }
            } else {
                out = origin
            }
            return out
        }

        /**
         * 此方法用于资质与能力模块中，merge来自不同字段的状态。
         */
        private fun mergeStatusList(array: List<String>): String {
            // Unlike mergeStatuses, blank entries are skipped. For example, "", passed, save,
            // passed runs passed, then save, and the last passed cannot lift save back, so the
            // result is save; an empty or all-blank list gives "".
            var status = ""
            for (s in array) {
                if (s == ReviewStatus.failed)
                    return ReviewStatus.failed
                if (s == ReviewStatus.underReview) return ReviewStatus.underReview//once one is under review, consider it is under review.
                if (s == ReviewStatus.passed && (status == ReviewStatus.passed || status == "")) {
                    status = ReviewStatus.passed
                } else if (s == ReviewStatus.save && (status == ReviewStatus.passed || status == ReviewStatus.save || status == "")) {
                    status = ReviewStatus.save
                }
            }
            return status
        }

        /**
         * 合并多项状态。
         * 规则：遇到 failed 或 underReview 直接返回；任一项为空则返回空；否则 saved 优先于 passed。
         */
        fun mergeStatuses(array: List<String>): String {
            // Order matters, because the first failed, underReview or blank entry ends the loop:
            // underReview then failed returns underReview. passed, save, passed gives passed, then
            // save, then stays save; save alone gives save through the else branch; an empty list
            // returns "".
            var status = ""
            for (s in array) {
                if (s == ReviewStatus.failed)
                    return ReviewStatus.failed
                if (s == ReviewStatus.underReview) return ReviewStatus.underReview//once one is under review, consider it is under review.
                if (TextUtils.isEmpty(s))
                //once one field is empty(no data yet), all data of this part is incomplete.
                    return ""
                if (s == ReviewStatus.passed && status == ReviewStatus.passed) {
                    status = ReviewStatus.passed
                } else if (s == ReviewStatus.save && (!TextUtils.isEmpty(status)) || status == ReviewStatus.save) {
                    status = ReviewStatus.save
                } else {
                    status = s
                }
            }
            return status
        }

        /**
         * @param status RPC里的原值
         * @return 界面上显示的值
         */
        fun toDisplayStatus(status: String?): String {
            // null, or any value matching none of these four AuditStatus constants, maps to "",
            // which mergeStatuses treats as missing data.
            var displayStatus = ""
            val unwrappedStatus = status
            if (unwrappedStatus == AuditStatus.approvedStatus) {
                displayStatus = ReviewStatus.passed
            } else if (unwrappedStatus == AuditStatus.pendingAuditedStatus) {
                displayStatus = ReviewStatus.underReview
            } else if (unwrappedStatus == AuditStatus.notApprovedStatus) {
                displayStatus = ReviewStatus.failed
            } else if (unwrappedStatus == AuditStatus.saveStatus) {
                displayStatus = ReviewStatus.save
            }
            return displayStatus
        }
    }
}
