/*
 * Holds a candidate's contract materials. Every field is mutable, nullable and null by default, so
 * an instance can be built empty and filled in one field at a time.
 */
package com.cyvonex.recruit.bean

import androidx.annotation.Keep

@Keep
data class ContractInfo(
    //头像
    var avatar: FileData? = null,
    //提升英语能力证明
    var eslCertificates: List<Certificate>? = null,
    //最高学历
    var highestDegree: Degree? = null,
    //身份信息
    var identity: List<Identity>? = null,
    //自我介绍
    var introduction: Introduction? = null,
    //生活照
    var lifePicture: List<FileData>? = null,
    //其他学历
    var otherDegrees: List<Degree>? = null,
    //变更姓名证明
    var renameCertification: FileData? = null,
    //个人视频
    var shortVideo: VideoFile? = null,
    //教师资格证
    var teachingLicense: List<Certificate>? = null
)
