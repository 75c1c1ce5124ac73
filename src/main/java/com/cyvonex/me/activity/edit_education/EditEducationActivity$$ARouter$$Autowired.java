/*
 * Fills EditEducationActivity's two routed fields from its launch intent: the "page_data" and
 * "select_list" string extras are parsed as JSON into ContactDetails and StringListBundle through
 * the router's SerializationService.
 */
package com.cyvonex.me.activity.edit_education;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvonex.service.amidala.protobuf.classroom.ContactDetails;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.StringListBundle;

public class EditEducationActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on each inject call; if none is registered, both fields keep
    // their prior values and one error is logged for each field.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EditEducationActivity substitute = (EditEducationActivity)target;
    if (null != serializationService) {
      substitute.teachingEducation = serializationService.json2Object(substitute.getIntent().getStringExtra("page_data"), ContactDetails.class);
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'teachingEducation' in class 'EditEducationActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    if (null != serializationService) {
      substitute.educationSelectList = serializationService.json2Object(substitute.getIntent().getStringExtra("select_list"), StringListBundle.class);
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'educationSelectList' in class 'EditEducationActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
