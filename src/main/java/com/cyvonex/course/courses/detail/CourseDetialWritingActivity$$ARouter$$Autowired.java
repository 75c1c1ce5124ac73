package com.cyvonex.course.courses.detail;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvonex.course.bean.response.OnlineCourseResponse;

public class CourseDetialWritingActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CourseDetialWritingActivity substitute = (CourseDetialWritingActivity)target;
    if (serializationService != null) {
      substitute.homeworkData = serializationService.json2Object(substitute.getIntent().getStringExtra("write_pictures"), OnlineCourseResponse.BasicInfo.HomeWorkDataBean.class);
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'homeworkData' in class 'CourseDetialWritingActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
