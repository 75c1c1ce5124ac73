/*
 * Copies intent extras into the fields of the NativeSendFeedActivity passed to inject, one extra
 * per field.
 */
package com.cyvonex.operation.feed.send_feed;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NativeSendFeedActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NativeSendFeedActivity substitute = (NativeSendFeedActivity)target;
    // A missing string extra becomes null. So if no businessName extra is sent, the activity's
    // "order" initializer is replaced by null.
    substitute.videoPath = substitute.getIntent().getStringExtra("video_path");
    // Int and boolean extras fall back to the field's current value, so the activity's
    // initializers survive a missing extra.
    substitute.framerate = substitute.getIntent().getIntExtra("framerate", substitute.framerate);
    substitute.duration = substitute.getIntent().getIntExtra("duration", substitute.duration);
    substitute.coderate = substitute.getIntent().getIntExtra("coderate", substitute.coderate);
    substitute.forbidConvert = substitute.getIntent().getBooleanExtra("forbidconvert", substitute.forbidConvert);
    substitute.maxSize = substitute.getIntent().getIntExtra("maxsize", substitute.maxSize);
    substitute.businessName = substitute.getIntent().getStringExtra("businessName");
  }
}
