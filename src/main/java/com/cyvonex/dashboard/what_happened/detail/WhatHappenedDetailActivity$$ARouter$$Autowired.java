/*
 * Copies launch extras into WhatHappenedDetailActivity's fields when inject is called with that
 * activity. It reads an int under "class_status" and strings under "title" and "process".
 */
package com.cyvonex.dashboard.what_happened.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WhatHappenedDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WhatHappenedDetailActivity substitute = (WhatHappenedDetailActivity)target;
    // An absent "class_status" extra leaves the field at its current value, which is 0 unless
    // something changed it. Absent strings become null.
    substitute.classStatus = substitute.getIntent().getIntExtra("class_status", substitute.classStatus);
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.process = substitute.getIntent().getStringExtra("process");
  }
}
