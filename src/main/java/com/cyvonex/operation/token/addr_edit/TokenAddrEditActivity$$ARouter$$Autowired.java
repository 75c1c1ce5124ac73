/*
 * Fills the routed activity's fields from its launch extras. The boolean under "isDefaultAddr" is
 * read directly, and the field's current value is kept when the extra is absent. The JSON string
 * under "addr" becomes a TimelineEvent through the SerializationService found via ARouter. Without
 * that service, only an error is logged and address keeps its prior value.
 */
package com.cyvonex.operation.token.addr_edit;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvonex.service.amidala.protobuf.mobile.classroom.TimelineEvent;

public class TokenAddrEditActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TokenAddrEditActivity substitute = (TokenAddrEditActivity)target;
    substitute.defaultAddr = substitute.getIntent().getBooleanExtra("isDefaultAddr", substitute.defaultAddr);
    if (null != serializationService) {
        substitute.address = serializationService.json2Object(substitute.getIntent().getStringExtra("addr"), TimelineEvent.class);
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'address' in class 'TokenAddrEditActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
