/*
 * Checks that starting MainActivity installs the bundled database file, and that the back key asks
 * before the activity finishes.
 */
package com.zenvalix.cadaofun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startInstallsTheBundledDatabase() {
        MainActivity main = Screens.start();

        // The file sits at the app's database path under DatabaseHelper.databaseName, and it is
        // opened read-only here without the helper.
        File installed = main.getDatabasePath(DatabaseHelper.databaseName);
        assertTrue(installed.exists());
        SQLiteDatabase db = SQLiteDatabase.openDatabase(installed.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM cadaofun WHERE category = ?", new String[] {"1"});
        cursor.moveToFirst();
        // Category 1 holds 12 rows, the count that the paging tests rely on.
        assertEquals(12, cursor.getInt(0));
        cursor.close();
        db.close();
        // A second start finds the installed file and keeps it.
        assertTrue(new DatabaseHelper(main).prepareDatabase(false));
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity main = Screens.start();

        // Back only shows the dialog, and the activity keeps running.
        Screens.pressBack(main);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(main.isFinishing());
        // The negative button has no listener, so it only dismisses the dialog.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs anything the click posted before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());

        Screens.pressBack(main);
        // Confirming goes through ExitDialogListener to onDialogClick, which finishes the
        // activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }
}
