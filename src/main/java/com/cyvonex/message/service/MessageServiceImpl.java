package com.cyvonex.message.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.base.config2.AppConfig;
import com.cyvonex.events.service.MessageService;
import com.cyvonex.log.Logger;
import com.cyvonex.message.remote.MessageRemote;
import com.cyvonex.persistence.db.MessageDBControl;
import com.cyvonex.persistence.sp.SPUtils;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.TeacherListEnvelope;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.Timestamped;
import com.cyvonex.service.amidala.protobuf.models.teacher.nano.TeacherRecord;

import rx.Subscriber;

/**
 * The message module's MessageService: fetches the signed-in teacher's messages newer than a
 * timestamp, keeps them in the message table and moves the teacher's message timestamp
 * (AppConfig.messageTimestamp) on to the newest one, so the next call asks only for what came
 * after it.
 */
public class MessageServiceImpl implements MessageService {

    private final Context context;

    public MessageServiceImpl(Context context) {
        this.context = context;
    }

    @Override
    public void getMessageData(final long timestamp) {
        final String teacherId = AccountManagerImpl.getInstance(context).getTeacherId();
        Timestamped request = new Timestamped();
        request.timestamp = timestamp;
        MessageRemote.getUnReadMessages(context, request).subscribe(new Subscriber<TeacherListEnvelope>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The timestamp stays, so the next call asks for the same messages again.
                Logger.error("getMessageData", String.valueOf(e));
            }

            @Override
            public void onNext(TeacherListEnvelope response) {
                MessageDBControl dbControl = MessageDBControl.getInstance(context);
                long newest = timestamp;
                for (TeacherRecord record : response.teachers) {
                    // These messages come without a category: one stored before (from its
                    // category's page) keeps its own.
                    dbControl.saveMessage(toDbModel(record, teacherId, storedCategory(dbControl, String.valueOf(record.type))));
                    newest = Math.max(newest, record.timestamp);
                }
                SPUtils.setLong(AppConfig.getInstance(context).messageTimestamp, teacherId, newest);
            }
        });
    }

    /** The category of the stored message with this id, or 0 for one not stored yet. */
    private static int storedCategory(MessageDBControl dbControl, String mid) {
        SQLiteDatabase database = dbControl.openDatabase();
        try (Cursor cursor = database.query(MessageDBControl.Table.NAME, new String[]{MessageDBControl.Table.category.name()},
                MessageDBControl.Table.mid.name() + "=?", new String[]{mid}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            dbControl.closeDatabase();
        }
    }

    /**
     * A message as the message table keeps it: type is its id, code its text, region its creation
     * time, url its link and label its image.
     */
    public static MessageDBControl.MessageRecord toDbModel(TeacherRecord teacherRecord, String teacherId, int category) {
        MessageDBControl.MessageRecord dbRecord = new MessageDBControl.MessageRecord();
        dbRecord.message = teacherRecord.code;
        dbRecord.mid = String.valueOf(teacherRecord.type);
        dbRecord.title = teacherRecord.title;
        dbRecord.time = teacherRecord.timestamp;
        dbRecord.createTime = teacherRecord.region;
        // read is true only when createdBy equals "read" exactly.
        dbRecord.read = TextUtils.equals(teacherRecord.createdBy,"read") ? true : false;
        dbRecord.schema = teacherRecord.url;
        dbRecord.teacherId = teacherId;
        dbRecord.imgUrl = teacherRecord.label;
        dbRecord.category = category;

        return dbRecord;
    }
}
