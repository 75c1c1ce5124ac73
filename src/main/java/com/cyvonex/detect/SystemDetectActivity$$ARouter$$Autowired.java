/*
 * Copies the "orientation" string extra into SystemDetectActivity's field when inject is called.
 * Without the extra the field becomes null, which the activity treats as portrait.
 */
package com.cyvonex.detect;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SystemDetectActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SystemDetectActivity substitute = (SystemDetectActivity)target;
    substitute.orientation = substitute.getIntent().getStringExtra("orientation");
  }
}
