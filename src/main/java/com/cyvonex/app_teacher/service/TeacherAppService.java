/*
 * Points the shared base app service at the teacher app's MainActivity, both as a launch intent
 * and as a class.
 */
package com.cyvonex.app_teacher.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cyvonex.app_teacher.activity.MainActivity;
import com.cyvonex.events.service.BaseAppService;

public class TeacherAppService implements BaseAppService {

    @Override
    public Intent toMainActivity(Context context) {
        return new Intent(context, MainActivity.class);
    }

    @Override
    public Class<? extends Activity> getMainActivityClass() {
        return MainActivity.class;
    }
}
