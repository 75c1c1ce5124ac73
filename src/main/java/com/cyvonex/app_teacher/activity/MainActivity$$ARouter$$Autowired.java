/*
 * Fills MainActivity's routed fields from its launching Intent when inject receives that activity:
 * "tab" as an int, "type" as a string.
 */
package com.cyvonex.app_teacher.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * THIS FILE IS GENERATE BY ARouter, DON'T MODIFY THIS CLASS.
 */
public class MainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MainActivity substitute = (MainActivity)target;
    // The current tabIndex is the fallback, so a missing "tab" extra leaves it unchanged.
    substitute.tabIndex = substitute.getIntent().getIntExtra("tab", substitute.tabIndex);
    substitute.pageType = substitute.getIntent().getStringExtra("type");
  }
}
