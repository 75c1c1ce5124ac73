/*
 * Fills ESLCertificatesActivity.certificate by turning the intent's "certificate" string extra
 * into a Certificate through the SerializationService that ARouter provides. The service is looked
 * up again on every inject call. When ARouter has no such service, the field is left unchanged and
 * an error is logged.
 */
package com.cyvonex.recruit.activity.contract.esl_certificates

import android.util.Log
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.cyvonex.recruit.bean.Certificate

class ESLCertificatesActivityARouterAutowired : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ESLCertificatesActivity
        val service = serializationService
        if (null != service) {
            substitute.certificate = service.json2Object(substitute.intent.getStringExtra("certificate"), Certificate::class.java)
        } else {
            Log.e("ARouter::", "You want automatic inject the field 'certificate' in class 'ESLCertificatesActivity' , then you should implement 'SerializationService' to support object auto inject!")
        }

    }

}
