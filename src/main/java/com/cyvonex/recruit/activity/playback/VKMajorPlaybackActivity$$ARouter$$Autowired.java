/*
 * Copies eleven string extras from the Intent of the activity passed to inject into its same-named
 * fields, one field per extra name.
 */
package com.cyvonex.recruit.activity.playback;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VKMajorPlaybackActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if target is not a VKMajorPlaybackActivity.
    VKMajorPlaybackActivity substitute = (VKMajorPlaybackActivity)target;
    // getStringExtra returns null for an absent extra, so a missing key sets the field to null
    // rather than leaving an earlier value.
    substitute.roomId = substitute.getIntent().getStringExtra("roomId");
    substitute.appId = substitute.getIntent().getStringExtra("appId");
    substitute.token = substitute.getIntent().getStringExtra("token");
    substitute.clientId = substitute.getIntent().getStringExtra("clientId");
    substitute.protocol = substitute.getIntent().getStringExtra("protocol");
    substitute.classType = substitute.getIntent().getStringExtra("classType");
    substitute.role = substitute.getIntent().getStringExtra("role");
    substitute.completeReplay = substitute.getIntent().getStringExtra("completeReplay");
    substitute.forbidRole = substitute.getIntent().getStringExtra("forbidRole");
    substitute.userId = substitute.getIntent().getStringExtra("userId");
    substitute.userName = substitute.getIntent().getStringExtra("userName");
  }
}
