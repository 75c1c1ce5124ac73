/*
 * Copies the extras of the Intent that started PreviewPictureActivity into its autowired fields,
 * reading each one under the key named in that field's annotation.
 */
package com.cyvonex.media.utils;

import android.net.Uri;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PreviewPictureActivity$$ARouter$$Autowired implements ISyringe{
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PreviewPictureActivity substitute = (PreviewPictureActivity)target;
    // The path and uri become null when their extras are absent. The four number fields instead
    // keep their current value, which is passed to each getter as the default.
    substitute.picturePath = substitute.getIntent().getStringExtra("path");
    substitute.pictureUri = substitute.getIntent().getParcelableExtra("uri");
    substitute.pictureMaxSize = substitute.getIntent().getLongExtra("maxsize", substitute.pictureMaxSize);
    substitute.minWidth = substitute.getIntent().getIntExtra("min_width", substitute.minWidth);
    substitute.minHeight = substitute.getIntent().getIntExtra("min_height", substitute.minHeight);
    substitute.defaultPicId = substitute.getIntent().getIntExtra("default_drawable_id", substitute.defaultPicId);
  }
}
