package com.cyvonex.recruit;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.alibaba.android.arouter.facade.Postcard;
import com.cyvonex.recruit.activity.contract.tesol.TesolContractManager;
import com.cyvonex.recruit.activity.contract.tesol.result.TesolSubmitResultActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Screens;

/** The TESOL quiz, from its route once the teacher's TESOL flow is known, and its result. */
@RunWith(RobolectricTestRunner.class)
public class TesolQuizTest {

    private static JsonObject tesol() {
        return RecruitScreens.recruit().getAsJsonObject("tesol");
    }

    /** The quiz screen on the quiz the teacher's flow is at, as the TESOL pages leave it. */
    private static Activity openQuiz() {
        Postcard quiz = RecruitScreens.route("/recruit/tesol_quiz");
        TesolContractManager.Companion.getInstance().requestTesolFlow();
        Screens.await(() -> TesolContractManager.Companion.getQuizId() == 41);
        Activity screen = RecruitScreens.open(quiz);
        RecruitScreens.awaitTexts(screen, "1/2", "Which activity best checks understanding?");
        return screen;
    }

    private static Activity answer(Activity quiz, String first, String second) {
        RecruitScreens.clickText(quiz, first);
        RecruitScreens.clickText(quiz, "NEXT QUESTION");
        RecruitScreens.awaitTexts(quiz, "2/2", "How long should teacher talk take in a 25-minute class?");
        RecruitScreens.clickText(quiz, second);
        RecruitScreens.clickText(quiz, "SUBMIT");
        Activity result = Screens.follow();
        assertEquals(TesolSubmitResultActivity.class, result.getClass());
        return result;
    }

    @Test
    public void aPassedQuizShowsTheScoreAndOpensTheNextQuiz() {
        Activity result = answer(openQuiz(), "Asking a concept-checking question", "Less than the student's");

        RecruitScreens.awaitTexts(result, "2", "Start");
        assertEquals("PASS", tesol().getAsJsonArray("quizzes").get(0).getAsJsonObject().get("status").getAsString());
        assertEquals(42, tesol().get("currentQuiz").getAsInt());
    }

    @Test
    public void aFailedQuizShowsTheScoreAgainstThePassMark() {
        Activity result = answer(openQuiz(), "Asking 'Do you understand?'", "Less than the student's");

        RecruitScreens.awaitTexts(result, "1", "2");
        assertEquals("FAIL", tesol().get("tesolStatus").getAsString());
        assertEquals(41, tesol().get("currentQuiz").getAsInt());
    }
}
