/*
 * Carries the details shown for a profile: an avatar, life photos, a video and an introduction,
 * each with its URL or text, a status string, a fail reason and a ProfileDetailItemId.
 */
package com.cyvonex.recruit.bean.vo

/**
 * Only the id fields are var; every field defaults to an empty string, an empty list or a fresh
 * ProfileDetailItemId.
 */
data class ProfileDetailVO(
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
)
