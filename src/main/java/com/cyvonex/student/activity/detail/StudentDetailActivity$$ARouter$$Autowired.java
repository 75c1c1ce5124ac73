/*
 * Fills a StudentDetailActivity's routed fields from its launching intent: inject casts the target
 * and copies the student_id, class_id and from string extras into studentId, classId and from.
 */
package com.cyvonex.student.activity.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class StudentDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast requires the target to be a StudentDetailActivity; any other object throws
    // ClassCastException.
    StudentDetailActivity substitute = (StudentDetailActivity)target;
    substitute.studentId = substitute.getIntent().getStringExtra("student_id");
    substitute.classId = substitute.getIntent().getStringExtra("class_id");
    substitute.from = substitute.getIntent().getStringExtra("from");
  }
}
