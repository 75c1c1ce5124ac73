package com.cyvonex.guide.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.app_teacher.activity.MainActivity;
import com.cyvonex.guide.R;
import com.cyvonex.guide.guide.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.Screens;
import standin.StandInApplication;

/** An applicant sees the stages of the application, logs out, or starts once every stage passed. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationStatusActivityTest {

    private static Activity status() {
        Screens.launch();
        Activity status = Screens.follow();
        assertEquals(ApplicationStatusActivity.class, status.getClass());
        Screens.await(() -> Screens.texts(status).containsAll(List.of("Application", "Interview", "Contract")));
        return status;
    }

    /** The close icon that the screen adds to its header (it has no id). */
    private static View closeIcon(View view) {
        if (view instanceof ImageView && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = closeIcon(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void anApplicantSeesTheStagesAndLogsOut() {
        String token = Screens.signIn(0, true);
        Activity status = status();
        assertEquals(View.GONE, status.findViewById(R.id.get_started_button).getVisibility());

        closeIcon(status.getWindow().getDecorView()).performClick();
        Screens.answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(GuideActivity.class, Screens.follow().getClass());
        assertEquals("", AccountManagerImpl.getInstance(RuntimeEnvironment.getApplication()).getToken());
        Screens.await(() -> StandInApplication.server.store.teacherOf(token) == null);
    }

    @Test
    public void onceEveryStagePassedGetStartedMakesARegularTeacher() {
        Screens.signIn(0, true);
        for (JsonElement stage : StandInApplication.server.store.teacher().getAsJsonArray("applicationStages")) {
            stage.getAsJsonObject().addProperty("remark", "PASS");
        }
        Activity status = status();
        assertTrue(status.findViewById(R.id.get_started_button).isShown());

        status.findViewById(R.id.get_started_button).performClick();
        Screens.await(() -> Screens.peekStarted() != null);
        assertEquals(MainActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        assertEquals(1, StandInApplication.server.store.teacher().get("lifecycle").getAsInt());
    }

    @Test
    public void anActionForThisScreenOpensNoSecondOne() {
        Screens.signIn(0, true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplicationStatusActivity.class)
                .putExtra("activity_action", Uri.parse("vkteacher://account/application_status"));
        Activity status = Screens.open(intent);
        Screens.await(() -> Screens.texts(status).containsAll(List.of("Application", "Interview", "Contract")));
        assertNull(Screens.peekStarted());
    }
}
