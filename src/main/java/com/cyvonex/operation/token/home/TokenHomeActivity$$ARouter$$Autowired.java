/*
 * Copies the "from" intent extra into the source field of the TokenHomeActivity passed to inject,
 * when ARouter injects that activity.
 */
package com.cyvonex.operation.token.home;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TokenHomeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TokenHomeActivity substitute = (TokenHomeActivity)target;
    // Yields null when the intent carries no "from" extra.
    substitute.source = substitute.getIntent().getStringExtra("from");
  }
}
