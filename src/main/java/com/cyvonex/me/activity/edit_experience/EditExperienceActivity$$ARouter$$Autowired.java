/*
 * Fills the activity's two routed fields from its launching intent. Each field is read as a JSON
 * string extra and turned into an object by the serialization service that the router finds. When
 * no such service is registered, each field is left untouched and an error is logged instead.
 */
package com.cyvonex.me.activity.edit_experience;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvonex.service.amidala.protobuf.classroom.DeviceInfo;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.MultiStringBundle;

/**
 * Injects the fields annotated with {@link com.alibaba.android.arouter.facade.annotation.Autowired}
 */
public class EditExperienceActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on every inject call; a null result means no implementation
    // is registered.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EditExperienceActivity substitute = (EditExperienceActivity)target;
    if (null != serializationService) {
      // The extra key "select_list" must match the name given in the activity's Autowired
      // annotation, or the lookup yields a null string.
      substitute.selectList = serializationService.json2Object(substitute.getIntent().getStringExtra("select_list"), MultiStringBundle.class);
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'experienceSelectListResponse' in class 'EditExperienceActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    if (null != serializationService) {
      substitute.pageData = serializationService.json2Object(substitute.getIntent().getStringExtra("page_data"), DeviceInfo.class);
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'teachingExperience' in class 'EditExperienceActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
