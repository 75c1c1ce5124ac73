/*
 * Mutable data record for one teacher certificate or license, with audit, file, issuer, location
 * and status fields, each defaulting to null or zero.
 */
package com.cyvonex.recruit.bean

import androidx.annotation.Keep

@Keep
data class Certificate(
    var auditId: Long = 0,
    var certification: String? = null,
    var certifiedClasses: String? = null,
    var certifiedGrades: String? = null,
    var countryName: String? = null,
    var failReason: String? = null,
    var fileId: Long = 0,
    var hours: String? = null,
    var issueAuthority: String? = null,
    var issuingAgency: String? = null,
    var licenseName: String? = null,
    var licenseNumber: String? = null,
    var licenseStatus: String? = null,
    var prevAuditId: Long = 0,
    var regionCode: String? = null,
    var stateName: String? = null,
    var status: String? = null,
    var teacherId: Long = 0,
    var type: String? = null
)
