/*
 * Checks under Robolectric that ids in com.mitario.mob.R resolve to real resources of the expected
 * kind and name. It also checks that MyDialog shows its negative button in grey. The first test
 * inflates the loading layout and compares entry names. The second shows a dialog under the app
 * theme and reads the button colour after the looper has run.
 */
package com.mitario.abolhealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mitario.abolhealth.dialog.MyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    @Test
    public void handWrittenIdsResolveToTheirResources() {
        Context context = RuntimeEnvironment.getApplication();
        View view = LayoutInflater.from(context).inflate(com.mitario.mob.R.layout.dialog_loading, null);
        // Finding message as a TextView in this inflated layout shows the id belongs to that
        // layout.
        assertTrue(view.findViewById(com.mitario.mob.R.id.message) instanceof TextView);
        // getResourceEntryName returns the name an id maps to. A wrong id yields a different name
        // or throws Resources.NotFoundException.
        assertEquals("x_bg_white_frame",
                context.getResources().getResourceEntryName(com.mitario.mob.R.drawable.x_bg_white_frame));
        assertEquals("app_name", context.getResources().getResourceEntryName(com.mitario.mob.R.string.app_name));
        assertEquals("DialogThemeNoTitle",
                context.getResources().getResourceEntryName(com.mitario.mob.R.style.DialogThemeNoTitle));
    }

    @Test
    public void myDialogGreysItsNegativeButton() {
        Context context = RuntimeEnvironment.getApplication();
        // The app theme is set so the dialog is built under the same theme as in the app.
        context.setTheme(R.style.AppTheme);
        AlertDialog dialog = new MyDialog(context).setMessage("m").setNegativeButton("no", null).show();
        // Reads the colour only after the looper has run, so any styling posted when the dialog
        // showed has been applied.
        ShadowLooper.idleMainLooper();
        TextView negative = dialog.findViewById(android.R.id.button2);
        assertEquals(0xff999999, negative.getCurrentTextColor());
    }
}
