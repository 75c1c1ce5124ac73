/*
 * Fills EditContactActivity's contactData from the intent's "edit_contact_data" string extra,
 * turning that JSON into a ClassInfo through ARouter's SerializationService. Without the service
 * the field stays unset and only an error is logged.
 */
package com.cyvonex.me.activity.edit_contact;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvonex.service.amidala.protobuf.classroom.ClassInfo;

public class EditContactActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Looked up again on every inject call, so the service must be registered before the activity
    // is injected.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EditContactActivity substitute = (EditContactActivity)target;
    if (serializationService != null) {
      substitute.contactData = serializationService.json2Object(substitute.getIntent().getStringExtra("edit_contact_data"), ClassInfo.class);
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'contactData' in class 'EditContactActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
