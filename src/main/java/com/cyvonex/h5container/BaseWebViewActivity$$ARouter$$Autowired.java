/*
 * Copies the launch intent's url, title, orientation and process extras into the matching fields
 * of a BaseWebViewActivity, leaving null for any that is absent. It also reads the new_activity
 * flag.
 */
package com.cyvonex.h5container;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BaseWebViewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BaseWebViewActivity substitute = (BaseWebViewActivity)target;
    substitute.url = substitute.getIntent().getStringExtra("url");
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.orientation = substitute.getIntent().getStringExtra("orientation");
    substitute.process = substitute.getIntent().getStringExtra("process");
    // With no new_activity extra, the field keeps its current value, which is false unless set
    // before.
    substitute.newActivity = substitute.getIntent().getBooleanExtra("new_activity", substitute.newActivity);
  }
}
