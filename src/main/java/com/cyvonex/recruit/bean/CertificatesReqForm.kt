/*
 * Holds one certificate or license record in mutable properties that are all nullable and default
 * to null, so any subset may be filled.
 */
package com.cyvonex.recruit.bean

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming the class and these properties.
 */
@Keep
data class CertificatesReqForm(
    var auditId: Long? = null,
    var prevAuditId: Long? = null,
    var certification: String? = null,
    var certifiedClasses: String? = null,
    var certifiedGrades: String? = null,
    var countryName: String? = null,
    var hours: String? = null,
    var issueAuthority: String? = null,
    var issuingAgency: String? = null,
    var licenseName: String? = null,
    var licenseNumber: String? = null,
    var licenseStatus: String? = null,
    var regionCode: String? = null,
    var stateName: String? = null,
    var status: String? = null,
    var teacherId: Long? = null,
    var documentType: String? = null,
    var failReason: String? = null
)
