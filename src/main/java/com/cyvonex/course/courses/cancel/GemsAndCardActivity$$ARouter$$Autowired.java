/*
 * Fills GemsAndCardActivity's routed fields from its launching intent, using the same keys named
 * in the activity's Autowired annotations. The Bundle and String fields become null when their
 * extra is absent. The long and boolean fields keep their current value.
 */
package com.cyvonex.course.courses.cancel;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GemsAndCardActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GemsAndCardActivity substitute = (GemsAndCardActivity)target;
    substitute.cancelData = (Bundle) substitute.getIntent().getParcelableExtra("cancelData");
    substitute.classId = substitute.getIntent().getStringExtra("class_id");
    // Passing the field as its own default keeps the existing value, zero unless set earlier, when
    // the extra is missing.
    substitute.scheduledDateTime = substitute.getIntent().getLongExtra("scheduled_date_time", substitute.scheduledDateTime);
    substitute.cancelClassType = substitute.getIntent().getStringExtra("cancel_class_type");
    substitute.studentId = substitute.getIntent().getStringExtra("student_id");
    substitute.classDuration = substitute.getIntent().getLongExtra("class_duration", substitute.classDuration);
    substitute.isGray = substitute.getIntent().getBooleanExtra("isGray", substitute.isGray);
  }
}
