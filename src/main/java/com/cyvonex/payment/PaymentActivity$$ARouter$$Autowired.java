/*
 * When ARouter injects autowired fields into a PaymentActivity, copies the "process" string extra
 * from the launching intent into that activity's process field.
 */
package com.cyvonex.payment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PaymentActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast requires that the target passed in is a PaymentActivity; any other object throws
    // ClassCastException.
    PaymentActivity substitute = (PaymentActivity)target;
    // getStringExtra returns null when the intent carries no "process" extra, so the field may
    // stay null.
    substitute.process = substitute.getIntent().getStringExtra("process");
  }
}
