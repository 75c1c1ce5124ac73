package com.cyvonex.commonui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {

    @Test
    public void confirmRunsItsListenerThenDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        DialogHelper.showConfirmCancelDialog(activity, "Cancel class?", "The student is told.", "Yes",
                () -> calls.add("confirm"), "No", () -> calls.add("cancel"), d -> calls.add("dismiss"));
        Dialog dialog = ShadowDialog.getLatestDialog();

        assertEquals("Cancel class?", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_single_panel).getVisibility());
        dialog.findViewById(R.id.tv_confirm).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(List.of("confirm", "dismiss"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void okDialogWithoutTitleShowsOneButtonAndNoTitleRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        DialogHelper.showOkDialog(activity, null, "Saved", "OK", () -> calls.add("ok"), null);
        Dialog dialog = ShadowDialog.getLatestDialog();

        assertEquals(View.GONE, dialog.findViewById(R.id.tv_title).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_two_choice_panel).getVisibility());
        dialog.findViewById(R.id.tv_ok).performClick();

        assertEquals(List.of("ok"), calls);
        assertFalse(dialog.isShowing());
    }
}
