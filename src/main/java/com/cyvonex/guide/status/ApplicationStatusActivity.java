/*
 * Shows a teacher's application progress as a refreshable list, and reacts to account, push and
 * dialog events while the screen is open. Dagger injection supplies the presenter. The presenter
 * is attached in onCreate, started on each resume and on retry, asked to refresh on a pull, and
 * detached in onDestroy. The @Override methods such as handleStatusData and showAnnouncementsNew
 * are this screen's side of the ApplicationStatusContact.View contract. onCreate registers a push
 * broadcast receiver and this object with EventBus, and onDestroy undoes both. Intents carrying an
 * "activity_action" Uri are forwarded to another route, and sticky DialogEvents are shown as
 * two-button dialogs.
 */
package com.cyvonex.guide.status;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.google.android.gms.common.GoogleApiAvailability;
import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.activity.ActivityLifeCycle;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.base.config2.AppConfig;
import com.cyvonex.commonui.common_page.PageController;
import com.cyvonex.events.model.DialogEvent;
import com.cyvonex.events.model.EventCode;
import com.cyvonex.events.model.EventGroup;
import com.cyvonex.events.service.GetBaseInfoService;
import com.cyvonex.events.service.MessageService;
import com.cyvonex.guide.R;
import com.cyvonex.guide.injector.DaggerGuideComponent;
import com.cyvonex.guide.service.GuideService;
import com.cyvonex.guide.sp.GuideSpHolder;
import com.cyvonex.medusa.ModuleManager;
import com.cyvonex.persistence.sp.SPUtils;
import com.cyvonex.push.PushManager;
import com.cyvonex.runtime.BaseRuntime;
import com.cyvonex.service.amidala.protobuf.mobile.request.NameMessage;
import com.cyvonex.service.amidala.protobuf.mobile.request.TeacherSelection;
import com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest;
import com.cyvonex.utils.DensityUtils;
import com.cyvonex.utils.identity.IdentityManager;
import com.cyvonex.utils.ui.DialogUtils;

import javax.inject.Inject;

import me.lanvitia.lib.tracker.user.UserPageTracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

/**
 * Reachable through ARouter at /account/application_status. handleIntent checks forwarded routes
 * against this same path so the screen does not forward to itself.
 */
@Route(path = "/account/application_status")
public class ApplicationStatusActivity extends SuperActivity implements View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener, ApplicationStatusContact.View {

  @Inject
  ApplicationStatusPresenter presenter;
  @Inject
  ActivityLifeCycle lifeCycle;
  /**
   * Filled from the "is_new_account" extra by the generated Autowired injector, and stays false
   * when the extra is missing. It is read once, in initViews, to decide whether the password
   * notification dialog appears.
   */
  @Autowired(name = "is_new_account")
  boolean isNewAccount;
  private ListView listView;
  private TextView getStartedButton;
  private ApplicationStatusAdapter adapter;
  private SwipeRefreshLayout refreshLayout;
  private TextView titleView;
  private LinearLayout statusListLayout;

  private Animation inAnimation;
  private Animation bottomInAnimation;

  /**
   * Set true by onRefresh, so handleStatusData skips the entrance animations when data comes from
   * a pull refresh.
   */
  private boolean refreshing;
  private AccountManagerImpl accountManager;
  private String teacherId;
  private TextView unreadDot;
  private ImageView closeIcon;
  private BroadcastReceiver pushReceiver;
  /**
   * Last value passed to showAnnouncementsNew. The header click reports "1" to the tracker when it
   * is true and "2" when it is false.
   */
  private boolean announcementNew;
  private TextView passwordNotifyText;
  /**
   * Limits the GCM registration attempt in onResume to this instance's first resume, while
   * registerPush runs on every resume.
   */
  private boolean firstResume = true;

  @Override
  @NonNull
  protected PageController.Builder configurePage(@NonNull final PageController.Builder builder) {
    return builder.setNetworkErrorLayout(R.layout.commonui_view_network_error_remodel);
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This must run first, because presenter and lifeCycle stay null until injection.
    injectDependencies();
    // Balanced by lifeCycle.exitStatusActivity in onDestroy.
    lifeCycle.enterStatusActivity();
    presenter.attachView(this);
    setContentView(R.layout.activity_application_status);
    initStatusView();
    // receviceMessage is a sticky subscriber, so a DialogEvent posted before this screen opened is
    // delivered as soon as this call registers the activity.
    EventBus.getDefault().register(this);
    accountManager = AccountManagerImpl.getInstance(this);
    teacherId = accountManager.getTeacherId();
    // The adapter has to exist before initViews, because initViews sets it on the ListView.
    if (adapter == null) {
      adapter = new ApplicationStatusAdapter(this);
    }
    initViews();
    UserPageTracker.trackUserPageView(this, "application_status");
    GetBaseInfoService getBaseInfoService = ModuleManager.createApiProxy(GetBaseInfoService.class);
    if (getBaseInfoService != null) {
      getBaseInfoService.getBaseInfo(this, AccountManagerImpl.getInstance(this).getToken(), false);
    }
    // Sends the SPLASH_ACTIVITY_CLOSE_ACTION broadcast to any receiver listening for that action.
    sendBroadcast(new Intent("SPLASH_ACTIVITY_CLOSE_ACTION"));
    IntentFilter infilter = new IntentFilter("pushMessage");
    // Each "pushMessage" broadcast makes the presenter re-check announcements. The receiver is
    // unregistered in onDestroy, so it only acts while this activity exists.
    pushReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        presenter.checkAnnouncementStatus();
      }
    };
    registerReceiver(pushReceiver, infilter);
    subscribeStatus();
    // The launching intent is handled here. Intents that arrive later reach handleIntent through
    // onNewIntent.
    handleIntent(getIntent());
  }

  private void injectDependencies() {
    DaggerGuideComponent.builder()
        .baseComponent(BaseRuntime.getComponent())
        .build()
        .inject(this);
  }

  /**
   * Builds the title-bar content: it hides the back button, adds a clickable announcements header
   * with an unread dot, and adds a close icon that opens the exit dialog.
   */
  private void initStatusView() {
    setBackVisible(false);
    View statusMessageLayout =
        LayoutInflater.from(this).inflate(R.layout.application_status_message_layout, null);
    unreadDot =
        (TextView) statusMessageLayout.findViewById(R.id.application_status_msg_unread_dot);
    // Records whether announcements were new at the moment of the click, then opens the
    // announcement route.
    addClickableView(statusMessageLayout, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (announcementNew) {
          UserPageTracker.trackUserClickContent(ApplicationStatusActivity.this, "application_status",
              "home_announcement_click", "1");
        } else {
          UserPageTracker.trackUserClickContent(ApplicationStatusActivity.this, "application_status",
              "home_announcement_click", "2");
        }
        Router.getInstance().build("/message/announcement").navigation(ApplicationStatusActivity.this);
      }
    });

    // The size is fixed at 33 dp wide and 44 dp tall, replacing the MATCH_PARENT values given to
    // the constructor. With 12 dp padding on top, right and bottom, the image area is 33 − 12 = 21
    // dp wide and 44 − 24 = 20 dp tall.
    LinearLayout.LayoutParams layoutParams =
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    layoutParams.height = DensityUtils.dp2px(this, 44);
    layoutParams.width = DensityUtils.dp2px(this, 33);

    closeIcon = new ImageView(this);
    closeIcon.setImageResource(R.drawable.icon_application_exit_icon);
    closeIcon.setPadding(0,DensityUtils.dp2px(this, 12),DensityUtils.dp2px(this, 12),DensityUtils.dp2px(this, 12));
    closeIcon.setLayoutParams(layoutParams);
    addCommonView(closeIcon, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showExitDialog();
      }
    });
  }

  /**
   * Requests a name for the current token and stores it under GuideSpHolder's config key. onError
   * does nothing, so a failed request leaves the stored value as it was.
   */
  public void subscribeStatus() {
    TokenRequest tokenRequest = new TokenRequest();
    tokenRequest.token = AccountManagerImpl.getInstance(this).getToken();
    GuideService.getMockStageUrl(this, tokenRequest).subscribe(new Subscriber() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {

      }

      @Override
      public void onNext(Object o) {
        saveName((NameMessage) o);
      }

      public void saveName(NameMessage ma) {
        SPUtils.setString(GuideSpHolder.getInstance(ApplicationStatusActivity.this).config, ma.name);
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
    registerPush();
    if (firstResume) {
      registerPushIfNeeded();
      firstResume = false;
    }
    // presenter.start is invoked on every resume, not only on the first one.
    presenter.start();
  }

  private void initViews() {
    titleView = (TextView) findViewById(R.id.application_status_title);
    statusListLayout = (LinearLayout) findViewById(R.id.status_list_layout);
    refreshLayout = (SwipeRefreshLayout) findViewById(R.id.status_list_refresh_layout);
    listView = (ListView) findViewById(R.id.status_list);
    getStartedButton = (TextView) findViewById(R.id.get_started_button);
    refreshLayout.setOnRefreshListener(this);
    // Pull distance is given in pixels. The spinner uses the base normal color.
    refreshLayout.setDistanceToTriggerSync(50);
    refreshLayout.setSize(1);
    refreshLayout.setColorSchemeResources(R.color.base_color_normal);
    getStartedButton.setOnClickListener(this);
    listView.setAdapter(adapter);
    // Only for a new account: a title-less dialog that cannot be cancelled shows the password
    // notification, formatted with the teacher account. It closes itself after five seconds.
    if (isNewAccount) {
      View passwordView = LayoutInflater.from(this)
          .inflate(R.layout.guide_view_email_password_send_notification, null);
      passwordNotifyText = (TextView) passwordView.findViewById(R.id.tv_password_send_notification);
      final Dialog dialog = new Dialog(this);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setContentView(passwordView);
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      dialog.setCancelable(false);
      dialog.show();
      passwordNotifyText.setText(String.format(
          getString(R.string.guide_cyvonex_password_send_notification),
          AccountManagerImpl.getInstance(this).getTeacherAccount()));
      passwordNotifyText.setVisibility(View.VISIBLE);

      // delay dismiss dialog
      passwordNotifyText.postDelayed(() -> {
        try {
          // Dismiss is skipped once the activity is finishing. The catch absorbs any exception
          // that dismiss throws, so the delayed task cannot crash the app.
          if (!ApplicationStatusActivity.this.isFinishing()) {
            dialog.dismiss();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }, 5000L);
    }
  }

  private void registerPush() {
    PushManager.registerPush(this, PushManager.getPushToken(this),
        IdentityManager.getInstance().getAndroidId(), false);
  }

  /**
   * GCM registration is attempted only when Google Play services report as available on this
   * device.
   */
  private void registerPushIfNeeded() {
    if (isPushServiceAvailable()) {
      PushManager.registerGcm(this);
    }
  }

  private boolean isPushServiceAvailable() {
    int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
    // 0 means the service is available
    return result == 0;
  }

  /**
   * The animation is loaded once and reused. Each call clears any animation the view already had
   * and restarts this one with a 100 ms start delay.
   */
  @Override
  public void startRightInAnim(View view) {
    if (this.inAnimation == null) {
      this.inAnimation = AnimationUtils.loadAnimation(this, R.anim.in_from_right_anim);
    }
    inAnimation.setStartOffset(100);
    view.clearAnimation();
    view.setAnimation(this.inAnimation);
    inAnimation.start();
  }

  /**
   * Same pattern as startRightInAnim, using the bottom-in animation kept in its own field.
   */
  @Override
  public void startBottomInAnim(View view) {
    if (this.bottomInAnimation == null) {
      this.bottomInAnimation = AnimationUtils.loadAnimation(this, R.anim.in_from_bottom_anim);
    }
    bottomInAnimation.setStartOffset(100);
    view.clearAnimation();
    view.setAnimation(this.bottomInAnimation);
    bottomInAnimation.start();
  }

  /**
   * Stops the refresh spinner, reveals the title and list, shows the start button only when
   * teacherSelection.enabled is true, and replaces the adapter rows with
   * teacherSelection.teachers.
   */
  @Override
  public void handleStatusData(TeacherSelection teacherSelection) {
    refreshLayout.setRefreshing(false);
    titleView.setVisibility(View.VISIBLE);
    statusListLayout.setVisibility(View.VISIBLE);
    // Entrance animations play only when the load did not come from a pull refresh.
    if (this.refreshing == false) {
      this.startRightInAnim(titleView);
      this.startBottomInAnim(statusListLayout);
      this.refreshing = false;
    }
    getStartedButton.setVisibility(teacherSelection.enabled ? View.VISIBLE : View.GONE);
    if (adapter != null) {
      adapter.setData(teacherSelection.teachers);
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * finish runs only in onArrival, so this screen stays open if the home route is never reached.
   */
  @Override
  public void startMainActivity() {
    Router.getInstance().build("/application/home")
        .withInt("tab", 0)
        .navigation(this, new NavCallback() {
          @Override
          public void onArrival(Postcard postcard) {
            finish();
          }
        });
  }

  @Override
  public void showAnnouncementsNew(boolean isNew) {
    this.announcementNew = isNew;
    unreadDot.setVisibility(isNew ? View.VISIBLE : View.GONE);
  }

  /**
   * List item taps go to ApplicationStatusAdapter's own listener, so only the start button arrives
   * here.
   */
  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.get_started_button) {
      presenter.setStatusRegular();
    }
  }

  /**
   * The confirm button navigates to the guide route, logs out, and then finishes this screen, in
   * that order. The cancel button only closes the dialog.
   */
  private void showExitDialog() {
    DialogUtils.showTwoButtonDialog(this, getString(R.string.exit_attention),
        getString(R.string.exit_sure), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            Router.getInstance().build("/account/guide").navigation(ApplicationStatusActivity.this);
            AccountManagerImpl.getInstance(ApplicationStatusActivity.this).logout(true);
            ApplicationStatusActivity.this.finish();
          }
        }, getString(R.string.exit_cancel), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        }, new DialogInterface.OnDismissListener() {
          @Override
          public void onDismiss(DialogInterface dialog) {

          }
        });

  }

  /**
   * Fetches messages using the stored message timestamp read with teacherId, then asks the
   * presenter to reload the status list.
   */
  @Override
  public void onRefresh() {
    this.refreshing = true;
    MessageService messageService = ModuleManager.createApiProxy(MessageService.class);
    if (messageService != null) {
      messageService.getMessageData(
          SPUtils.getLong(AppConfig.getInstance(this).messageTimestamp, teacherId));
    }
    presenter.refreshStatus();
  }

  @Override
  protected void onDestroy() {
    // Undoes onCreate's registrations. Cached animations are cancelled and released, and the
    // adapter stops its row animators before the presenter is detached.
    super.onDestroy();
    lifeCycle.exitStatusActivity();
    if (this.inAnimation != null) {
      this.inAnimation.cancel();
      this.inAnimation = null;
    }
    if (this.bottomInAnimation != null) {
      this.bottomInAnimation.cancel();
      this.bottomInAnimation = null;
    }
    if (adapter != null) {
      adapter.cancelAnim();
    }
    presenter.detachView();
    unregisterReceiver(pushReceiver);
    // Removing the sticky DialogEvent stops a later subscriber from receiving a dialog that was
    // meant for this screen.
    EventBus.getDefault().removeStickyEvent(DialogEvent.class);
    EventBus.getDefault().unregister(this);
  }

  /**
   * Performs the same message fetch as onRefresh, but calls presenter.start instead of
   * refreshStatus and leaves the refreshing flag unchanged.
   */
  @Override
  public void retryLoad() {
    MessageService messageService = ModuleManager.createApiProxy(MessageService.class);
    if (messageService != null) {
      messageService.getMessageData(
          SPUtils.getLong(AppConfig.getInstance(this).messageTimestamp, teacherId));
    }
    presenter.start();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent makes later getIntent calls return the newest intent instead of the one that
    // created the activity.
    setIntent(intent);
    handleIntent(intent);
  }

  private void handleIntent(Intent intent) {
    Uri uri = intent.getParcelableExtra("activity_action");
    String process = intent.getStringExtra("process");
    String from = intent.getStringExtra("from");
    // When the intent carries no "activity_action" Uri, nothing happens.
    if (uri != null) {
      // An "activity_action" Uri is forwarded with its process and from extras, unless the route
      // that Router makes of it (authority and path) contains this screen's own route.
      Postcard postcard = Router.getInstance().build(uri);
      if (!postcard.getPath().contains("/account/application_status")) {
        postcard.withString("process", process).withString("from", from).navigation(this);
      }
    }
  }

  /**
   * Main-thread sticky subscriber. It shows the event as a titled dialog, then removes the event
   * so it is not delivered again at the next registration.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void receviceMessage(final DialogEvent dialogEvent) {
    final boolean exitApp = dialogEvent.isForceExit();

    DialogUtils.showTitledTwoButtonDialog(this, dialogEvent.getTitle(), dialogEvent.getMessage(),
            dialogEvent.getPositiveText(), new DialogInterface.OnClickListener() {

              @Override
              public void onClick(DialogInterface dialog, int which) {
                try {
                  // ActivityNotFoundException is swallowed, so when no app can open the URL the
                  // button still goes on to the exit-or-dismiss step.
                  Uri uri = Uri.parse(dialogEvent.getUrl());
                  Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                  ApplicationStatusActivity.this.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                }
                // A forced-exit event ends the whole process here. Otherwise the dialog is
                // dismissed and the confirm code is posted as a sticky event.
                if (exitApp) {
                  System.exit(0);
                } else {
                  dialog.dismiss();
                }
                EventCode eventCode =
                        new EventCode(com.cyvonex.events.model.EventCode.CODE_DIALOG_CONFIRM);
                EventBus.getDefault().postSticky(eventCode);
              }
            }, dialogEvent.getNegativeText(), new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                // Same exit-or-dismiss rule as the positive button. In the non-exit case a cancel
                // code is posted instead.
                if (exitApp) {
                  System.exit(0);
                } else {
                  dialog.dismiss();
                }
                EventCode eventCode = new EventCode(com.cyvonex.events.model.EventCode.CODE_DIALOG_CANCEL);
                EventBus.getDefault().postSticky(eventCode);
              }
            }, new DialogInterface.OnDismissListener() {
              @Override
              public void onDismiss(DialogInterface dialog) {
                // Whenever the dialog is dismissed, the event's update time is stored under
                // AppConfig's lastUpdateTime key.
                SPUtils.setLong(AppConfig.getInstance(ApplicationStatusActivity.this).lastUpdateTime,
                        dialogEvent.getUpdateTime());
              }
            });
    EventBus.getDefault().removeStickyEvent(dialogEvent);
  }

  // codes 22 and 24 trigger a pre-logout
  @Subscribe
  public void onMessage(EventGroup event) {
      int type = event.getType();
      // Any other event type is ignored.
      if (type == AccountManagerImpl.RESULT_ACCOUNT_TOKEN_ERROR
              || type == AccountManagerImpl.RESULT_ACCOUNT_LIFCYCLE_FAIL) {
          AccountManagerImpl.getInstance(this).preLogout();
      }
  }

}
