/*
 * Carries four profile parts (avatar, life photos, video and introduction), each with its own
 * status, failure reason and ProfileDetailItemId. The four id fields are var and every other field
 * is val, so ids can be replaced in place without copy(). Replacing an id still changes the
 * generated equals and hashCode.
 */
package com.cyvonex.recruit.bean.resume

/**
 * Nothing here makes lifePhotoUrls, lifePhotoStatus, lifePhotoFailReason and lifePhotoId the same
 * length or keeps them in the same order.
 */
data class ProfileDetail(
    val avatarUrl: String = "",
    val avatarStatus: String = "",
    val avatarFailReason: String = "",
    var avatarId: ProfileDetailItemId = ProfileDetailItemId(),

    val lifePhotoUrls: List<String> = emptyList(),
    val lifePhotoStatus: List<String> = emptyList(),
    val lifePhotoFailReason: List<String> = emptyList(),
    var lifePhotoId: List<ProfileDetailItemId> = emptyList(),

    val videoIntroH5Url: String = "",
    val videoCoverUrl: String = "",
    val videoUrl: String = "",
    val videoStatus: String = "",
    val videoFailReason: String = "",
    var videoId: ProfileDetailItemId = ProfileDetailItemId(),

    val introduction: String = "",
    val introductionStatus: String = "",
    val introductionFailReason: String = "",
    var introductionId: ProfileDetailItemId = ProfileDetailItemId()
) {
    override fun toString(): String {
        return "ProfileDetailVO(avatarUrl=$avatarUrl, avatarStatus=$avatarStatus, avatarFailReason=$avatarFailReason, " +
                "avatarId=$avatarId, lifePhotoUrls=$lifePhotoUrls, lifePhotoStatus=$lifePhotoStatus, " +
                "lifePhotoFailReason=$lifePhotoFailReason, lifePhotoId=$lifePhotoId, videoIntroH5Url=$videoIntroH5Url, " +
                "videoCoverUrl=$videoCoverUrl, videoUrl=$videoUrl, videoStatus=$videoStatus, videoFailReason=$videoFailReason, " +
                "videoId=$videoId, introduction=$introduction, introductionStatus=$introductionStatus, introductionFailReason=" +
                "$introductionFailReason, introductionId=$introductionId)"
    }
}
