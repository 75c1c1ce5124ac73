package com.cyvonex.recruit.bean

/**
 * url is a var, so it can be reassigned after construction.
 */
class TesolCertificate(var url: String)
