package com.cyvonex.recruit.bean

class Type {
    companion object {
        var AVATAR = "avatar"
            private set
        var SHORT_VIDEO = "short_video"
            private set
        var LIFE_PICTURE = "life_picture"
            private set
        var PASSPORT = "passport"
            private set
        var HIGHEST_DEGREE = "highest_degree"
            private set
        /**
         * The value is plural "other_degrees" even though the name is singular.
         */
        var OTHER_DEGREE = "other_degrees"
            private set
        /**
         * Unlike the snake_case values, these two contain spaces and capitals, so matching must
         * keep exact case and spacing.
         */
        var TEACHING_LICENSE = "Teaching License"
            private set
        var ESL_CERTIFICATES = "ESL Certificates"
            private set
        var TEACHING_EXPERIENCES = "teaching_experiences"
            private set
        var INTRODUCTION = "introduction"
            private set
        var IDENTITY = "identity"
            private set
        var RENAME_CERTIFICATION = "rename_certification"
            private set

    }
}
