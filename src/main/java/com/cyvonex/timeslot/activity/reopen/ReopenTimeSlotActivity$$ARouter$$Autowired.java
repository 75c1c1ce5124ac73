/*
 * Copies the launch intent's extras into the fields of ReopenTimeSlotActivity when inject is
 * called with that activity. Long extras fall back to the field's current value when absent, and
 * string extras become null when absent.
 */
package com.cyvonex.timeslot.activity.reopen;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ReopenTimeSlotActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The target must be a ReopenTimeSlotActivity, otherwise this cast throws.
        ReopenTimeSlotActivity substitute = (ReopenTimeSlotActivity)target;
        substitute.scheduledDateTime = substitute.getIntent().getLongExtra("scheduled_date_time", substitute.scheduledDateTime);
        substitute.cancelClassType = substitute.getIntent().getStringExtra("cancel_class_type");
        substitute.studentId = substitute.getIntent().getStringExtra("student_id");
        substitute.classDuration = substitute.getIntent().getLongExtra("class_duration", substitute.classDuration);
        substitute.classId = substitute.getIntent().getStringExtra("class_id");
    }
}
