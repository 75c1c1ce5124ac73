/*
 * Generated ARouter injector that copies the process string extra from the activity's launching
 * intent into UpForGrabActivity.process, matching the field's @Autowired name.
 */
package com.cyvonex.dashboard.up_for_grabs;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UpForGrabActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UpForGrabActivity substitute = (UpForGrabActivity)target;
    // Null when the extra is absent.
    substitute.process = substitute.getIntent().getStringExtra("process");
  }
}
