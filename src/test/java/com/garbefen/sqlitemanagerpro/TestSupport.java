/*
 * Shared helpers for Robolectric tests: building a small SQLite file in the app's cache, writing
 * string preferences the app reads, finding and clicking shown views, and answering the latest
 * dialog. The view helpers all search from a window's decor view with the depth-first find, so
 * tests reach widgets by text or type instead of by id. answer depends on input to locate the
 * dialog's EditText before pressing the positive button. waitUntil bridges background threads and
 * the main looper by polling.
 */
package com.garbefen.sqlitemanagerpro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

public class TestSupport {

    /** Runs the main looper until the app's background work makes the condition true. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked once before any sleep, so a condition that is already true
        // returns at once without idling the looper.
        boolean done = condition.getAsBoolean();
        // The loop runs at most 200 rounds of 20 ms, about four seconds, before the assertion
        // fails with "timed out".
        for (int i = 0; i < 200 && !done; i++) {
            Thread.sleep(20);
            // Idling the main looper runs posted callbacks, so results that a background thread
            // hands to the UI thread can make the condition true.
            shadowOf(Looper.getMainLooper()).idle();
            done = condition.getAsBoolean();
        }
        assertTrue("timed out", done);
    }

    /** A database with table items (id, name, price, data) holding rows item1..itemN. */
    public static File makeDatabase(String name, int rows) {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        // Because id is an integer primary key and inserts leave it out, rows get ids 1..N in
        // insert order; row i is (i, "item"+i, i + 0.5, four bytes), e.g. row 7 is (7, "item7",
        // 7.5).
        db.execSQL("create table items (id integer primary key, name text, price real, data blob)");
        for (int i = 1; i <= rows; i++) {
            // The byte array is bound as a blob argument; every row gets the same four bytes.
            db.execSQL("insert into items (name, price, data) values (?, ?, ?)",
                    new Object[] { "item" + i, i + 0.5, new byte[] { 1, 2, 3, 4 } });
        }
        // The file is closed before it is returned, so the app can open it and copies see complete
        // bytes.
        db.close();
        return file;
    }

    public static void putPref(String key, String value) {
        // Writes to the preference file name the app reads; commit is synchronous, so an activity
        // built next sees the value.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.garbefen.wallpaper_preferences", 0)
                .edit().putString(key, value).commit();
    }

    /** The first shown view, depth first, that the test accepts. */
    public static View find(View view, Predicate<View> test) {
        // A view that is not shown never matches, but the search still descends into its children.
        if (view.isShown() && test.test(view)) {
            return view;
        }
        // A view that is not a group ends the loop at once; children are tried in index order, so
        // the first match of a pre-order walk wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static View find(View view, String text) {
        // Matches the full displayed text exactly, case included.
        return find(view, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    public static void click(Activity activity, String text) {
        // If no shown TextView has exactly this text, find returns null and the click throws
        // NullPointerException.
        find(activity.getWindow().getDecorView(), text).performClick();
    }

    /** Clicks the item of the screen's list that shows the text. */
    public static void clickItem(Activity activity, String text) {
        // Uses the first shown ListView in the window.
        ListView list = (ListView) find(activity.getWindow().getDecorView(), v -> v instanceof ListView);
        for (int i = 0; i < list.getCount(); i++) {
            // Items are compared by their string form, and every matching position is clicked, not
            // only the first.
            if (text.equals(String.valueOf(list.getItemAtPosition(i)))) {
                // A null view still reaches the list's item-click listener with position i and id
                // i.
                list.performItemClick(null, i, i);
            }
        }
    }

    /** The latest dialog's input. */
    public static EditText input() {
        return (EditText) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof EditText);
    }

    /** Types the text into the latest dialog's input and presses its positive button. */
    public static void answer(String text) {
        // setText replaces any text the dialog filled in beforehand.
        input().setText(text);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the button's handler and anything it posts before the test checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
