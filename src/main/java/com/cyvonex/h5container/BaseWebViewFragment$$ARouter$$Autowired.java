/*
 * Injector that copies router arguments into a BaseWebViewFragment: inject casts the target and
 * reads the url, title, orientation, process and show_in_home entries from its arguments Bundle
 * into the matching public fields.
 */
package com.cyvonex.h5container;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BaseWebViewFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BaseWebViewFragment substitute = (BaseWebViewFragment)target;
    substitute.url = substitute.getArguments().getString("url");
    substitute.title = substitute.getArguments().getString("title");
    substitute.orientation = substitute.getArguments().getString("orientation");
    substitute.sProcess = substitute.getArguments().getString("process");
    // A missing show_in_home key yields false, the Bundle default for getBoolean.
    substitute.showInHome = substitute.getArguments().getBoolean("show_in_home");
  }
}
