/*
 * Copies launch-intent extras into a CameraControllerActivity's fields when ARouter injects it.
 * The keys match the names its @Autowired fields declare.
 */
package com.cyvonex.media.recorder.video;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CameraControllerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CameraControllerActivity substitute = (CameraControllerActivity)target;
    // Each int extra falls back to the field's current value, so an absent key keeps the declared
    // default of zero.
    substitute.framerate = substitute.getIntent().getIntExtra("framerate", substitute.framerate);
     substitute.duration = substitute.getIntent().getIntExtra("duration", substitute.duration);
     substitute.coderate = substitute.getIntent().getIntExtra("coderate", substitute.coderate);
     // There is no fallback here, so a missing "video_path" extra sets the field to null.
     substitute.videoPath = substitute.getIntent().getStringExtra("video_path");
  }
}
