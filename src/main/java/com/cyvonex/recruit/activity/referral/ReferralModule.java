/*
 * Dagger module that supplies the activity it was built with as the per-activity Activity binding
 * the presenter needs.
 */
package com.cyvonex.recruit.activity.referral;

import android.app.Activity;

import com.cyvonex.runtime.dagger.PerActivity;

import dagger.Module;
import dagger.Provides;

@Module
public class ReferralModule {

    private Activity activity;

    public ReferralModule(Activity activity){
        this.activity = activity;
    }

    @PerActivity
    @Provides
    public Activity provideActivity(){
        return activity;
    }
}
