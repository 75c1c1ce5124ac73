/*
 * Loads the booking schedule for a date and sends the result to the view, tracking today's date,
 * the current date and a one-slot cache of in-flight requests. loadData subscribes to
 * CourseRequests.getScheduleBookingPage and files the subscription under the request's date
 * string. A new date evicts the previous entry, and that cancels its request. The first response
 * fixes todayDate from the response label, and then either jumps to a pending start date or shows
 * the rows. scrollRequestDateTime therefore does nothing until a load has finished. detachView
 * cancels everything and resets the state.
 */
package com.cyvonex.course.bookings.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.LruCache;

import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.base.mvp.AbstractPresenter;
import com.cyvonex.course.CourseRequests;
import com.cyvonex.course.bookings.BookingDateParser;
import com.cyvonex.course.bookings.cache.HttpDataCache;
import com.cyvonex.course.bookings.contract.ScheduleContract;
import com.cyvonex.log.Logger;
import com.cyvonex.network.NetworkErrorHandler;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.TemplateForm;
import com.cyvonex.service.amidala.protobuf.mobile.request.session2.nano.ScheduleBookingRequest;
import com.cyvonex.utils.time.DateUtils;

import io.grpc.Status;
import io.grpc.StatusRuntimeException;

import java.util.Map;

import javax.inject.Inject;

import org.joda.time.DateTime;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class SchedulePresenter extends AbstractPresenter<ScheduleContract.View> implements ScheduleContract.Presenter {
    private Context context;
    /**
     * Holds every live request subscription, so that detachView can cancel them together.
     */
    private CompositeSubscription subscriptions2;

    /**
     * The current request datetime; null requests today.
     */
    private DateTime currentDate;
    /**
     * Stays null until the first load either succeeds or fails for today. It gates
     * scrollRequestDateTime.
     */
    private DateTime todayDate;
    private LruCache<String, CacheEntry> requestCache;

    /**
     * A start date from the activity, used by the next successful response and then cleared.
     */
    private String pendingDate;

    @Inject
    public SchedulePresenter(Context context) {
        this.context = context;
        subscriptions2 = new CompositeSubscription();
        // With a capacity of 1, each new put removes the previous entry. Example: a load for key
        // A, then for key B, calls entryRemoved for A, which removes and so unsubscribes A's
        // request. Reloading the same key also replaces and cancels the older request.
        requestCache = new LruCache<String, CacheEntry>(1) {
            @Override
            protected void entryRemoved(boolean evicted, String key, CacheEntry oldValue, CacheEntry newValue) {
                Logger.debug("SchedulePresenter", "loadData entryRemoved dateTime:" + key);
                removeSubscription(oldValue.subscription);
            }
        };
    }

    /**
     * Loads the schedule for the given date, or for today when it is null.
     *
     * @param date request date, sent in "yyyy-MM-dd" format
     */
    @Override
    public void loadData(final DateTime date) {
        // Only a load for today (null date) shows the full loading view.
        if (date == null){
            view.showLoadingView();
        }
        this.currentDate = date;

        final ScheduleBookingRequest request = new ScheduleBookingRequest();
        // An empty date asks the server for today. The same string is the request-cache key.
        request.date = this.currentDate == null ? "" : currentDate.toString("yyyy-MM-dd");
        request.token = AccountManagerImpl.getInstance(context).getToken();

        Logger.debug("SchedulePresenter", "loadData dateTime " + request.date + " start");

        final Subscriber subscriber = new Subscriber<CacheEntry>() {

            @Override
            public void onNext(CacheEntry cacheEntry) {
                handleResponse(cacheEntry);
            }

            @Override
            public void onCompleted() {
                view.hideLoadingView();
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoadingView();
                Logger.debug("SchedulePresenter", "loadData onError request datetime " + request.date);

                // When the shared handler consumes the error, the view gets no empty data.
                if (NetworkErrorHandler.handleGrpcException(context, e)) {
                    return;
                }

                DateTime requestDate;
                boolean isToday = TextUtils.isEmpty(request.date);
                if (isToday){
                    // A failed load for today still yields today's date, taken from the device
                    // clock and reparsed as midnight UTC so it compares equal with parsed labels.
                    requestDate = BookingDateParser.parseDate(new DateTime().toString("yyyy-MM-dd"));
                }else {
                    requestDate = BookingDateParser.parseDate(request.date);
                }
                if (isToday) {
                    // Setting todayDate here unlocks scrolling even if the very first load fails.
                    todayDate = requestDate;
                    view.initTodayDate(todayDate);
                }
                boolean isUnavailable = false;
                if (e instanceof StatusRuntimeException) {
                    StatusRuntimeException statusRuntimeException = (StatusRuntimeException) e;
                    // Only a gRPC UNAVAILABLE status marks the day as unavailable. Any other error
                    // shows empty data with the flag false.
                    if (statusRuntimeException.getStatus() != null && statusRuntimeException.getStatus().getCode() != null
                            && statusRuntimeException.getStatus().getCode() == Status.Code.UNAVAILABLE) {
                        isUnavailable = true;
                    }
                }
                //error callback view
                view.showWeeklyListData(requestDate, null);
                view.showDailyListData(requestDate, null, isUnavailable);
            }

            public void handleResponse(CacheEntry cacheEntry) {
                view.hideLoadingView();
                boolean isFromNet = cacheEntry.source == CacheEntry.FROM_NET;
                Logger.debug("SchedulePresenter", "loadData dateTime " + cacheEntry.requestDate + " end isFromNet:" + isFromNet);

                // todayDate is reset on the first response, or when a network response's label
                // differs from the stored today. Example: if today was taken from a cached label
                // and the network label is a day later, the later day wins. Cached responses never
                // change it once it is set.
                boolean canInitTodayDate = (todayDate == null) ||
                        (isFromNet && !todayDate.isEqual(BookingDateParser.parseDate(cacheEntry.response.label)));
                if (canInitTodayDate) {
                    Logger.debug("SchedulePresenter", "loadData dateTime today " + cacheEntry.requestDate + " initTodayDate");
                    todayDate = BookingDateParser.parseDate(cacheEntry.response.label);
                    view.initTodayDate(todayDate);
                }

                TemplateForm response = cacheEntry.response;

                // A pending date replaces this display with a scroll. The scroll starts a new
                // load, and that load shows its data because pendingDate is now empty. todayDate
                // was set just above, so the scroll is not ignored.
                if (!TextUtils.isEmpty(pendingDate)){
                    scrollRequestDateTime(DateUtils.parseDate(pendingDate));
                    pendingDate = "";
                }else {
                    view.showWeeklyListData(cacheEntry.requestDate, response.rows);
                    view.showDailyListData(cacheEntry.requestDate, response, false);
                }
            }
        };

        Subscription subscription = CourseRequests.getScheduleBookingPage(context, request, this.currentDate,todayDate)
                .subscribe(subscriber);
        // The subscription joins the composite before the put below, so an eviction can only
        // cancel the previous request, never this one.
        addSubscription(subscription);

        // This entry only tracks the in-flight subscription. The CacheEntry given to onNext comes
        // from the request observable and carries the response and its source.
        CacheEntry entry = new CacheEntry();
        // Null for a load for today, matching the empty key.
        entry.requestDate = TextUtils.isEmpty(request.date)? null : BookingDateParser.parseDate(request.date);
        entry.subscription = subscription;
        requestCache.put(request.date, entry);

        if (Logger.isDebugEnabled()) {
            Map<String, CacheEntry> innerMap = requestCache.snapshot();
            Logger.debug("SchedulePresenter", "loadData request cache size:" + requestCache.size());
            StringBuilder builder = new StringBuilder();
            builder.append("loadData request cache key:");
            for (String k : innerMap.keySet()) {
                builder.append(k).append(" ");
            }
            Logger.debug("SchedulePresenter", builder.toString());
        }
    }

    /**
     * Moves the calendars to the given date and loads it; ignored until today's date
     * is known or when the date is already the current one.
     */
    @Override
    public void scrollRequestDateTime(DateTime date) {
        if (todayDate == null){
            return;
        }
        // Repeating the current date does nothing. When currentDate is null, as after a load for
        // today, any date passes.
        if (currentDate != null && currentDate.isEqual(date)){
            return;
        }

        // currentDate is set before the view is moved, so a view listener that reports the same
        // date back stops at the check above.
        this.currentDate = date;
        view.scrollCalendar2CurrentDateTime(date);

        loadData(date);
    }

    @Override
    public void addSubscription(Subscription subscription) {
        // Creates the composite on demand if it is missing.
        if (subscriptions2 == null) {
            subscriptions2 = new CompositeSubscription();
        }
        subscriptions2.add(subscription);
    }

    private void removeSubscription(Subscription subscription){
        // The removal is skipped while the composite is empty, as when the eviction happens after
        // detachView has cancelled everything.
        if (subscriptions2 != null && subscriptions2.hasSubscriptions()){
            subscriptions2.remove(subscription);
        }
    }

    /**
     * The string is stored unparsed and converted by DateUtils only when a response consumes it.
     */
    public void setPendingDate(String pendingDate) {
        this.pendingDate = pendingDate;
    }

    @Override
    public void detachView() {
        super.detachView();
        // Cancels all requests before the state is cleared. evictAll then fires entryRemoved for
        // the remaining cache entry.
        if (subscriptions2 != null && subscriptions2.hasSubscriptions()) {
            subscriptions2.unsubscribe();
        }
        currentDate = null;
        todayDate = null;
        context = null;
        requestCache.evictAll();
        // Also empties the shared "booking_http_data" cache, so the next screen starts without
        // cached schedule data.
        HttpDataCache.getInstance().clearCache("booking_http_data");
    }

    /**
     * Serves both as the request-cache record (date and subscription) and as the item the request
     * emits (source and response).
     */
    public static class CacheEntry {
        public final static int FROM_CACHE = 0;
        public final static int FROM_NET = 1;

        /**
         * Identifies where the response comes from: the cache or the network.
         */
        public int source;
        /**
         * Null means the request was for today.
         */
        public DateTime requestDate;
        public TemplateForm response;
        public Subscription subscription;
    }
}
