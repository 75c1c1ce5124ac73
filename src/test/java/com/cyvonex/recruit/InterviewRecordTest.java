package com.cyvonex.recruit;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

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
}
