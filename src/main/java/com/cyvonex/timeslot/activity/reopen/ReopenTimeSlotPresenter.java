/*
 * Loads time slot options and submits the user's choice through TimeSlotNetwork, passing results
 * to the view and sending tracking events. fetchReopenTimeSlotData sends a ScheduledTableRequest
 * carrying the account token. The PageSection it gets back fills the title, tips and slots, and
 * the track ids of the shown slots are logged. confirmTimeSlotData sends a SelfOpenClassRequest
 * with the chosen ids, shows the server message or "Success", logs a confirm event, and closes the
 * page. Both requests are registered through addSubscription.
 */
package com.cyvonex.timeslot.activity.reopen;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.base.mvp.AbstractPresenter;
import com.cyvonex.network.NetworkErrorHandler;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.IdListMessage;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.PageSection;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.course.nano.ScheduledTableRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.course.nano.SelfOpenClassRequest;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.ConfigBlock;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.LessonItem;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.OptionItem;
import com.cyvonex.timeslot.R;
import com.cyvonex.timeslot.network.TimeSlotNetwork;

import me.lanvitia.lib.tracker.course2.CourseEvents;

import rx.Subscriber;

public class ReopenTimeSlotPresenter extends AbstractPresenter<ReopenTimeSlotContract.View> implements ReopenTimeSlotContract.Presenter {

  private Context context;
  /**
   * Track ids of the shown slots, appended by trackPopupShow and read again by trackConfirmClick;
   * nothing in this class resets it, so each load appends further ids.
   */
  private StringBuffer trackBuffer;

  public ReopenTimeSlotPresenter(Context context) {
    this.context = context;
    trackBuffer = new StringBuffer(128);
  }

  @Override
  public void fetchReopenTimeSlotData(long scheduledDateTime, String cancelClassType, String studentId, long classDuration, final String classId) {
    view.showLoadingView();
    ScheduledTableRequest request = new ScheduledTableRequest();
    request.token = AccountManagerImpl.getInstance(context).getToken();
    request.scheduledDateTime = scheduledDateTime;
    request.cancelClassType = cancelClassType;
    request.studentId = studentId;
    request.classDuration = classDuration;
    Subscriber subscriber = new Subscriber<PageSection>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        view.hideLoadingView();
        // When NetworkErrorHandler does not handle the error, the network error view is shown, and
        // its retry calls this fetch again.
        if (!NetworkErrorHandler.handleError(context, e)) {
          view.showNetworkErrorView();
        }
      }

      @Override
      public void onNext(PageSection pageSection) {
        handleResponse(pageSection);
      }

      public void handleResponse(PageSection response) {
        // On success the loading and error views are hidden before the page is filled.
        view.hideLoadingView();
        view.hideNetworkErrorView();
        handleTimeSlotResponse(response, classId);
      }
    };
    addSubscription(TimeSlotNetwork.orientationCourse(context, request).subscribe(subscriber));
  }

  /**
   * Each config text is applied only when non-empty, and slot data and tracking run only when
   * there is at least one option group.
   */
  public void handleTimeSlotResponse(PageSection response, String classId) {
    if (response.config != null) {
      ConfigBlock config = response.config;
      if (!TextUtils.isEmpty(config.title)) {
        view.setPageTitle(config.title);
      }
      if (!TextUtils.isEmpty(config.tip)) {
        view.setPageTipContent(config.tip);
      }
      if (!TextUtils.isEmpty(config.subTip)) {
        view.setPageSubTipContent(config.subTip);
      }
    }
    if (response.options != null && response.options.length > 0) {
      view.setTimeSlotData(response.options);
      trackPopupShow(response.options, classId);
    }
  }

  private void trackPopupShow(OptionItem[] options, String classId) {
    for (OptionItem optionItem : options) {
      LessonItem[] array = optionItem.items;
      // Ids inside a group are comma-separated with no comma after the group's last item, so 11,
      // 12 and 13 give "11,12,13". Lessons without detail are skipped.
      for (int i = 0; i < array.length; i++) {
        LessonItem lessonItem = array[i];
        if (lessonItem.detail != null) {
          if (i == (array.length - 1)) {
            trackBuffer.append(lessonItem.detail.trackId);
          } else {
            trackBuffer.append(lessonItem.detail.trackId).append(",");
          }
        }
      }
    }
    CourseEvents.trackClassSchedulePageView(context, "offer_another_timeslot_popup_show", trackBuffer.toString(), classId);
  }

  @Override
  public void confirmTimeSlotData(final String[] ids, String studentId, final String classId) {
    view.showLoadingView();
    SelfOpenClassRequest request = new SelfOpenClassRequest();
    request.token = AccountManagerImpl.getInstance(context).getToken();
    request.classId = classId;
    request.studentId = studentId;
    request.ids = ids;
    // This subscriber is raw, so onNext casts each item to IdListMessage.
    addSubscription(TimeSlotNetwork.selfOpenClass(context, request).subscribe(new Subscriber() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        view.hideLoadingView();
        if (!NetworkErrorHandler.handleError(context, e)) {
          Toast.makeText(context, context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
        }
      }

      @Override
      public void onNext(Object o) {
        handleConfirmResponse((IdListMessage) o);
      }

      public void handleConfirmResponse (IdListMessage response) {
        // A non-empty name from the server is shown as the toast text.
        if (!TextUtils.isEmpty(response.name)) {
          Toast.makeText(context, response.name, Toast.LENGTH_SHORT).show();
        } else {
          Toast.makeText(context, "Success", Toast.LENGTH_SHORT).show();
        }
        // The confirm event is tracked only when the server returns ids, but the page closes in
        // either case once a response arrives.
        if (response.ids != null && response.ids.length > 0) {
          trackConfirmClick(classId, ids, response.ids);
        }
        view.closePage();
      }
    }));
  }

  private void trackConfirmClick(String classId, String[] selectedIds, long[] idListMessage) {
    StringBuffer timeIdsBuffer = new StringBuffer(128);
    // Joins the returned ids with commas, so [5, 6] becomes "5,6". The event also carries the
    // counts of returned and selected ids.
    for (int i = 0; i < idListMessage.length; i++) {
      if (i == (idListMessage.length - 1)) {
        timeIdsBuffer.append(idListMessage[i]);
      } else {
        timeIdsBuffer.append(idListMessage[i]).append(",");
      }
    }
    CourseEvents.trackClassScheduleContent(context, "offer_another_timeslot_popup_ok_click", classId, trackBuffer.toString(), timeIdsBuffer.toString(),String.valueOf(idListMessage.length), String.valueOf(selectedIds.length));
  }

}
