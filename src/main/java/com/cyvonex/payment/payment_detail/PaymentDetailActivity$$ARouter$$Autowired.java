/*
 * Fills a PaymentDetailActivity's fields from the intent that started it. The "process", "type"
 * and "settlement" string extras go to process, paymentType and settlementDate.
 */
package com.cyvonex.payment.payment_detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PaymentDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a PaymentDetailActivity or this cast throws, and any missing extra leaves
    // its field null.
    PaymentDetailActivity substitute = (PaymentDetailActivity)target;
    substitute.process = substitute.getIntent().getStringExtra("process");
    substitute.paymentType = substitute.getIntent().getStringExtra("type");
    substitute.settlementDate = substitute.getIntent().getStringExtra("settlement");
  }
}
