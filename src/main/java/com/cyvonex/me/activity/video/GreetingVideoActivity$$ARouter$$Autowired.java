/*
 * Fills the activity's introVideo field from the "video_info" intent extra. That extra is JSON,
 * turned into a MediaInfo.IntroVideo by the SerializationService looked up through ARouter. If no
 * such service is registered, the field is left as it was and an error is logged.
 */
package com.cyvonex.me.activity.video;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvonex.me.bean.MediaInfo;

public class GreetingVideoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GreetingVideoActivity substitute = (GreetingVideoActivity)target;
    if (null != serializationService) {
      substitute.introVideo = serializationService.json2Object(substitute.getIntent().getStringExtra("video_info"), MediaInfo.IntroVideo.class);
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'videoInfo' in class 'GreetingVideoActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
