/*
 * The MVP pair for the insights screen: the presenter can be asked to load insight data, and the
 * view receives the loaded response to display.
 */
package com.cyvonex.me.activity.insights;

import com.cyvonex.base.mvp.BasePresenter;
import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.TeacherBehaviorDataResponse;

public class InsightsContract {
    public interface Presenter extends BasePresenter<View> {
        void loadInsightData();
    }
    public interface View extends BaseSuperView {
        void showInsightsData(TeacherBehaviorDataResponse teacherBehaviorDataResponse);
    }
}
