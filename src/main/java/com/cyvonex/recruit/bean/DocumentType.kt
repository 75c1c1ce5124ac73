package com.cyvonex.recruit.bean

/**
 * Type keys are exact strings; passport, teachingExperiences and introduction are private to this
 * class.
 */
class DocumentType {
    companion object {
        val avatar = "avatar"
        //视频
        val shortVideo = "short_video"
        val lifePicture = "life_picture"
        private val passport = "passport"
        val highestDegree = "highest_degree"
        val otherDegrees = "other_degrees"
        /**
         * These two keys keep spaces and capitals, unlike the snake_case keys around them.
         */
        val teachingLicense = "Teaching License"
        val eslCertificates = "ESL Certificates"
        private val teachingExperiences = "teaching_experiences"
        private val introduction = "introduction"
        val identity = "identity"

        //TESOL 重命名
        val renameCertification = "rename_certification"
    }
}
