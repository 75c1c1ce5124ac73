/*
 * Copies the route's intent extras into EditCertifiedNameOrNumberActivity's fields when ARouter
 * injects it. It maps the keys certified_page_type, edit_data and from onto the fields annotated
 * with those names.
 */
package com.cyvonex.me.activity.edit_certificates;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EditCertifiedNameOrNumberActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EditCertifiedNameOrNumberActivity substitute = (EditCertifiedNameOrNumberActivity)target;
    substitute.certifiedPageType = substitute.getIntent().getStringExtra("certified_page_type");
    substitute.editData = substitute.getIntent().getStringExtra("edit_data");
    // The field's current value serves as the default, so a missing from extra leaves fromPage
    // false unless it was set earlier.
    substitute.fromPage = substitute.getIntent().getBooleanExtra("from", substitute.fromPage);
  }
}
