/*
 * Shows the daily-update reminder settings (an on/off switch, an hourly time and the repeat days),
 * lets the user edit them and saves them through the injected presenter. onCreate builds the
 * views, injects and attaches the presenter, then queries the settings. onQueryNewsUpdateInfo
 * fills both the original and current fields. Every edit re-runs hasChanged through the shared
 * listener, which enables or disables Save and sets canSave. confirmExit reads canSave before
 * leaving, and onSaveNewsUpdateInfo makes the saved values the new originals before closing the
 * screen.
 */
package com.cyvonex.me.activity.news_update;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.commonui.MyControlButton;
import com.cyvonex.commonui.wheelview.HeaderBarWheelLayout;
import com.cyvonex.me.R;
import com.cyvonex.me.injector.component.MeComponentImpl;
import com.cyvonex.me.injector.module.ActivityModule;
import com.cyvonex.runtime.BaseRuntime;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.ChatMessage;
import com.cyvonex.utils.ui.DialogCallbacks;
import com.cyvonex.utils.ui.DialogUtils;
import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.ArrayList;

import javax.inject.Inject;

@Route(path = "/user/daily_updates")
public class NewsUpdateActivity extends SuperActivity implements OnClickListener, NewsUpdateContact.View {

	/**
	 * Built in onCreate for dependency injection and set to null in onDestroy.
	 */
	private ActivityModule activityModule;
	@Inject
	NewsUpdatePresenter mNewsUpdatePresenter;

	/**
	 * Baseline values from the last query result or the last successful save; hasChanged compares
	 * the current values against them.
	 */
	private String originalTime;
	private String originalSwitch;
	private String[] originalRepeatDays;
	private String originalRepeat;

	/**
	 * Edited values; hasChanged refreshes currentTime, currentSwitch and currentRepeat from the
	 * views, and saveInfo sends these fields.
	 */
	private String currentTime;
	private String currentSwitch;
	private String[] currentRepeatDays;
	private String currentRepeat;

	/**
	 * True only while Save is enabled; confirmExit uses it to decide whether to ask before
	 * leaving.
	 */
	private boolean canSave;

	private TextView updateTimeText, tipText;
	private RelativeLayout selectDateLayout;
	private LinearLayout selectTimeLayout;
	private MyControlButton switchButton;
	private ArrayList<String> timeList;
	private HeaderBarWheelLayout timePicker;
	private ArrayWheelAdapter wheelAdapter;
	private TextView repeatTimeText;

	// stays true until the first query result arrives, keeping Save disabled
	private boolean loaded = true;
	private OnEditInfoCanSavedListener editInfoCanSavedListener;
	/**
	 * Filled from the query result; setupTimeWheel leaves this option out of the wheel.
	 */
	private String excludedTime = "";
	private TextView saveButton;

	/**
	 * Twenty-four hourly choices in order; index 0 is midnight and index 12 is noon.
	 */
	String[] timeOptions = new String[] {
			"12:00AM",
			"1:00AM",
			"2:00AM",
			"3:00AM",
			"4:00AM",
			"5:00AM",
			"6:00AM",
			"7:00AM",
			"8:00AM",
			"9:00AM",
			"10:00AM",
			"11:00AM",
			"12:00PM",
			"1:00PM",
			"2:00PM",
			"3:00PM",
			"4:00PM",
			"5:00PM",
			"6:00PM",
			"7:00PM",
			"8:00PM",
			"9:00PM",
			"10:00PM",
			"11:00PM"
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_update);
		showBar(true, "", new OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmExit();
			}
		});

		initViews();

		activityModule = new ActivityModule(this);

		// Injection has to come before attachView, because mNewsUpdatePresenter stays null until
		// the component fills it.
		injectDependencies();
		mNewsUpdatePresenter.attachView(this);

		showLoadingView();
		mNewsUpdatePresenter.queryNewsUpdateInfo();
	}

	private void injectDependencies() {
		MeComponentImpl.builder().setApplicationComponent(BaseRuntime.getComponent()).setActivityModule(activityModule).build().inject(this);
	}

	private void initViews() {
		selectTimeLayout = (LinearLayout) findViewById(R.id.select_time_layout);
		selectTimeLayout.setOnClickListener(this);
		updateTimeText = (TextView) findViewById(R.id.update_time);

		switchButton = (MyControlButton) findViewById(R.id.news_update_switch_button);
		// Records the switch state as "1" or "0", the same encoding the server result and
		// hasChanged use.
		switchButton.setCheckChangeListener(new MyControlButton.CheckChangeListener() {
			public void doCheckChange(View view, boolean isChecked) {
				currentSwitch = isChecked ? "1" : "0";
				if(editInfoCanSavedListener != null) {
					editInfoCanSavedListener.setOnEditInfoCanSaved(hasChanged());
				}
			}
		});

		selectDateLayout = (RelativeLayout) findViewById(R.id.select_date_layout);
		selectDateLayout.setOnClickListener(this);
		repeatTimeText = (TextView) findViewById(R.id.repeat_time_text);
		// Any text change in the repeat label, whether from the query result or from the repeat
		// screen, re-checks whether Save should be enabled.
		repeatTimeText.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			public void afterTextChanged(Editable s) {
				if(editInfoCanSavedListener != null) {
					editInfoCanSavedListener.setOnEditInfoCanSaved(hasChanged());
				}
			}
		});

		timeList = new ArrayList<>();
		timePicker = (HeaderBarWheelLayout) findViewById(R.id.update_time_picker);
		wheelAdapter = new ArrayWheelAdapter(this);
		// Cancel: hides the wheel and keeps the shown time unchanged.
		timePicker.setOnHeaderLeftButtonClickListener(new HeaderBarWheelLayout.OnHeaderButtonClickListener() {
			public void onClick(View view, int position, Object item) {
				timePicker.setVisibility(View.GONE);
				switchButton.setClickable(true);
				selectDateLayout.setClickable(true);
			}
		});
		// Confirm: copies the wheel item at the given position into the time label, then re-checks
		// for changes.
		timePicker.setOnHeaderRightButtonClickListener(new HeaderBarWheelLayout.OnHeaderButtonClickListener() {
			public void onClick(View view, int position, Object item) {
				timePicker.setVisibility(View.GONE);
				switchButton.setClickable(true);
				selectDateLayout.setClickable(true);
				updateTimeText.setText(timeList.get(position));
				selectTimeItem(timeList.get(position));
				if(editInfoCanSavedListener != null) {
					editInfoCanSavedListener.setOnEditInfoCanSaved(hasChanged());
				}
			}
		});

		// addCommonView returns the view that is actually placed in the bar, so its result
		// replaces the local instance. The button starts out not clickable until an edit is
		// detected.
		saveButton = new TextView(this);
		saveButton = (TextView) addCommonView(saveButton);
		saveButton.setText("Save");
		saveButton.setGravity(Gravity.CENTER);
		saveButton.setTextSize(16);
		saveButton.setClickable(false);
		saveButton.setTextColor(getResources().getColor(R.color.color_txt_unClick));
		saveButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				saveInfo();
				if(timePicker.getVisibility() == View.VISIBLE) {
					timePicker.setVisibility(View.GONE);
				}
			}
		});

		// Enables Save only when something differs from the baseline and the first load has
		// finished.
		setEditInfoCanSavedListener(new OnEditInfoCanSavedListener() {
			@Override
			public void setOnEditInfoCanSaved(boolean isCanSaved) {
				if (isCanSaved && !loaded) {
					saveButton.setClickable(true);
					saveButton.setTextColor(getResources().getColor(R.color.text_black_color));
					canSave = true;
				} else {
					saveButton.setClickable(false);
					saveButton.setTextColor(getResources().getColor(R.color.text_light_gray_color));
					canSave = false;
				}
			}
		});
		tipText = (TextView)findViewById(R.id.tip_text);
	}

	/**
	 * Reads the current values back from the views as a side effect. Repeat days are compared
	 * through their formatted text, so two day lists that format the same way count as unchanged.
	 */
	private boolean hasChanged() {
		currentTime = updateTimeText.getText().toString();
		currentRepeat = repeatTimeText.getText().toString();
		currentSwitch = switchButton.mIsOpen ? "1" : "0";

		if (!TextUtils.equals(currentTime, originalTime) || !TextUtils.equals(currentSwitch, originalSwitch) || !TextUtils.equals(currentRepeat, originalRepeat)) {
			return true;
		}
		return false;
	}

	/**
	 * Sends the current* values, which the last hasChanged call refreshed before Save became
	 * clickable.
	 */
	private void saveInfo() {
		showLoadingView();
		mNewsUpdatePresenter.saveNewsUpdateInfo(currentSwitch, currentTime, currentRepeatDays);
	}

	private void setEditInfoCanSavedListener(OnEditInfoCanSavedListener editInfoCanSavedListener) {
		this.editInfoCanSavedListener = editInfoCanSavedListener;
	}

	interface OnEditInfoCanSavedListener {
		void setOnEditInfoCanSaved(boolean isCanSaved);
	}

	/**
	 * The time row opens the wheel. The repeat row opens the repeat screen with request code 1,
	 * which onActivityResult matches.
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id != R.id.select_time_layout) {
			if (id == R.id.select_date_layout) {
				Gson gson = new Gson();
				String repeat_date = "";
				// Sends the current days as a JSON array, or an empty string when none are set
				// yet.
				if (currentRepeatDays != null) {
					repeat_date = gson.toJson(currentRepeatDays);
				}
				Router.getInstance().build("/user/repeat").withString("repeat_date", repeat_date).navigation(this, 1);
			}
		} else {
			timePicker.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Rebuilds the wheel from timeOptions without the excluded time. For example, excluding
	 * "3:00AM" leaves 23 items, and "4:00AM" moves to index 3.
	 */
	private void setupTimeWheel(String excludedTime, String selectItem) {
		timePicker.setWheelAdapter(wheelAdapter);
		timeList.clear();

		for (String time : timeOptions) {
			if (!TextUtils.equals(time, excludedTime)) {
				timeList.add(time);
			}
		}
		// The wheel data is only replaced when at least one option remains.
		if (timeList.size() > 0) {
			timePicker.setWheelData(timeList);
		}
		selectTimeItem(selectItem);
	}

	/**
	 * Selects the matching item by scanning the list. An empty value selects index 0, and a value
	 * that is not in the list leaves the selection where it was.
	 */
	private void selectTimeItem(String selectTime) {
		if (!TextUtils.isEmpty(selectTime)) {
			for (int selectItem = 0; selectItem < timeList.size(); selectItem++) {
				if (TextUtils.equals(selectTime, timeList.get(selectItem))) {
					timePicker.setSelection(selectItem);
				}
			}
		} else {
			timePicker.setSelection(0);
		}
	}

	/**
	 * The returned "week_date" string is split on ", ", so "Monday, Friday" gives ["Monday",
	 * "Friday"]. Setting the label then fires the TextWatcher, which re-checks Save.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == RESULT_OK) {
			String repeatDays = data.getStringExtra("week_date");
			currentRepeatDays = repeatDays.split(", ");
			repeatTimeText.setText(formatRepeatDays(currentRepeatDays));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void retryLoad() {
		showLoadingView();
		mNewsUpdatePresenter.queryNewsUpdateInfo();
	}

	/**
	 * Consumes the back key so it goes through the same unsaved-changes check as the bar's back
	 * button.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			confirmExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * With unsaved changes it asks first; the positive button leaves without saving, and the
	 * negative one stays on the screen.
	 */
	private void confirmExit() {
		if (canSave) {
			DialogUtils.showTitledDialogWithCallbacks(this,
					getResources().getString(R.string.dialog_save_info_title),
					getResources().getString(R.string.dialog_save_info_content),
					getResources().getString(R.string.exit_sure_1),
					getResources().getString(R.string.exit_cancel), new DialogCallbacks() {
						@Override
						public void onPositive(DialogInterface dialog, int which) {
							finish();
						}

						@Override
						public void onNegative(DialogInterface dialog, int which) {
							dialog.dismiss();
						}

						@Override
						public void onDismiss2(DialogInterface dialog) {

						}
					});
		} else {
			finish();
		}
	}

	/**
	 * Maps the message fields to settings: content is the switch, title the time, tags the repeat
	 * days, author the excluded time and summary the tip text.
	 */
	@Override
	public void onQueryNewsUpdateInfo(ChatMessage dailyNewsUpdate) {
		hideLoadingView();
		originalSwitch = dailyNewsUpdate.content;
		originalTime = dailyNewsUpdate.title;
		originalRepeatDays = dailyNewsUpdate.tags;

		currentSwitch = originalSwitch;
		currentTime = originalTime;
		currentRepeatDays = originalRepeatDays;

		excludedTime = dailyNewsUpdate.author;
		updateTimeText.setText(originalTime);

		tipText.setVisibility(View.VISIBLE);
		tipText.setText(dailyNewsUpdate.summary);

		setupTimeWheel(excludedTime, originalTime);

		if (TextUtils.equals(originalSwitch, "1")) {
			switchButton.openButton();
		} else {
			switchButton.closeButton();
		}
		originalRepeat = formatRepeatDays(originalRepeatDays);
		repeatTimeText.setText(originalRepeat);
		// Cleared last, so the listener calls fired while filling the views above still keep Save
		// disabled.
		loaded = false;
	}

	@Override
	public void onQueryNewsUpdateInfoFailure() {
		hideLoadingView();
		showNetworkErrorView();
	}

	/**
	 * Promotes the sent values to the baseline and disables Save, so confirmExit no longer
	 * prompts, then closes the screen after 1500 ms.
	 */
	@Override
	public void onSaveNewsUpdateInfo() {
		hideLoadingView();
		showToast2(R.string.save_success);
		originalSwitch = currentSwitch;
		originalTime = currentTime;
		originalRepeat = formatRepeatDays(currentRepeatDays);
		originalRepeatDays = currentRepeatDays;

		if(editInfoCanSavedListener != null) {
			editInfoCanSavedListener.setOnEditInfoCanSaved(false);
		}

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, 1500);
	}

	@Override
	public void onSaveNewsUpdateInfoFailure() {
		hideLoadingView();
		showToast2(R.string.network_error);
	}

	/**
	 * Null or empty gives "", and 7 days gives "Everyday". Five days with neither "Saturday" nor
	 * "Sunday" gives "Working Day". Anything else gives three-letter abbreviations, for example
	 * ["Monday", "Wednesday"] becomes "Mon, Wed".
	 */
	private String formatRepeatDays(String[] repeatDays) {
		if (repeatDays == null || repeatDays.length == 0) {
			return "";
		}
		int length = repeatDays.length;
		if (length == 7) {
			return "Everyday";
		}

		StringBuilder repeatTimes = new StringBuilder();
		for (String date : repeatDays) {
			// Each day name must have at least three characters, or substring throws.
			repeatTimes.append(date.substring(0, 3) + ", ");
		}
		// Removes the trailing ", " left after the last day.
		String temp = repeatTimes.toString().substring(0, repeatTimes.toString().length() - 2);
		if (length == 5) {

			boolean isWorkingDays = true;
			for (String weekday : repeatDays) {
				if (TextUtils.equals(weekday, "Saturday") || TextUtils.equals(weekday, "Sunday")) {
					isWorkingDays = false;
					break;
				}
			}
			if (isWorkingDays) {
				return "Working Day";
			} else {
				return temp;
			}
		} else {
			return temp;
		}

	}

	/**
	 * Detaches the presenter so that results arriving later are not delivered to a destroyed
	 * screen.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mNewsUpdatePresenter.detachView();
		activityModule = null;
	}
}
