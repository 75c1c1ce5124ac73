/*
 * Fills TaskActivity's @Autowired fields from the launching intent. inject copies the
 * "edit_task_data" and "process" string extras into the fields, and a field stays null when its
 * extra is absent.
 */
package com.cyvonex.course.tasks.task;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TaskActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        TaskActivity substitute = (TaskActivity)target;
        substitute.editTaskData = substitute.getIntent().getStringExtra("edit_task_data");
        substitute.process = substitute.getIntent().getStringExtra("process");
    }
}
