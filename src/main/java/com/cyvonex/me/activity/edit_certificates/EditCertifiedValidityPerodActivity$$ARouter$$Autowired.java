/*
 * Fills the screen's startTime, endTime and fromPage fields from the launching Intent's extras
 * when inject is called with that activity as the target.
 */
package com.cyvonex.me.activity.edit_certificates;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EditCertifiedValidityPerodActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EditCertifiedValidityPerodActivity substitute = (EditCertifiedValidityPerodActivity)target;
    substitute.startTime = substitute.getIntent().getStringExtra("startTime");
    substitute.endTime = substitute.getIntent().getStringExtra("endTime");
    // A missing "from" extra falls back to the field's current value, so fromPage keeps its value
    // instead of being reset.
    substitute.fromPage = substitute.getIntent().getBooleanExtra("from", substitute.fromPage);
  }
}
