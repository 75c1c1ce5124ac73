/*
 * Copies route extras into StudentDetailEditActivity's @Autowired fields. The string fields become
 * null when their extra is absent, while note_id and online_ClassId keep the field's current value
 * as the default.
 */
package com.cyvonex.student.activity.edit;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class StudentDetailEditActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    StudentDetailEditActivity substitute = (StudentDetailEditActivity)target;
    substitute.source = substitute.getIntent().getStringExtra("from");
    substitute.studentId = substitute.getIntent().getStringExtra("student_id");
    substitute.note = substitute.getIntent().getStringExtra("note");
    substitute.nickname = substitute.getIntent().getStringExtra("nickname");
    substitute.noteId = substitute.getIntent().getLongExtra("note_id", substitute.noteId);
    substitute.process = substitute.getIntent().getStringExtra("process");
    // The key casing "online_ClassId" must match the activity's @Autowired name exactly.
    substitute.onlineClassId = substitute.getIntent().getLongExtra("online_ClassId", substitute.onlineClassId);
  }
}
