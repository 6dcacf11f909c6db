/*
 * Shared static helpers for the Robolectric tests. Screens are built with Robolectric controllers,
 * the database is reached through a new DbHelper on the test application, and the main looper is
 * idled after each user action so posted work has run before any assertion.
 */
package com.obsaro.bonuscredits;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.obsaro.bonuscredits.Database.DbHelper;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Drives the app's screens as a user would: start, type, pick, tap, answer dialogs. */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static DbHelper db() {
        return new DbHelper(app());
    }

    /**
     * extras are name-value pairs, so start(AddCustomer.class, "CustomerId", "5") puts one string
     * extra; an odd count throws ArrayIndexOutOfBoundsException.
     */
    static <T extends Activity> T start(Class<T> screen, String... extras) {
        Intent intent = new Intent(app(), screen);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return open(screen, intent);
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the screen through create, start and resume and makes it visible.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens the screen that the last tap started, checking that it is the expected one. */
    static <T extends Activity> T follow(Class<T> screen) {
        // Takes the next started intent off the application's queue, so each start can be followed
        // once; null means nothing was started.
        Intent next = shadowOf(app()).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + ", started " + next);
        }
        return open(screen, next);
    }

    static void idle() {
        // Runs the tasks queued on the main looper, such as posted layout and listener work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    static void tap(View view) {
        view.performClick();
        idle();
    }

    /**
     * setText runs any text watchers at once, such as the search filter, so no idle follows.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The idle lets the spinner's selection callback run before the test goes on.
     */
    static void pick(Activity activity, int id, int position) {
        ((Spinner) activity.findViewById(id)).setSelection(position);
        idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list's row at position, laid out as the user sees it. */
    static View row(ListView list, int position) {
        // Idles first so the list has laid out its children; getChildAt counts from the first
        // visible row, so a row off screen gives null.
        idle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    static void tapRow(ListView list, int position) {
        // Clicks through the list's item listener with the row's view and adapter id, as a user
        // tap would.
        list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
        idle();
    }

    static int rows(ListView list) {
        // A list with no adapter counts as empty.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    static void answer(int button) {
        // The cast needs the latest dialog to be a support AlertDialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(button).performClick();
        idle();
    }

    static void yes() {
        answer(DialogInterface.BUTTON_POSITIVE);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String string(int id) {
        return app().getString(id);
    }
}
