/*
 * Copies the request_type, is_edit and class_id extras of the target activity's intent into its
 * fields; is_edit falls back to the field's current value, while a missing string extra comes back
 * null and replaces the field initializer.
 */
package com.cyvonex.course.tasks.note;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NoteOrTNSActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NoteOrTNSActivity substitute = (NoteOrTNSActivity)target;
    substitute.requestType = substitute.getIntent().getStringExtra("request_type");
    substitute.isEdit = substitute.getIntent().getBooleanExtra("is_edit", substitute.isEdit);
    substitute.classId = substitute.getIntent().getStringExtra("class_id");
  }
}
