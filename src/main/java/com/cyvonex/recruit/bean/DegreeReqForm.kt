/*
 * Groups seventeen mutable properties, each nullable and defaulting to null, so an instance can be
 * created empty and filled in piecemeal.
 */
package com.cyvonex.recruit.bean

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class and its members.
 */
@Keep
data class DegreeReqForm(
    var aliasFirstName: String? = null,
    var aliasLastName: String? = null,
    var auditId: Long? = null,
    var certification: String? = null,
    var cityName: String? = null,
    var concentration: String? = null,
    var countryName: String? = null,
    var degree: String? = null,
    var degreeType: String? = null,
    var endDate: String? = null,
    var institute: String? = null,
    var otherConcentration: String? = null,
    var prevAuditId: Long? = null,
    var regionCode: String? = null,
    var stateName: String? = null,
    var status: String? = null,
    var type: String? = null
)
