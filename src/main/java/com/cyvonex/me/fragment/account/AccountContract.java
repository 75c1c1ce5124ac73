package com.cyvonex.me.fragment.account;

import com.cyvonex.base.mvp.BasePresenter;
import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.me.activity.meetup.bean.response.HostStatus;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.TemplateList;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.Badge;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.Template;
import com.cyvonex.service.amidala.protobuf.models.teacher.nano.RegisterRequest;

/**
 * Pairs the Me tab with its presenter: the teacher's header, the function grid, the bottom rows
 * (with the meetups row) and the daily reward.
 */
public interface AccountContract {
    interface Presenter extends BasePresenter<AccountContract.View> {
        void refreshAccountData();

        void loadHostStatus();
    }

    interface View extends BaseSuperView {
        void setTopSignInStatus(Badge teacherSignStatus);

        void setPersonalInformation(RegisterRequest registerRequest);

        void setCentreFunctions(Template[] templates);

        void setBottomFunctions(TemplateList[] templateBundles);

        void setBottomFunctionsWithHostStatus(HostStatus data);
    }
}
