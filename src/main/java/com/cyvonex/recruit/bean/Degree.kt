/*
 * Holds one education record as mutable properties; text defaults to null and ids to 0, so an
 * instance can be built empty and filled field by field.
 */
package com.cyvonex.recruit.bean

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming the class, so its property names stay as
 * declared.
 */
@Keep
data class Degree(
    var aliasFirstName: String? = null,
    var aliasLastName: String? = null,
    var auditId: Long = 0,
    var certification: String? = null,
    var cityName: String? = null,
    var concentration: String? = null,
    var countryName: String? = null,
    var degree: String? = null,
    var endDate: String? = null,
    var failReason: String? = null,
    var fileId: Long = 0,
    var institute: String? = null,
    var otherConcentration: String? = null,
    var prevAuditId: Long = 0,
    var regionCode: String? = null,
    var stateName: String? = null,
    var status: String? = null,
    var teacherId: Long = 0,
    var type: String? = null
)
