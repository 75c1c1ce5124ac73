/*
 * Copies launch Intent extras into the @Autowired fields of a FeedPhotoMenuActivity, one read per
 * field, using the key names from the annotations.
 */
package com.cyvonex.operation.feed.choose_menu;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FeedPhotoMenuActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a FeedPhotoMenuActivity; anything else fails this cast.
    FeedPhotoMenuActivity substitute = (FeedPhotoMenuActivity)target;
    // Int and boolean reads pass the field's current value as the default, so a missing extra
    // keeps the initializer; for example, frameRate stays 0.
    substitute.frameRate = substitute.getIntent().getIntExtra("framerate", substitute.frameRate);
    substitute.duration = substitute.getIntent().getIntExtra("duration", substitute.duration);
    substitute.codeRate = substitute.getIntent().getIntExtra("coderate", substitute.codeRate);
    substitute.forbidConvert = substitute.getIntent().getBooleanExtra("forbidconvert", substitute.forbidConvert);
    substitute.activityId = substitute.getIntent().getIntExtra("activityId", substitute.activityId);
    // String reads have no default, so a missing extra sets the field to null.
    substitute.tag = substitute.getIntent().getStringExtra("tag");
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.maxSize = substitute.getIntent().getIntExtra("maxsize", substitute.maxSize);
    // With no businessName extra, this replaces the field's "order" initializer with null.
    substitute.businessName = substitute.getIntent().getStringExtra("businessName");
    substitute.type = substitute.getIntent().getStringExtra("type");
  }
}
