/*
 * Copies the launching Intent's extras into the fields of an InterviewRecordActivity, reading each
 * one under the key named in that activity's @Autowired annotations.
 */
package com.cyvonex.recruit.activity.interview.record;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class InterviewRecordActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target fields are package-private, so this class, in the same package, can assign them
    // directly.
    InterviewRecordActivity substitute = (InterviewRecordActivity)target;
    // Primitive extras fall back to the field's current value when the key is absent, so a missing
    // flag or id keeps the activity's default. String extras have no fallback and become null.
    substitute.fromApp = substitute.getIntent().getBooleanExtra("comeFromApp", substitute.fromApp);
    substitute.currentOrder = substitute.getIntent().getStringExtra("currOrder");
    substitute.totalCount = substitute.getIntent().getStringExtra("totalNum");
    substitute.imageUrl = substitute.getIntent().getStringExtra("imgUrl");
    // Arrives in seconds; onCreate multiplies it by 1000.
    substitute.recordTimeLimit = substitute.getIntent().getIntExtra("recordTimeLimit", substitute.recordTimeLimit);
    substitute.quizId = substitute.getIntent().getLongExtra("quizId", substitute.quizId);
    substitute.questionId = substitute.getIntent().getLongExtra("questionId", substitute.questionId);
    substitute.version = substitute.getIntent().getIntExtra("version", substitute.version);
    substitute.flowTeacherId = substitute.getIntent().getLongExtra("flowTeacherId", substitute.flowTeacherId);
    substitute.analysisUrl = substitute.getIntent().getStringExtra("analysisUrl");
  }
}
