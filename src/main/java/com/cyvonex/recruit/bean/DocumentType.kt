/*
 * Holds the string keys that name each kind of teacher document, as companion constants with
 * matching getter functions. Most keys are snake_case, but teachingLicense and eslCertificates
 * hold spaced, capitalised text, so any comparison has to use the exact string.
 */
package com.cyvonex.recruit.bean

class DocumentType {
    companion object {
        const val avatar = "avatar"
        //视频
        const val shortVideo = "short_video"
        const val lifePicture = "life_picture"
        private val passport = "passport"
        const val highestDegree = "highest_degree"
        const val otherDegrees = "other_degrees"
        val teachingLicense = "Teaching License"
        const val eslCertificates = "ESL Certificates"
        private val teachingExperiences = "teaching_experiences"
        private val introduction = "introduction"
        const val identity = "identity"

        //TESOL 重命名
        val renameCertification = "rename_certification"

        // The same keys under the names that the contract-info screens call them by.
        val highestDegreeType = highestDegree
        /**
         * An alias only: otherDegreeType and otherDegrees both give "other_degrees", as
         * highestDegreeType does with "highest_degree".
         */
        val otherDegreeType = otherDegrees
        /**
         * Each getter returns the same value as its constant, for callers that would rather call a
         * function.
         */
        fun getAvatar() = avatar
        fun getShortVideo() = shortVideo
        fun getLifePicture() = lifePicture
        fun getHighestDegree() = highestDegree
        fun getOtherDegrees() = otherDegrees
        fun getIdentity() = identity
        /**
         * Returns "ESL Certificates" with its space and capitals, unlike the snake_case keys.
         */
        fun eslCertificate() = eslCertificates
    }
}
