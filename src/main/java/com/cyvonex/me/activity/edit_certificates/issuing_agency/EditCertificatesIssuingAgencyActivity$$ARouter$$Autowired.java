/*
 * Fills the issuing-agency screen's two @Autowired fields from its launch intent: the string
 * extras "edit_data" and "certified_page_type" become editData and certifiedPageType. It first
 * asks ARouter for a SerializationService, then casts the target to the activity.
 */
package com.cyvonex.me.activity.edit_certificates.issuing_agency;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EditCertificatesIssuingAgencyActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be an EditCertificatesIssuingAgencyActivity, or the cast throws
    // ClassCastException.
    EditCertificatesIssuingAgencyActivity substitute = (EditCertificatesIssuingAgencyActivity)target;
    substitute.editData = substitute.getIntent().getStringExtra("edit_data");
    substitute.certifiedPageType = substitute.getIntent().getStringExtra("certified_page_type");
  }
}
