package com.cyvonex.recruit;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.cyvonex.recruit.activity.interview.question.activity.InterviewQuestionActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import standin.Screens;

/** The video answer's recording screen (route /recruit/record_video, from a recording question or the web page). */
@RunWith(RobolectricTestRunner.class)
public class InterviewRecordTest {

    @Test
    public void aSlideThatCannotBeLoadedOffersARetry() {
        File missing = new File(RuntimeEnvironment.getApplication().getCacheDir(), "group_quiz_download/gone.png");
        Activity record = RecruitScreens.open(RecruitScreens.route("/recruit/record_video")
                .withBoolean("comeFromApp", true).withString("currOrder", "5").withString("totalNum", "5")
                .withString("imgUrl", missing.getPath()).withInt("recordTimeLimit", 120).withLong("quizId", 805)
                .withLong("questionId", 30).withInt("version", 4).withLong("flowTeacherId", 7001));

        RecruitScreens.awaitTexts(record, "5", "/5", "Retry");
    }

    @Test
    @Config(qualifiers = "h640dp") // a phone's screen, with the home page's Start on it
    public void theRecordingQuestionPlaysTheIntroVideoDownloaded() throws Exception {
        // the teacher answered the choice questions and comes back to the interview
        JsonObject interview = RecruitScreens.recruit().getAsJsonObject("interview");
        interview.addProperty("attempt", 7001);
        interview.addProperty("aiStatus", "PENDING");
        interview.add("answers", JsonParser.parseString("[{quizId: 801, code: 1, value: '2'}, {quizId: 802, code: 1, value: '3'},"
                + " {quizId: 803, code: 1, value: '5'}, {quizId: 804, code: 1, value: '8'}, {quizId: 805, code: 1, value: '9'}]"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        List<String> played = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try {
                Field path = DataSource.class.getDeclaredField("dataSource");
                path.setAccessible(true);
                played.add((String) path.get(source));
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            return new ShadowMediaPlayer.MediaInfo(3000, 0);
        });
        byte[] intro = Base64.getDecoder().decode(interview.getAsJsonObject("media").get("tr/interview/intro.mp4").getAsString());
        // the portal's next intro video: the same with a free box after it
        ByteArrayOutputStream next = new ByteArrayOutputStream();
        next.write(intro);
        next.write(new byte[]{0, 0, 0, 8, 'f', 'r', 'e', 'e'});
        Activity home = RecruitScreens.open(RecruitScreens.route("/recruit/interview_home"));
        for (byte[] video : new byte[][]{intro, next.toByteArray()}) {
            interview.getAsJsonObject("media").addProperty("tr/interview/intro.mp4", Base64.getEncoder().encodeToString(video));
            RecruitScreens.awaitTexts(home, "AI Interview");
            Screens.touch(home.findViewById(R.id.tv_start_question));
            Screens.follow();
            // the permission page opened the loading page and finished in onCreate; this host
            // resumes it all the same (Android would not), and it asks for the loading page again
            Screens.follow();
            Screens.nextStarted();
            Activity question = Screens.follow();
            while (!(question instanceof InterviewQuestionActivity)) {
                question = Screens.follow();
            }
            RecruitScreens.awaitTexts(question, "Please watch the video", "Start recording");
            Screens.touch(question.findViewById(com.cyvonex.media.R.id.iv_video_play));
            Screens.await(() -> played.size() == 1);
            assertArrayEquals(video, Files.readAllBytes(Paths.get(played.remove(0))));
        }
    }
}
