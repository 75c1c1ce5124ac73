/*
 * Copies the launching intent's extras into the matching fields of a CancelClassActivity when
 * inject is called with that activity as target. String extras are read with no default, so a
 * missing key leaves the field null. The long and boolean reads pass the field's current value as
 * the default, so a missing key leaves that field unchanged.
 */
package com.cyvonex.course.courses.cancel;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CancelClassActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CancelClassActivity substitute = (CancelClassActivity)target;
    substitute.classId = substitute.getIntent().getStringExtra("class_id");
    substitute.scheduledDateTime = substitute.getIntent().getLongExtra("scheduled_date_time", substitute.scheduledDateTime);
    substitute.cancelClassType = substitute.getIntent().getStringExtra("cancel_class_type");
    substitute.studentId = substitute.getIntent().getStringExtra("student_id");
    substitute.classDuration = substitute.getIntent().getLongExtra("class_duration", substitute.classDuration);
    substitute.isGray = substitute.getIntent().getBooleanExtra("isGray", substitute.isGray);
  }
}
