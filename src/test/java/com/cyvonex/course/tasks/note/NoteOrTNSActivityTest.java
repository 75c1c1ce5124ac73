package com.cyvonex.course.tasks.note;

import static com.cyvonex.course.HomeTesting.awaitCategories;
import static com.cyvonex.course.HomeTesting.find;
import static com.cyvonex.course.HomeTesting.lesson;
import static com.cyvonex.course.HomeTesting.pickCategory;
import static com.cyvonex.course.HomeTesting.pickFirstCategoryAndType;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cyvonex.course.HomeTesting;
import com.cyvonex.course.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.Screens;

/** Leaving a note on a class, and giving the reason for a teacher no-show (one screen, two modes). */
@RunWith(RobolectricTestRunner.class)
public class NoteOrTNSActivityTest {

    private static Activity open(String type, boolean edit) {
        HomeTesting.signIn();
        return Screens.open(new Intent(RuntimeEnvironment.getApplication(), NoteOrTNSActivity.class)
                .putExtra("class_id", "9001").putExtra("request_type", type).putExtra("is_edit", edit));
    }

    @Test
    public void noteIsSavedToTheClassAndShownReadOnlyAfterwards() {
        Activity screen = open("note", true);
        awaitCategories(screen);
        pickCategory(screen, "Technical problem");
        ((EditText) screen.findViewById(R.id.edit_reason_text)).setText("The sound dropped twice");
        Screens.touch(find(screen, "Save"));
        Screens.touch(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Screens.await(() -> lesson("9001").has("note"));
        assertEquals("Technical problem", lesson("9001").getAsJsonObject("note").get("reasonType").getAsString());

        Activity shown = open("note", false);
        Screens.await(() -> Screens.texts(shown).contains("The sound dropped twice"));
        assertTrue(Screens.texts(shown).contains("Technical problem"));
    }

    @Test
    public void cancellingTheSaveReturnsToTheTypedNote() {
        Activity screen = open("note", true);
        pickFirstCategoryAndType(screen, "The sound dropped twice");
        Screens.touch(find(screen, "Save"));
        Screens.touch(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(screen.isFinishing());
        assertEquals("The sound dropped twice", ((EditText) screen.findViewById(R.id.edit_reason_text)).getText().toString());
    }

    @Test
    public void saveWaitsForACategoryAndNonBlankText() {
        Activity screen = open("note", true);
        Screens.touch(find(screen, "Save"));
        assertNull(ShadowDialog.getLatestDialog());
        awaitCategories(screen);
        ((EditText) screen.findViewById(R.id.edit_reason_text)).setText("Text without a category");
        assertFalse(find(screen, "Save").isClickable());
        pickCategory(screen, null);
        assertTrue(find(screen, "Save").isClickable());
        ((EditText) screen.findViewById(R.id.edit_reason_text)).setText("   ");
        assertFalse(find(screen, "Save").isClickable());
    }

    @Test
    public void noteWithABlockedWordIsRefusedAndTheWordShown() {
        Activity screen = open("note", true);
        pickFirstCategoryAndType(screen, "A stupid remark");
        Screens.touch(find(screen, "Save"));
        Screens.touch(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        TextView tips = screen.findViewById(R.id.tv_filter_tips);
        Screens.await(() -> tips.getText().toString().contains("stupid"));
        assertNull(lesson("9001").get("note"));
    }

    @Test
    public void noShowReasonIsSavedWithItsCategory() {
        Activity screen = open("tns", true);
        awaitCategories(screen);
        pickCategory(screen, "Power outage");
        ((EditText) screen.findViewById(R.id.edit_reason_text)).setText("The whole street lost its power");
        Screens.touch(find(screen, "Save"));
        HomeTesting.tapDialog(screen.getString(R.string.tip_btn_sumbit));
        Screens.await(() -> lesson("9001").has("noShowReason"));
        JsonObject reason = lesson("9001").getAsJsonObject("noShowReason");
        assertEquals("The whole street lost its power", reason.get("reason").getAsString());
        assertEquals("Power outage", reason.get("reasonType").getAsString());
        assertEquals(2, reason.get("reasonId").getAsInt());
    }
}
