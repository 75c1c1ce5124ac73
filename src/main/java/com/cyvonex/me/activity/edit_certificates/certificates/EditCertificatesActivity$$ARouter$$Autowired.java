/*
 * Fills the three @Autowired fields of EditCertificatesActivity from its launching Intent. Each
 * field comes from a JSON string extra that is converted by the SerializationService obtained from
 * ARouter. The service lookup happens once per inject call, and all three fields depend on it. If
 * no service is found, each field stays unassigned and an error line is logged instead.
 */
package com.cyvonex.me.activity.edit_certificates.certificates;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvonex.service.amidala.protobuf.classroom.UserProfile;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.ItemBundle2;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.MappedRecord;

public class EditCertificatesActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // Looked up again on every inject call. A null result means the router has no
        // serialization provider, which sends every field below to its logging branch.
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        EditCertificatesActivity substitute = (EditCertificatesActivity)target;
        if (null != serializationService) {
            // The extra keys match the name values of the activity's @Autowired annotations. A
            // missing extra passes null to json2Object.
            substitute.teachingCertificate = serializationService.json2Object(substitute.getIntent().getStringExtra("page_data"), UserProfile.class);
        } else {
            Log.e("ARouter::", "You want automatic inject the field 'teachingCertificate' in class 'EditCertificatesActivity' , then you should implement 'SerializationService' to support object auto inject!");
        }

        if (null != serializationService) {
            substitute.certificatesSelectList = serializationService.json2Object(substitute.getIntent().getStringExtra("select_list"), ItemBundle2.class);
        } else {
            Log.e("ARouter::", "You want automatic inject the field 'certificatesSelectList' in class 'EditCertificatesActivity' , then you should implement 'SerializationService' to support object auto inject!");
        }

        if (null != serializationService) {
            substitute.certificatesExtraDataItem = serializationService.json2Object(substitute.getIntent().getStringExtra("multiple_select_data"), MappedRecord.class);
        } else {
            Log.e("ARouter::", "You want automatic inject the field 'certificatesExtraDataItem' in class 'EditCertificatesActivity' , then you should implement 'SerializationService' to support object auto inject!");
        }
    }
}
