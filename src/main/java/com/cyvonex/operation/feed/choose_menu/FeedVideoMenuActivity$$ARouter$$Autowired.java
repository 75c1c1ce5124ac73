/*
 * Copies launch Intent extras into the @Autowired fields of a FeedVideoMenuActivity, one read per
 * field, using the key names from the annotations, including from_type.
 */
package com.cyvonex.operation.feed.choose_menu;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FeedVideoMenuActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a FeedVideoMenuActivity; anything else fails this cast.
    FeedVideoMenuActivity substitute = (FeedVideoMenuActivity)target;
    // Int and boolean reads fall back to the field's current value, so a missing "duration" leaves
    // 0, which the activity later turns into 60000.
    substitute.frameRate = substitute.getIntent().getIntExtra("framerate", substitute.frameRate);
    substitute.duration = substitute.getIntent().getIntExtra("duration", substitute.duration);
    substitute.codeRate = substitute.getIntent().getIntExtra("coderate", substitute.codeRate);
    substitute.forbidConvert = substitute.getIntent().getBooleanExtra("forbidconvert", substitute.forbidConvert);
    substitute.activityId = substitute.getIntent().getIntExtra("activityId", substitute.activityId);
    // String reads have no default, so each missing extra sets its field to null.
    substitute.tag = substitute.getIntent().getStringExtra("tag");
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.maxSize = substitute.getIntent().getIntExtra("maxsize", substitute.maxSize);
    substitute.businessName = substitute.getIntent().getStringExtra("businessName");
    substitute.type = substitute.getIntent().getStringExtra("type");
    // fromType decides which send route the activity uses after a video comes back. A missing
    // value gives null, which selects the video route.
    substitute.fromType = substitute.getIntent().getStringExtra("from_type");
  }
}
