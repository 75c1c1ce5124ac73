/*
 * Used by ARouter's autowiring for SettingPushingDateActivity: inject looks up the
 * SerializationService, casts the target and copies the launching Intent's "repeat_date" string
 * extra into repeatDate. That field is null when the extra is absent.
 */
package com.cyvonex.me.activity.news_update.set_pushing_date;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SettingPushingDateActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SettingPushingDateActivity substitute = (SettingPushingDateActivity)target;
    substitute.repeatDate = substitute.getIntent().getStringExtra("repeat_date");
  }
}
