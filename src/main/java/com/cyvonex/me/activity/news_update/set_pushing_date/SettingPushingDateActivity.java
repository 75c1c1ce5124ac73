/*
 * Lets the user pick which weekdays repeat, starting from a JSON list of day names passed as
 * "repeat_date" and returning the selection as "week_date". onResume parses that list into one
 * DayItem per weekday and hands the same list to WeekendInfoAdapter. Row clicks in the adapter
 * flip each item's selected flag in place. saveResult reads those flags back, sets RESULT_OK and
 * finishes, and both the bar button and any key-down event lead there.
 */
package com.cyvonex.me.activity.news_update.set_pushing_date;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.me.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/user/repeat")//设置重复
public class SettingPushingDateActivity extends SuperActivity {

    private ListView dateList;
    private ArrayList<DayItem> dayItems;
    /**
     * Fixed order of the rows; a parsed name only matches if it is spelled exactly like one of
     * these entries.
     */
    private String[] weekdays = new String[]{"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};

    @Autowired(name = "repeat_date")
    String repeatDate;

    private ArrayList<String> selectedDates;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_pushing_date);

        showBar(true, "", v -> saveResult());

        initViews();
    }

    private void initViews() {
        dateList = (ListView) findViewById(R.id.date_list);
        dayItems = new ArrayList<>();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the rows are rebuilt from repeatDate each time; clearing first
        // stops the seven items from being appended twice.
        dayItems.clear();

        try {
            Gson gson = new Gson();
            Type QuoteListType = new TypeToken<List<String>>() {
            }.getType();
            // A null extra yields null here and malformed JSON lands in the catch, so in both
            // cases every day starts unselected.
            selectedDates = gson.fromJson(repeatDate, QuoteListType);

        } catch (Exception e) {
            e.printStackTrace();
            selectedDates = null;
        }

        for (String weekday : weekdays) {
            if (selectedDates != null && selectedDates.contains(weekday)) {
                dayItems.add(new DayItem(weekday, true));
            } else {
                dayItems.add(new DayItem(weekday, false));
            }
        }

        WeekendInfoAdapter adapter = new WeekendInfoAdapter(dayItems, this);
        dateList.setAdapter(adapter);
    }

    @Override
    public void retryLoad() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            saveResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void saveResult(){

        StringBuilder sb = new StringBuilder();
        for (DayItem dayItem : dayItems) {
            if (dayItem.selected) {
                // Names are joined with a trailing ", ", e.g. Monday and Friday selected gives
                // "Monday, Friday, "; with none selected the result is an empty string.
                sb.append(dayItem.dayName + ", ");
            }
        }
        String repeatDate = sb.toString();

        Intent intent = new Intent();
        intent.putExtra("week_date", repeatDate);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    public class DayItem {

        public DayItem(String dayName, boolean selected) {
            this.dayName = dayName;
            this.selected = selected;
        }

        String dayName;
        boolean selected;
    }
}
