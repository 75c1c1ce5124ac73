/*
 * Copies the "goodId" long extra from the launching intent into a TokenGoodActivity's goodId field
 * when the router runs this injector on that activity.
 */
package com.cyvonex.operation.token.product;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TokenGoodActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TokenGoodActivity substitute = (TokenGoodActivity)target;
    // A missing extra leaves goodId at its current value, which is 0 if it was never set.
    substitute.goodId = substitute.getIntent().getLongExtra("goodId", substitute.goodId);
  }
}
