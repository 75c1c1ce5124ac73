/*
 * Loads to-do sections page by page and gathers them into one list that outlives each request.
 * Each call builds a request with the default time zone ID, the account token and an optional
 * start timestamp, then sends it through CourseRequests. The response is flattened into single
 * sections, those with an already held classId are dropped, and the view gets the same list and a
 * hasMore flag on completion or on error. The items list and hasMore field are shared by all
 * calls, so the view should not start overlapping requests.
 */
package com.cyvonex.course.tasks.todo;

import android.content.Context;

import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.base.mvp.AbstractPresenter;
import com.cyvonex.course.CourseRequests;
import com.cyvonex.network.NetworkErrorHandler;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.SectionListMessage;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.lesson.nano.ToDoListRequest;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.Section;
import com.cyvonex.utils.time.TimeOffset;

import java.util.ArrayList;
import java.util.TimeZone;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

@Deprecated
public class ToDoListPresenter extends AbstractPresenter<ToDoListContract.View> implements ToDoListContract.Presenter {

    private Context context;
    private ArrayList<Section> items = new ArrayList<>();
    private boolean hasMore = false;  //是否还有更多数据

    @Inject
    public ToDoListPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void getToDoListData(final long timestamp, boolean refresh) {
        // refresh empties the list at once, while timestamp 0 empties it again only when a
        // response arrives.
        if (refresh) items.clear();
        ToDoListRequest request = new ToDoListRequest();
        request.timezone = TimeZone.getDefault().getID();
        request.token = AccountManagerImpl.getInstance(context).getToken();
        // With timestamp 0 the field is left at its default, which marks a first-page request.
        if (timestamp != 0) request.timestamp = timestamp;
        addSubscription(CourseRequests.getToDoList(context, request)
                .filter(new Func1<SectionListMessage, Boolean>() {
                    @Override
                    public Boolean call(SectionListMessage sectionListMessage) {
                        // A message with null sections is dropped, so the stream completes with
                        // items unchanged and hasMore keeps its earlier value.
                        return sectionListMessage.sections != null;
                    }
                })
                .flatMap(new Func1<SectionListMessage, Observable<Section>>() {
                    @Override
                    public Observable<Section> call(SectionListMessage hub) {
                        // Every page resets hasMore; only a section with a new classId sets it
                        // again.
                        hasMore = false;
                        if (timestamp == 0) items.clear();
                        return Observable.from(hub.sections);
                    }
                })
                .subscribe(new Subscriber<Section>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoadingView();
                        view.hideNetworkErrorView();
                        view.getToDoListDataSuccess(items, hasMore);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoadingView();
                        // With nothing gathered the full error view is shown; otherwise the rows
                        // stay and only the network error handler is told.
                        if (items.size() == 0) {
                            view.showNetworkErrorView();
                        } else {
                            NetworkErrorHandler.handleError(context, e);
                        }
                        view.getToDoListDataError(items);
                    }

                    @Override
                    public void onNext(Section section) {
                        addTemplate(section);
                    }

                    private void addTemplate(Section section) {
                        if (!containsTemplate(section)) {
                            // Server time is saved once for each newly added section, so the last
                            // new section in a page sets the final value.
                            TimeOffset.saveServerTime(context, section.serverTime);
                            items.add(section);
                            //添加了新数据，才表示还有更多数据
                            hasMore = true;
                        }
                    }
                }));
    }

    /**
     * Linear scan by classId, so adding a page of k sections to n held ones costs up to n times k
     * comparisons.
     */
    private boolean containsTemplate(Section template) {
        if (items != null && items.size() > 0) {
            for (Section entry : items) {
                if (entry.classId == template.classId) {
                    return true;
                }
            }
        }
        return false;
    }
}
