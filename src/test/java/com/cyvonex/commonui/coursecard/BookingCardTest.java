package com.cyvonex.commonui.coursecard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.widget.TextView;

import com.cyvonex.commonui.R;
import com.cyvonex.persistence.sp.SPUtils;
import com.cyvonex.router.settings.RouterSettings;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.TemplateSection;
import com.cyvonex.service.amidala.protobuf.models.onlineClass.nano.OnlineClassExtra;
import com.cyvonex.service.amidala.protobuf.models.onlineClass.nano.OnlineClassSchedule;
import com.cyvonex.service.amidala.protobuf.models.session.SessionRecord;
import com.cyvonex.student.activity.detail.StudentDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Screens;

/** The class card of the bookings, what-happened and no-show lists: it shows the class and opens its student. */
@RunWith(RobolectricTestRunner.class)
public class BookingCardTest {
    private Application app;

    @Before
    public void seenTheNewFunctionGuide() {
        app = RuntimeEnvironment.getApplication();
        // The new-function guide was seen, so routes go straight to their screens.
        SPUtils.setBoolean(RouterSettings.getInstance(app).newFunctionGuideKey, false);
    }


    private BookingCard card(String sessionId) {
        return card(sessionId, "#00A380");
    }

    private BookingCard card(String sessionId, String statusColor) {
        TemplateSection lesson = new TemplateSection();
        lesson.schedule = new OnlineClassSchedule();
        lesson.schedule.title = "88";
        lesson.schedule.extra = new OnlineClassExtra();
        lesson.schedule.extra.status = "Booked";
        lesson.schedule.extra.statusColor = statusColor;
        lesson.schedule.media = new SessionRecord();
        lesson.schedule.media.sessionId = sessionId;
        lesson.schedule.media.subject = "Mia";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BookingCard card = new BookingCard(activity);
        card.setPageAndProcess("bookings", "main");
        card.setData(lesson);
        activity.setContentView(card);
        shadowOf(Looper.getMainLooper()).idle(); // laid out
        return card;
    }

    @Test
    public void tappingTheStudentOpensTheirDetail() {
        BookingCard card = card("301");
        assertEquals("Booked", ((TextView) card.findViewById(R.id.tv_course_status)).getText().toString());
        assertEquals("Mia", ((TextView) card.findViewById(R.id.tv_student_name)).getText().toString());

        Screens.touch(card.findViewById(R.id.cl_student_layout));

        Intent[] detail = new Intent[1];
        Screens.await(() -> (detail[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(StudentDetailActivity.class.getName(), detail[0].getComponent().getClassName());
        assertEquals("301", detail[0].getStringExtra("student_id"));
        assertEquals("88", detail[0].getStringExtra("class_id"));
    }

    @Test
    public void aClassWithoutItsStudentRecordSaysSo() {
        Screens.touch(card("0").findViewById(R.id.cl_student_layout));

        assertEquals("No student detail", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachCardKeepsItsOwnStatusColour() {
        BookingCard booked = card("301", "#00A380");
        card("302", "#FF4E53");

        GradientDrawable badge = (GradientDrawable) booked.findViewById(R.id.tv_course_status).getBackground();
        assertEquals(Color.parseColor("#00A380"), badge.getColor().getDefaultColor());
    }
}
