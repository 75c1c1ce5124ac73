/*
 * When the routing library injects a TimeSlotMiniActivity, copies the launch intent's from_type
 * and start_date extras into its string fields, and beijing_time into its int field, with the
 * field's current value as the fallback when that extra is absent.
 */
package com.cyvonex.timeslot.activity.timeslot;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TimeSlotMiniActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;
  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TimeSlotMiniActivity substitute = (TimeSlotMiniActivity)target;
    substitute.fromType = substitute.getIntent().getStringExtra("from_type");
    substitute.startDate = substitute.getIntent().getStringExtra("start_date");
    substitute.beijingTime = substitute.getIntent().getIntExtra("beijing_time", substitute.beijingTime);
  }
}
