package com.cyvonex.recruit;

import android.app.Activity;

import com.alibaba.android.arouter.facade.Postcard;
import com.cyvonex.account.AccountManagerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Screens;

/**
 * The class replay (route /recruit/playback_home, opened by a link with the classroom's parameters).
 * The replay itself comes from the middleware's player; this screen asks first on mobile data.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    /** The link's route for class 9001, with the signed-in teacher's token. */
    private static Postcard replayOfClass9001() {
        Postcard route = RecruitScreens.route("/recruit/playback_home");
        String token = AccountManagerImpl.getInstance(RuntimeEnvironment.getApplication()).getToken();
        return route.withString("roomId", "9001").withString("appId", "teacher").withString("token", token)
                .withString("clientId", "c").withString("protocol", "1").withString("classType", "1")
                .withString("role", "2").withString("completeReplay", "1").withString("forbidRole", "0")
                .withString("userId", "20001").withString("userName", "Teacher Anna");
    }

    @Test
    public void onMobileDataTheReplayAsksFirstAndExitLeaves() {
        Activity replay = RecruitScreens.open(replayOfClass9001());
        RecruitScreens.awaitTexts(replay, "You are on mobile data. Continue?", "Continue", "Exit");

        RecruitScreens.clickText(replay, "Exit");
        Screens.await(replay::isFinishing);
    }

    @Test
    public void theExitDialogOfAClassThatDoesNotExistLeaves() {
        Activity replay = RecruitScreens.open(replayOfClass9001().withString("roomId", "9999"));
        RecruitScreens.awaitTexts(replay, "You are on mobile data. Continue?");
        RecruitScreens.clickText(replay, "Continue");

        // no class 9999: the exit dialog, whose only button leaves
        RecruitScreens.awaitTexts(replay, "Something went wrong with the replay.", "Continue");
        RecruitScreens.clickText(replay, "Continue");
        Screens.await(replay::isFinishing);
    }

    @Test
    public void continueOnMobileDataPlaysTheClassReplayWithItsChat() {
        RecruitScreens.playMp4Files();
        Activity replay = RecruitScreens.open(replayOfClass9001());
        RecruitScreens.awaitTexts(replay, "You are on mobile data. Continue?");

        RecruitScreens.clickText(replay, "Continue");
        RecruitScreens.awaitTexts(replay, "Hello Leo! Today we read about the cat.", "Hello Teacher Anna!");
    }
}
