/*
 * Fills PreviewLifePhotoActivity's lifePhoto field from the launching intent when ARouter injects
 * the activity. It fetches ARouter's SerializationService and parses the "photo_info" string extra
 * as JSON into MediaInfo.LifePhoto; if no such service is registered, it only logs an error and
 * leaves the field unset.
 */
package com.cyvonex.me.activity.lifephoto;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvonex.me.bean.MediaInfo;

public class PreviewLifePhotoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PreviewLifePhotoActivity substitute = (PreviewLifePhotoActivity)target;
    if (null != serializationService) {
      // The extra is read as a JSON string, so the caller has to pass the photo in serialized form
      // under exactly this key.
      substitute.lifePhoto = serializationService.json2Object(substitute.getIntent().getStringExtra("photo_info"), MediaInfo.LifePhoto.class);
      
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'lifePhoto' in class 'PreviewLifePhotoActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
