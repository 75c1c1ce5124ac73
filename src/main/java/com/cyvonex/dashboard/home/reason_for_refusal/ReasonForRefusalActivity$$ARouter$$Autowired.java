/*
 * Copies intent extras into the fields of a ReasonForRefusalActivity during the ARouter injection
 * step, one extra per field.
 */
package com.cyvonex.dashboard.home.reason_for_refusal;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ReasonForRefusalActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ReasonForRefusalActivity substitute = (ReasonForRefusalActivity)target;
    // A missing long extra leaves the field at its current value, while a missing string extra
    // sets the field to null. Both onlineClassId and onlineClassIdForSubmit read the same
    // online_ClassId extra, so they hold the same value.
    substitute.onlineClassId = substitute.getIntent().getLongExtra("online_ClassId", substitute.onlineClassId);
    substitute.incentiveAmount = substitute.getIntent().getStringExtra("incentiveAmount");
    substitute.onlineClassIdForSubmit = substitute.getIntent().getLongExtra("online_ClassId", substitute.onlineClassIdForSubmit);
    substitute.requireTime = substitute.getIntent().getLongExtra("require_time", substitute.requireTime);
    substitute.requireClassType = substitute.getIntent().getStringExtra("require_class_type");
    substitute.studentId = substitute.getIntent().getLongExtra("student_id", substitute.studentId);
    substitute.scheduledDateTime = substitute.getIntent().getLongExtra("scheduled_date_time", substitute.scheduledDateTime);
  }
}
