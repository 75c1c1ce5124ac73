/*
 * Copies route arguments into a TimeSlotFragment: inject casts its target and reads process,
 * from_type and start_date as strings and beijing_time as an int from getArguments(). Before the
 * copies, it also fetches a SerializationService from ARouter into a field.
 */
package com.cyvonex.timeslot.activity.timeslot;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TimeSlotFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TimeSlotFragment substitute = (TimeSlotFragment)target;
    substitute.process = substitute.getArguments().getString("process");
    substitute.mFrom = substitute.getArguments().getString("from_type");
    substitute.startDate = substitute.getArguments().getString("start_date");
    substitute.showBJTime = substitute.getArguments().getInt("beijing_time");
  }
}
