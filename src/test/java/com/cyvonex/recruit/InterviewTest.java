package com.cyvonex.recruit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.util.Base64;
import android.view.View;

import com.cyvonex.recruit.activity.interview.home.loading.InterviewLoadingActivity;
import com.cyvonex.recruit.activity.interview.home.permission.InterviewPermissionActivity;
import com.cyvonex.recruit.activity.interview.model.InterviewItem;
import com.cyvonex.recruit.activity.interview.model.InterviewManager;
import com.cyvonex.recruit.activity.interview.question.activity.InterviewQuestionActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.MeScreens;
import standin.Screens;

/** The AI interview, from its home page (opened by the recruiting web page's link). */
@RunWith(RobolectricTestRunner.class)
public class InterviewTest {

    private static JsonObject interview() {
        return RecruitScreens.recruit().getAsJsonObject("interview");
    }

    /** Home, Start, then the permission page (its rows grant the camera and microphone). */
    private static Activity startInterview() {
        Activity home = RecruitScreens.open(RecruitScreens.route("/recruit/interview_home"));
        RecruitScreens.awaitTexts(home, "AI Interview", "How was your AI interview?", "Take the Survey");
        home.findViewById(R.id.tv_start_question).performClick();
        return Screens.follow();
    }

    /** With both permissions granted: the loading page, then the first question. */
    private static Activity firstQuestion() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        startInterview();
        Activity question = Screens.follow();
        while (!(question instanceof InterviewQuestionActivity)) {
            question = Screens.follow();
        }
        return question;
    }

    @Test
    public void startingOpensAnAttemptAndAsksForTheCameraAndMicrophone() {
        Activity permission = startInterview();

        assertEquals(InterviewPermissionActivity.class, permission.getClass());
        assertEquals(7001, interview().get("attempt").getAsLong());
        assertEquals("DOING", interview().get("aiStatus").getAsString());
    }

    @Test
    public void bothPermissionsAllowedInTheSystemDialogOpenTheLoadingPageOnce() {
        Activity permission = startInterview();
        // the system dialog asks for both, and the user allows them
        PermissionsRequest asked = shadowOf(permission).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        permission.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        Screens.await(permission::isFinishing);
        int loading = 0;
        for (Intent started; (started = Screens.nextStarted()) != null; ) {
            loading += started.getComponent() != null && started.getComponent().getClassName().equals(InterviewLoadingActivity.class.getName()) ? 1 : 0;
        }
        assertEquals(1, loading);
    }

    @Test
    public void theQuestionsAreLoadedAnAnswerIsKeptAndQuittingEndsTheAttempt() {
        Activity question = firstQuestion();
        RecruitScreens.awaitTexts(question, "What should a lesson objective name?", "What the student will be able to do");

        RecruitScreens.clickText(question, "What the student will be able to do");
        question.findViewById(R.id.bt_interview_next_question).performClick();
        RecruitScreens.awaitTexts(question, "A student repeats a new word wrongly. What do you do?");
        JsonObject answer = interview().getAsJsonArray("answers").get(0).getAsJsonObject();
        assertEquals(801, answer.get("quizId").getAsLong());
        assertEquals("2", answer.get("value").getAsString());

        // quitting
        question.onBackPressed();
        RecruitScreens.clickText(question, question.getString(R.string.recruit_permission_confirm));
        Screens.await(() -> interview().get("attempt").getAsLong() == 0);
        assertTrue(question.isFinishing());
    }

    @Test
    public void theReportCountsThePassedTopicsAndOffersTheMaterialsOfTheOthers() {
        JsonObject interview = interview();
        interview.addProperty("attempt", 7001);
        interview.add("answers", JsonParser.parseString("[{quizId: 801, code: 1, value: '2'}, {quizId: 802, code: 1, value: '4'},"
                + " {quizId: 803, code: 1, value: '5'}, {quizId: 804, code: 1, value: '8'}]"));

        Activity report = RecruitScreens.open(RecruitScreens.route("/recruit/interview_report").withLong("flow_teacher_id", 7001));
        RecruitScreens.awaitTexts(report, "3", "Good job! You answered most questions well.", "Materials", "Repetition", "Modeling");
        assertFalse(Screens.texts(report).contains("Lesson Objectives"));
        for (String material : new String[]{"Repetition", "Modeling"}) {
            View row = MeScreens.shown(report, material);
            while (!row.isClickable()) {
                row = (View) row.getParent();
            }
            row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true); // scrolled up to it
            Screens.touch(row);
            Intent[] opened = new Intent[1];
            Screens.await(() -> (opened[0] = Screens.nextStarted()) != null);
            assertEquals("https://m.tutor-portal.example/tr/interview/material?type=" + material.toLowerCase(), opened[0].getStringExtra("url"));
        }
    }

    @Test
    public void theSurveyOfferedOnTheHomePageOpensItsPage() {
        Activity home = RecruitScreens.open(RecruitScreens.route("/recruit/interview_home"));
        RecruitScreens.awaitTexts(home, "How was your AI interview?", "Take the Survey");
        RecruitScreens.clickText(home, "Take the Survey");

        Intent[] opened = new Intent[1];
        Screens.await(() -> (opened[0] = Screens.nextStarted()) != null);
        assertEquals("https://m.tutor-portal.example/tr/survey", opened[0].getStringExtra("url"));
    }

    /** Taps the option, as a user can only where it shows on the screen, then Next. */
    private static void answer(Activity question, String option) {
        RecruitScreens.awaitTexts(question, option);
        assertTrue(option + " is on the screen", MeScreens.shown(question, option).getGlobalVisibleRect(new Rect()));
        int answered = interview().getAsJsonArray("answers").size();
        RecruitScreens.clickText(question, option);
        question.findViewById(R.id.bt_interview_next_question).performClick();
        Screens.await(() -> interview().getAsJsonArray("answers").size() == answered + 1);
    }

    @Test
    public void aPictureQuestionShowsItsOptionsUnderThePicture() {
        Activity question = firstQuestion();
        answer(question, "What the student will be able to do");
        answer(question, "Model it again and let the student repeat");
        answer(question, "Slowly, in short sentences");

        RecruitScreens.awaitTexts(question, "Which shows 'jump' with Total Physical Response?");
        answer(question, "Jumping while saying the word");
        JsonObject kept = interview().getAsJsonArray("answers").get(3).getAsJsonObject();
        assertEquals(804, kept.get("quizId").getAsLong());
        assertEquals("8", kept.get("value").getAsString());
    }

    @Test
    public void aRecordingQuestionOpensWithTheIntroVideoOfThePortal() throws IOException {
        // the teacher answered the choice questions and comes back to the interview
        JsonObject interview = interview();
        interview.addProperty("attempt", 7001);
        interview.addProperty("aiStatus", "PENDING");
        interview.add("answers", JsonParser.parseString("[{quizId: 801, code: 1, value: '2'}, {quizId: 802, code: 1, value: '3'},"
                + " {quizId: 803, code: 1, value: '5'}, {quizId: 804, code: 1, value: '8'}, {quizId: 805, code: 1, value: '9'}]"));

        Activity question = firstQuestion();
        RecruitScreens.awaitTexts(question, "Please watch the video", "Start recording");
        InterviewItem recording = InterviewManager.getInstance().getItems().get(5);
        String intro = interview.getAsJsonObject("media").get("tr/interview/intro.mp4").getAsString();
        assertArrayEquals(Base64.decode(intro, Base64.DEFAULT), Files.readAllBytes(recording.thumbFile.toPath()));
    }

    @Test
    public void anIntroVideoMissingFromThePortalFailsTheLoadingWithNothingSentOut() {
        interview().getAsJsonObject("media").remove("tr/interview/intro.mp4");
        // each connection that would go out to a host asks the proxy selector first
        List<URI> sent = new ArrayList<>();
        ProxySelector system = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                sent.add(uri);
                return system.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            startInterview();
            Activity loading = Screens.follow();
            RecruitScreens.awaitTexts(loading, loading.getString(R.string.recruit_interview_fail_loading));
        } finally {
            ProxySelector.setDefault(system);
        }
        assertFalse(sent.toString(), sent.stream().anyMatch(uri -> "m.tutor-portal.example".equals(uri.getHost())));
    }
}
