/*
 * Copies the "from_type" and "start_date" string extras from a BookingActivity's launch intent
 * into its fields. The target is cast to BookingActivity, so any other object fails with a
 * ClassCastException.
 */
package com.cyvonex.course.bookings;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BookingActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BookingActivity substitute = (BookingActivity)target;
    // A missing extra makes getStringExtra return null, which overwrites the "other" default that
    // BookingActivity declares for fromType.
    substitute.fromType = substitute.getIntent().getStringExtra("from_type");
    substitute.startDate = substitute.getIntent().getStringExtra("start_date");
  }
}
