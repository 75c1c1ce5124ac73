/*
 * Copies the extras of the Intent that started a LongContractRefusalActivity into its @Autowired
 * fields when inject is called. The two array fields are parsed from JSON strings through the
 * router's SerializationService. If no such service is registered, they keep their current values
 * and an error is logged. Each long or string extra that is absent leaves its field unchanged.
 */
package com.cyvonex.dashboard.home.reason_for_refusal.more_timeslot_refusal

import android.util.Log
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `LongContractRefusalActivity$$ARouter$$Autowired` :ISyringe
{

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        // The service is looked up again on every inject call, not cached across instances.
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val t = target as LongContractRefusalActivity
        val service = serializationService
        if (service != null) {
            t.classDateTime = service.json2Object(t.intent.getStringExtra("class_date_time"),Array<String>::class.java)
        } else {
            Log.e("ARouter::", "You want automatic inject the field 'classDateTime' in class 'LongContractRefusalActivity' , then you should implement 'SerializationService' to support object auto inject!" )
        }
        val service1 = serializationService
        if (service1 != null) {
            t.scheduledDateTime = service1.json2Object(t.intent.getStringExtra("scheduled_date_time"),Array<Long>::class.java)
        } else {
            Log.e("ARouter::", "You want automatic inject the field 'scheduledDateTime' in class 'LongContractRefusalActivity' , then you should implement 'SerializationService' to support object auto inject!" )
        }
        // The field's current value is the default, so a missing extra keeps 0.
        t.onlineClassId = t.intent.getLongExtra("online_ClassId", t.onlineClassId)
        t.requireTime = t.intent.getLongExtra("require_time", t.requireTime)
        t.studentId = t.intent.getLongExtra("student_id", t.studentId)
        // getStringExtra gives null for a missing key, and the elvis operator then keeps the
        // existing value.
        t.requireClassType = t.intent.getStringExtra("require_class_type") ?: t.requireClassType
    }
}
