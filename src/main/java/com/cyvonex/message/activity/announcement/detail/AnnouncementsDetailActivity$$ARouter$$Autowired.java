/*
 * Copies the routed intent extras process, category_sign and category_name into
 * AnnouncementsDetailActivity's public fields, which must stay non-private for this direct
 * assignment.
 */
package com.cyvonex.message.activity.announcement.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AnnouncementsDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AnnouncementsDetailActivity substitute = (AnnouncementsDetailActivity)target;
    // Missing string extras become null. category_sign falls back to the field's current value,
    // which is 0 unless already set.
    substitute.process = substitute.getIntent().getStringExtra("process");
    substitute.categorySign = substitute.getIntent().getIntExtra("category_sign", substitute.categorySign);
    substitute.categoryName = substitute.getIntent().getStringExtra("category_name");
  }
}
