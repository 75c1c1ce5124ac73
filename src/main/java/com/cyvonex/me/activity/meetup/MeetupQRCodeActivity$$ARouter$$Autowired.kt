package com.cyvonex.me.activity.meetup

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MeetupQRCodeActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as MeetupQRCodeActivity
        target.pageTitle = target.intent.getStringExtra("title") ?: target.pageTitle
        target.meetupId = target.intent.getLongExtra("id", target.meetupId)
    }
}
