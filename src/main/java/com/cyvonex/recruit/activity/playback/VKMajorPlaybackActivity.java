/*
 * Full-screen activity that plays back a recorded class. It takes its session parameters from
 * Intent extras, hands them to a PlaybackPresenter, and shows that presenter's loading overlay and
 * error dialogs. Lifecycle calls are passed straight to the presenter. The code given to
 * showErrorDialog is kept in errorCode so that the one shared dialog listener can choose between
 * entering again and exiting.
 */
package com.cyvonex.recruit.activity.playback;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.activity.BaseNetworkActivity;
import com.cyvonex.middleware.playbackcontrol.module.ParamsConfig;
import com.cyvonex.recruit.R;
import com.cyvonex.recruit.activity.playback.presenter.PlaybackPresenter;
import com.cyvonex.recruit.activity.playback.view.VKMajorPbLoadingView;
import com.cyvonex.recruit.activity.playback.view.VKMajorPlaybackView;
import com.cyvonex.utils.ui.DialogUtils;

@Route(path = "/recruit/playback_home")
public class VKMajorPlaybackActivity extends BaseNetworkActivity {

	@Autowired(name = "roomId") String roomId;
	@Autowired(name = "appId") String appId;
	@Autowired(name = "token") String token;
	@Autowired(name = "clientId") String clientId;
	@Autowired(name = "protocol") String protocol;
	@Autowired(name = "classType") String classType;
	@Autowired(name = "role") String role;
	@Autowired(name = "completeReplay") String completeReplay;
	@Autowired(name = "forbidRole") String forbidRole;
	@Autowired(name = "userId") String userId;
	@Autowired(name = "userName") String userName;

	private VKMajorPlaybackView playbackView;
	private PlaybackPresenter presenter;
	private VKMajorPbLoadingView loadingView;
	private int errorCode;
	private StringBuilder paramBuilder;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setupPresenter reads the @Autowired fields, so injection has to happen before it.
		Router.getInstance().inject(this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.recruit_playback_activity);
		// initViews must run before setupPresenter, because the PlaybackPresenter constructor
		// reaches the playback view through getPlaybackView().
		initViews();
		setupPresenter();
	}

	/**
	 * init mvp
	 */
	private void setupPresenter() {
		paramBuilder = new StringBuilder();
		// Builds a query-style string of all eleven parameters that the presenter attaches to its
		// tracking events; a null field is appended as the text null, e.g.
		// roomId=r1&appId=null&token=... .
		paramBuilder.append("roomId=").append(roomId).append("&appId=").append(appId).append("&token=").append(token)
				.append("&clientId=").append(clientId).append("&protocol=").append(protocol).append("&classType=")
				.append(classType).append("&role=").append(role).append("&completeReplay=").append(completeReplay)
				.append("&forbidRole=").append(forbidRole).append("&userId=").append(userId).append("&userName=")
				.append(userName);
		presenter = new PlaybackPresenter(this, paramBuilder.toString());
		ParamsConfig params = new ParamsConfig();
		// The session parameters go into the ALTAR server settings, and forbidRole is the only one
		// converted to an int.
		params.server = ParamsConfig.Server.ALTAR;
		ParamsConfig.Altar altarParams = new ParamsConfig.Altar();
		altarParams.roomId = roomId;
		altarParams.appid = appId;
		altarParams.token = token;
		altarParams.clientId = clientId;
		altarParams.protocol = protocol;
		altarParams.classType = classType;
		altarParams.role = role;
		altarParams.completeReplay = completeReplay;
		altarParams.userId = userId;
		altarParams.userName = userName;
		params.altarParams = altarParams;
		// Integer.parseInt throws NumberFormatException when forbidRole is absent or not a decimal
		// integer, so this extra is required.
		params.forbidRole = Integer.parseInt(forbidRole);
		// setData must come before enter, since enter passes the stored ParamsConfig to the
		// player.
		presenter.setData(params);
		presenter.enter();
	}

	void initViews() {
		playbackView = (VKMajorPlaybackView) findViewById(R.id.mMajorPBView);
		// Gives the view a back-reference to this activity.
		playbackView.majorPlaybackActivity = this;
		loadingView = (VKMajorPbLoadingView) findViewById(R.id.mLoadingView);
	}

	public void showErrorDialog(int code) {
		// Every error dialog first removes the loading overlay, including the one shown by enter.
		hideLoading();
		// Saved for dialogListener, which reads it when a button is pressed.
		errorCode = code;
		// 212, 213 and any unlisted code keep this default message; only 209 and 211 replace it.
		String msg = getString(R.string.vk_major_error_dialog_msg);
		String cancelTitle = null;
		String confirmTitle = null;
		// 213 sets only a confirm title, and an unlisted code leaves both titles null.
		switch (code) {
		case 209:
			msg = getString(R.string.vk_major_dialog_4g);
			cancelTitle = getString(R.string.vk_major_dialog_exit_room);
			confirmTitle = getString(R.string.vk_major_dialog_confirm);
			break;
		case 211:
			msg = getString(R.string.vk_major_error_default);
			cancelTitle = getString(R.string.vk_major_dialog_exit_room);
			confirmTitle = getString(R.string.vk_major_dialog_retry);
			break;
		case 212:
			cancelTitle = getString(R.string.vk_major_dialog_cancel);
			confirmTitle = getString(R.string.vk_major_dialog_retry);
			break;
		case 213:
			confirmTitle = getString(R.string.vk_major_dialog_confirm);
			break;
		default:
			break;
		}
		// No dialog is shown while the activity is finishing, but errorCode has already been
		// updated.
		if (isFinishing())
			return;

		// An exception while showing the dialog is printed and otherwise ignored.
		try {
			DialogUtils
					.showTwoButtonDialog(this, msg, confirmTitle, dialogListener, cancelTitle, dialogListener, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Confirm calls enter() again for 209, 211 and 212, and exits for 213. Cancel exits only for 209, 211 and 212,
	 * because 213 sets no cancel title.
	 */
	private DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
		@Override public void onClick(DialogInterface dialog, int i) {
			dialog.dismiss();
			if (i == DialogInterface.BUTTON_POSITIVE) {
				switch (errorCode) {
				case 209:
				case 211:
				case 212:
					presenter.enter();
					break;
				case 213:
					presenter.exit();
					break;
				default:
					break;
				}
			} else if (i == DialogInterface.BUTTON_NEGATIVE) {
				switch (errorCode) {
				case 209:
				case 211:
				case 212:
					presenter.exit();
					break;
				default:
					break;
				}
			}
		}
	};

	/**
	 * The presenter uses this to reach the view's sub-views and chat view.
	 */
	public VKMajorPlaybackView getPlaybackView() {
		return playbackView;
	}

	@Override protected void onResume() {
		super.onResume();
		// presenter is created in onCreate, so it is set by the time onResume runs.
		presenter.onResume();
	}

	@Override protected void onPause() {
		super.onPause();
		presenter.onPause();
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		presenter.onDestroy();
	}

	public void showLoading() {
		loadingView.show();
	}

	public void hideLoading() {
		loadingView.hide();
	}
}
