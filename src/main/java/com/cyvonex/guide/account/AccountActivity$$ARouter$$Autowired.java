/*
 * Copies the "from_type" string extra from the AccountActivity's launching intent into its
 * fromType field, after first looking up the router's SerializationService.
 */
package com.cyvonex.guide.account;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AccountActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be an AccountActivity; any other object makes this cast throw
    // ClassCastException.
    AccountActivity substitute = (AccountActivity)target;
    substitute.fromType = substitute.getIntent().getStringExtra("from_type");
  }
}
