/*
 * Sets AvatarSuggestionAvtivity's fields from the extras of its launching Intent when ARouter
 * injects it.
 */
package com.cyvonex.me.activity.profile

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AvatarSuggestionAvtivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as AvatarSuggestionAvtivity
        // Uses the field's current value as the default, so a missing "type" extra leaves it at 1.
        target.suggestionType = target.intent.getIntExtra("type", target.suggestionType)
        // A missing "from" extra becomes an empty string, never null.
        target.sourceTag = target.intent.getStringExtra("from") ?: ""
    }
}
