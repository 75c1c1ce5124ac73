/*
 * Fills BadgesDialogActivity.badge from the "badges" string extra. inject looks up ARouter's
 * SerializationService and, if one exists, parses the string as JSON into a BadgeInfo. If no
 * service is found, it only logs an error and leaves badge as it was.
 */
package com.cyvonex.me.activity.badge;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.BadgeInfo;

public class BadgesDialogActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BadgesDialogActivity substitute = (BadgesDialogActivity)target;
    if (null != serializationService) {
      substitute.badge = serializationService.json2Object(substitute.getIntent().getStringExtra("badges"), BadgeInfo.class);
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'popupBadge' in class 'BadgesDialogActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
