/*
 * Copies routed intent extras into a MeetupListActivity when ARouter injects it: "more_url" as a
 * string, and "meetup_status" as an int that falls back to the field's current value, so a missing
 * extra leaves it unchanged.
 */
package com.cyvonex.me.activity.meetup;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MeetupListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MeetupListActivity substitute = (MeetupListActivity)target;
    substitute.moreUrl = substitute.getIntent().getStringExtra("more_url");
    substitute.meetupStatus = substitute.getIntent().getIntExtra("meetup_status", substitute.meetupStatus);
  }
}
