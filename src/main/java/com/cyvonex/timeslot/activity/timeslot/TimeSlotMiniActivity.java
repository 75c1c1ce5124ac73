/*
 * Activity behind the time slot list route that tracks a page view on every creation, builds the
 * time slot tab fragment through the router with the three routed values, and shows it in the root
 * layout. After recreation, the fragment the fragment manager restored replaces the freshly built
 * one.
 */
package com.cyvonex.timeslot.activity.timeslot;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.activity.BaseActivity;
import com.cyvonex.timeslot.R;
import com.cyvonex.timeslot.tracker.TimeSlotTracking;

/**
 * Time slot page that hosts a single fragment: TimeSlotFragment
 */
@Route(path = "/timeslot/time_slot_list")
public class TimeSlotMiniActivity extends BaseActivity {
    @Autowired(name = "start_date")
    String startDate;
    @Autowired(name = "beijing_time")
    int beijingTime;
    @Autowired(name = "from_type")
    String fromType = "other";

    TimeSlotFragment timeSlotFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.time_slot_mini_activity);
        TimeSlotTracking.trackTimeSlotView(getApplicationContext(), fromType);

        timeSlotFragment = (TimeSlotFragment) Router.getInstance().build("/timeslot/time_slot_tab")
                .withString("from_type", fromType)
                .withString("start_date", startDate)
                .withInt("beijing_time", beijingTime)
                .navigation();

        // Adding only when there is no saved state keeps a recreated activity from stacking a
        // second fragment over the one already restored into the root layout.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.root_layout, timeSlotFragment)
                    .commit();
        } else {
            timeSlotFragment = (TimeSlotFragment) getSupportFragmentManager().findFragmentById(R.id.root_layout);
        }

        // Posted to the decor view so it runs after onCreate returns rather than during it; it
        // then resets the fragment's title bar arrow and records the origin in its arguments under
        // the key from.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                timeSlotFragment.resetTitleBarLeftArrow();
                Bundle bundle = timeSlotFragment.getArguments();
                if (bundle != null) {
                    bundle.putString("from", fromType);
                }
            }
        });
    }
}
