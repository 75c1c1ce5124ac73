/*
 * Groups a resume's teaching qualifications: two nullable certificate lists and a nullable Tesol,
 * all defaulting to null.
 */
package com.cyvonex.recruit.bean.resume

import com.cyvonex.recruit.bean.Certificate
import com.cyvonex.recruit.bean.Tesol

class TesolQualifications(
    val eslCertificates: List<Certificate>? = null,
    var teachingLicense: List<Certificate>? = null,
    var tesol: Tesol? = null
)
