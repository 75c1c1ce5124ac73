/*
 * Loads one category's announcements for the signed-in teacher. It asks the server for messages
 * using a stored per-category time, saves them to the local message database, advances that time,
 * and shows up to 100 cached records. When the request fails, it falls back to the cache with a
 * toast. After each result it reports all locally unread messages to the server as read. start
 * must run before refreshAnnouncements, since start fetches the database handle and teacher id
 * that the load uses.
 */
package com.cyvonex.message.activity.announcement.detail;

import android.content.Context;
import android.widget.Toast;

import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.base.mvp.AbstractPresenter;
import com.cyvonex.message.R;
import com.cyvonex.message.config.MessagePrefs;
import com.cyvonex.message.remote.MessageRemote;
import com.cyvonex.message.service.MessageServiceImpl;
import com.cyvonex.network.NetworkErrorHandler;
import com.cyvonex.persistence.db.MessageDBControl;
import com.cyvonex.persistence.sp.SPConfig;
import com.cyvonex.persistence.sp.SPUtils;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.ItemWrapper;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.TeacherListEnvelope;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.Stats;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.TaggedIdList;
import com.cyvonex.service.amidala.protobuf.models.teacher.nano.TeacherRecord;

import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;

public class AnnouncementsDetailPresenter extends AbstractPresenter<AnnouncementsDetailContract.View> implements AnnouncementsDetailContract.Presenter{

    private Context context;
    private int categorySign;
    private String teacherId;
    private MessageDBControl dbControl;

    @Inject
    public AnnouncementsDetailPresenter(Context context) {
        this.context = context;
    }

    public void setCategorySign(int categorySign) {
        this.categorySign = categorySign;
    }

    @Override
    public void start() {

        // Re-read on every start, so an account change takes effect on the next load.
        dbControl = MessageDBControl.getInstance(context);
        teacherId = AccountManagerImpl.getInstance(context).getTeacherId();

        loadAnnouncements();
    }

    @Override
    public void refreshAnnouncements() {

        loadAnnouncements();
    }

    private void loadAnnouncements() {

        view.showLoadingView();

        SPConfig timePrefs = MessagePrefs.getInstance(context).config;

        // The key combines teacher and category, so each teacher's categories keep separate stored
        // times; for example, teacher "42" with category 3 gives "42_3".
        long lastTime = SPUtils.getLong(timePrefs, teacherId + "_" + categorySign);

        Stats request = new Stats();
        request.total = lastTime;
        request.rank = categorySign;
        this.addSubscription(MessageRemote.getUnReadCategoryMessages(this.context, request).subscribe(new Subscriber() {
            @Override
            public void onNext(Object o) {
                handleEnvelope((TeacherListEnvelope) o);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                view.hideLoadingView();

                // Only errors that NetworkErrorHandler leaves unhandled fall back to the cache;
                // handled ones show nothing further.
                if (!NetworkErrorHandler.handleError(context, e)) {

                    saveAndShow(null, true);
                }
            }

            public void handleEnvelope(TeacherListEnvelope response) {

                view.hideLoadingView();

                saveAndShow(response.teachers, false);

            }
        }));
    }

    private void saveAndShow(final TeacherRecord[] records, boolean isError) {

        // The first record's timestamp becomes the stored time sent with the next request.
        if (records != null && records.length > 0) {

            SPConfig timePrefs = MessagePrefs.getInstance(this.context).config;

            SPUtils.setLong(timePrefs,teacherId + "_" + categorySign, records[0].timestamp);

            saveAnnouncements(records);
        }

        // The screen always shows the cache, not the raw response, so newly saved and earlier
        // records appear together, capped at 100 for this teacher and category.
        List<MessageDBControl.MessageRecord> cachedRecords = queryAnnouncements(100);

        // An empty cache after a failure shows the network error view, and an empty cache after
        // success shows the empty state. A non-empty cache is listed, with a toast first if the
        // request failed.
        if(cachedRecords.size() <= 0) {

            if (isError) {

                view.showNetworkErrorView();

            }else {

                view.showNoDataView();
            }

        } else {

            if(isError) {
                Toast.makeText(context, context.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            }

            view.showAnnouncements(cachedRecords);
        }

        // Runs after every result, failed or not.
        syncReadStatus();
    }

    private void saveAnnouncements(TeacherRecord[] records) {

        for(int i = 0; i < records.length; i++) {

            MessageDBControl.MessageRecord dbRecord = toDbModel(records[i]);

            dbControl.saveMessage(dbRecord);
        }
    }

    private void syncReadStatus() {

        // The query takes only the teacher id, not the category.
        List<MessageDBControl.MessageRecord> records = dbControl.queryUnreadMessages(teacherId);

        if(records.size() > 0) {

            long[] idList = new long[records.size()];

            for(int i = 0; i < records.size(); i++) {

                idList[i] = Long.valueOf(records.get(i).mid);
            }

            markAsRead(idList);
        }
    }

    private MessageDBControl.MessageRecord toDbModel(TeacherRecord teacherRecord) {
        // Reads the teacher id again from the account manager rather than using the teacherId
        // field.
        return MessageServiceImpl.toDbModel(teacherRecord, AccountManagerImpl.getInstance(context).getTeacherId(), categorySign);
    }

    private List<MessageDBControl.MessageRecord> queryAnnouncements(int limit) {

        List<MessageDBControl.MessageRecord> records = dbControl.queryMessages(teacherId, limit, categorySign);

        return records;
    }

    private void markAsRead(long[] idList) {

        // Every local message for the teacher is marked read before the server call, whatever its
        // outcome. The collected ids then go to the server with the account token.
        dbControl.markAllRead(teacherId);

        TaggedIdList request = new TaggedIdList();
        request.text = AccountManagerImpl.getInstance(context).getToken();
        request.ids = idList;

        MessageRemote.setReadMessage(this.context, request)
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((ItemWrapper) o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The response body is ignored; failures only go to NetworkErrorHandler.
                        NetworkErrorHandler.handleError(context, e);
                    }

                    public void handleResponse(ItemWrapper response) {

                    }
                });
    }
}
