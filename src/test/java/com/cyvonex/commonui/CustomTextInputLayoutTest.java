package com.cyvonex.commonui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Screens;

/** The certificate editors' text field: its counter flags a text past the field's maximum, which blocks saving. */
@RunWith(RobolectricTestRunner.class)
public class CustomTextInputLayoutTest {

    @Test
    public void counterFlagsOnlyTextLongerThanTheMaximum() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomTextInputLayout field = new CustomTextInputLayout(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.layoutStyle, "-2").addAttribute(R.attr.counterMaxLength, "10").build());
        activity.setContentView(field);

        field.setText("Ontario Col");
        assertTrue(field.getTextExceedStatus());
        assertEquals("11/10", ((TextView) field.findViewById(R.id.counterMaxLengthView)).getText().toString());

        field.setText("Ontario Co");
        assertFalse(field.getTextExceedStatus());
    }

    @Test
    public void typingInsideTheTextKeepsTheCursorWhereTheTeacherTypes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomTextInputLayout field = new CustomTextInputLayout(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.layoutStyle, "-2").addAttribute(R.attr.counterMaxLength, "30").build());
        activity.setContentView(field);
        field.setText("Ontao College");
        EditText edit = field.findViewById(R.id.editText);
        shadowOf(Looper.getMainLooper()).idle(); // laid out
        Screens.touch(edit);
        assertTrue(edit.hasFocus());

        edit.setSelection(4);
        edit.getText().insert(4, "r");
        edit.getText().insert(edit.getSelectionStart(), "i");

        assertEquals("Ontario College", edit.getText().toString());
        assertEquals(6, edit.getSelectionStart());
    }
}
