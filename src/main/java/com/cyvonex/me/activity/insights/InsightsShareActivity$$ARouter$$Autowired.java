/*
 * Copies the route's string extras into an InsightsShareActivity's fields, using the same keys as
 * the activity's Autowired annotations.
 */
package com.cyvonex.me.activity.insights;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class InsightsShareActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be an InsightsShareActivity, or this cast throws ClassCastException.
    InsightsShareActivity substitute = (InsightsShareActivity)target;
    // getStringExtra returns null for an absent key, so any extra that was not passed leaves its
    // field null.
    substitute.shareTitle = substitute.getIntent().getStringExtra("title");
    substitute.shareImageUrl = substitute.getIntent().getStringExtra("imgUrl");
    substitute.shareDesc = substitute.getIntent().getStringExtra("desc");
    substitute.shareLink = substitute.getIntent().getStringExtra("link");
    substitute.shareProcess = substitute.getIntent().getStringExtra("process");
    substitute.insightsShareJson = substitute.getIntent().getStringExtra("insights_share");
  }
}
