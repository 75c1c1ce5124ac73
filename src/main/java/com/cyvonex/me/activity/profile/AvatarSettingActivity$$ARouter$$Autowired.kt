package com.cyvonex.me.activity.profile

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AvatarSettingActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as AvatarSettingActivity
        target.isNewAccount = target.intent.getBooleanExtra("is_new_account", target.isNewAccount)
        target.avatarUrl = target.intent.getStringExtra("avatar_url") ?: target.avatarUrl
    }
}
