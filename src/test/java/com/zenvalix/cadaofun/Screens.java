/*
 * Test helpers that start MainActivity under Robolectric, turn the intent each screen starts into
 * a full activity, and send a whole back-key press.
 */
package com.zenvalix.cadaofun;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import org.robolectric.Robolectric;

/**
 * Moves through the app's screens as the app itself starts them.
 */
final class Screens {

    private Screens() {
    }

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Starts the activity that {@code from} asked for last, which must be of type {@code next}. */
    static <T extends Activity> T follow(Activity from, Class<T> next) {
        // getNextStartedActivity removes the intent it returns, so each start can be followed only
        // once; if nothing was started, the intent is null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        // The activity is built from the app's own intent, so its extras arrive as they would on a
        // device.
        T activity = Robolectric.buildActivity(next, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static CategoryActivity openCategories() {
        MainActivity main = start();
        main.findViewById(R.id.btn_enter).performClick();
        return follow(main, CategoryActivity.class);
    }

    static void pressBack(Activity activity) {
        // Both halves of a press are sent, since MainActivity acts on the down event.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
