package com.cyvonex.student.activity.relation

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `WeeklyReportActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as WeeklyReportActivity
        target.relationType = target.intent.getStringExtra("relationType") ?: target.relationType
        target.relationTitle = target.intent.getStringExtra("relationTitle") ?: target.relationTitle
    }
}
