/*
 * Pairs the presenter and view interfaces of the experience editing screen. The view calls
 * addExperience or editExperience, and the presenter answers through the three view callbacks.
 */
package com.cyvonex.me.activity.edit_experience;

import com.cyvonex.base.mvp.BasePresenter;
import com.cyvonex.base.mvp.BaseSuperView;

public class EditExperienceContract {

    interface Presenter extends BasePresenter<View> {

        void addExperience(String workingHours, String typeOfSchool, String organization, String lengthOfTime, String schoolLevel, String subjectsTaught, String curriculum);

        /**
         * Takes the same values as addExperience, plus the id of the entry to update.
         */
        void editExperience(long experienceId, String workingHours, String typeOfSchool, String organization, String lengthOfTime, String schoolLevel, String subjectsTaught, String curriculum);
    }

    interface View extends BaseSuperView {

        void addExperienceSuccess();

        void editExperienceSuccess();

        void lengthOfTimeInfoError();
    }


}
