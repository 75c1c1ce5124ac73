/*
 * Copies the "class_id" and "process" string extras from a CourseDetailActivity's launching intent
 * into its classId and process fields. The target must be that activity, or the cast throws
 * ClassCastException, and absent extras leave the fields null.
 */
package com.cyvonex.course.courses.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CourseDetailActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        CourseDetailActivity substitute = (CourseDetailActivity) target;
        substitute.classId = substitute.getIntent().getStringExtra("class_id");
        substitute.process = substitute.getIntent().getStringExtra("process");
        
    }
}
