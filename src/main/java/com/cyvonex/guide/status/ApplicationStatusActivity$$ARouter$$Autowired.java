/*
 * Copies the boolean intent extra "is_new_account" into an ApplicationStatusActivity's
 * isNewAccount field, keeping the field's current value when the extra is absent, after looking up
 * ARouter's SerializationService.
 */
package com.cyvonex.guide.status;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ApplicationStatusActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ApplicationStatusActivity substitute = (ApplicationStatusActivity)target;
    substitute.isNewAccount = substitute.getIntent().getBooleanExtra("is_new_account", substitute.isNewAccount);
  }
}
