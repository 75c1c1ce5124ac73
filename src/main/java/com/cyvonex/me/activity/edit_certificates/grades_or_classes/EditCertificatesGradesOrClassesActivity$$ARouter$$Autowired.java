/*
 * Fills the activity's routed fields from its launching Intent. pageType comes from the
 * certified_page_type string extra, and editData is parsed from the edit_data extra, a JSON
 * string, into a String array by ARouter's SerializationService. When no SerializationService is
 * registered, an error is logged and editData keeps its previous value.
 */
package com.cyvonex.me.activity.edit_certificates.grades_or_classes;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EditCertificatesGradesOrClassesActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EditCertificatesGradesOrClassesActivity substitute = (EditCertificatesGradesOrClassesActivity)target;
    substitute.pageType = substitute.getIntent().getStringExtra("certified_page_type");
    if (null != serializationService) {
      substitute.editData = serializationService.json2Object(substitute.getIntent().getStringExtra("edit_data"), String[].class);
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'data' in class 'EditCertificatesGradesOrClassesActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
