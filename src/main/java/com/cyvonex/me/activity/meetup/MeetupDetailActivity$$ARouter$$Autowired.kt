/*
 * Fills arguments into a MeetupDetailActivity. inject fetches a SerializationService through
 * ARouter, casts the target to MeetupDetailActivity, and copies the intent's long extra "id" into
 * meetupId, keeping the current value when the extra is absent.
 */
package com.cyvonex.me.activity.meetup

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// APT 方式生成的模板类
class `MeetupDetailActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        val substitute = target  as MeetupDetailActivity

        substitute.meetupId =  substitute.intent.getLongExtra("id",substitute.meetupId)
    }
}
