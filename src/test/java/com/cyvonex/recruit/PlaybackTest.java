package com.cyvonex.recruit;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Screens;

/**
 * The class replay (route /recruit/playback_home, opened by a link with the classroom's parameters).
 * The replay itself comes from the middleware's player; this screen asks first on mobile data.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    @Test
    public void onMobileDataTheReplayAsksFirstAndExitLeaves() {
        Activity replay = RecruitScreens.open(RecruitScreens.route("/recruit/playback_home")
                .withString("roomId", "9001").withString("appId", "teacher").withString("token", "t")
                .withString("clientId", "c").withString("protocol", "1").withString("classType", "1")
                .withString("role", "2").withString("completeReplay", "1").withString("forbidRole", "0")
                .withString("userId", "20001").withString("userName", "Teacher Anna"));
        RecruitScreens.awaitTexts(replay, "You are on mobile data. Continue?", "Continue", "Exit");

        RecruitScreens.clickText(replay, "Exit");
        Screens.await(replay::isFinishing);
    }
}
