package com.cyvonex.events.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The app's main screen, as other modules see it.
 */
public interface BaseAppService {
    Intent toMainActivity(Context context);

    Class<? extends Activity> getMainActivityClass();
}
