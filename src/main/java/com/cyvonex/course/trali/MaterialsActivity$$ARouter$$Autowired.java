/*
 * Copies intent extras into a MaterialsActivity's fields. ISyringe.inject receives the activity as
 * target and uses ARouter's SerializationService to turn the JSON string under "class_ppt_data"
 * into a CoursewareV1. It reads "process", "class_id" and "sn" as plain strings, so a missing
 * extra leaves null in the matching field.
 */
package com.cyvonex.course.trali;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvonex.classppt.bean.response.PPTInfoResponse;

public class MaterialsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up on every inject call. When none is registered, only pptData is
    // skipped and the three string fields below are still set.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MaterialsActivity substitute = (MaterialsActivity)target;
    if (serializationService != null) {
      substitute.pptData = serializationService.json2Object(substitute.getIntent().getStringExtra("class_ppt_data"), PPTInfoResponse.CoursewareV1.class);
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'pptData' in class 'MaterialsActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    substitute.process = substitute.getIntent().getStringExtra("process");
    substitute.classId = substitute.getIntent().getStringExtra("class_id");
    substitute.serialNumber = substitute.getIntent().getStringExtra("sn");
  }
}
