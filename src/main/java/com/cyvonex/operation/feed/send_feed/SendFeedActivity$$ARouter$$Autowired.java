/*
 * Copies the launching Intent's extras into the matching fields of a SendFeedActivity passed to
 * inject. The int and boolean fields keep their current values when an extra is missing. The
 * string fields become null in that case, because getStringExtra returns null for an absent key.
 */
package com.cyvonex.operation.feed.send_feed;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SendFeedActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast assumes the target is a SendFeedActivity and throws ClassCastException for any
    // other object.
    SendFeedActivity substitute = (SendFeedActivity)target;
    substitute.videoPath = substitute.getIntent().getStringExtra("video_path");
    // For example, with no "framerate" extra, frameRate keeps its field initializer value of 0.
    substitute.frameRate = substitute.getIntent().getIntExtra("framerate", substitute.frameRate);
    substitute.duration = substitute.getIntent().getIntExtra("duration", substitute.duration);
    substitute.codeRate = substitute.getIntent().getIntExtra("coderate", substitute.codeRate);
    substitute.forbidConvert = substitute.getIntent().getBooleanExtra("forbidconvert", substitute.forbidConvert);
    substitute.feedTitle = substitute.getIntent().getStringExtra("title");
    substitute.activityId = substitute.getIntent().getIntExtra("activityId", substitute.activityId);
    substitute.hint = substitute.getIntent().getStringExtra("tag");
    substitute.maxSize = substitute.getIntent().getIntExtra("maxsize", substitute.maxSize);
  }
}
