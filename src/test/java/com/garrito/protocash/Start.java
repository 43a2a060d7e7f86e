/*
 * Drives one screen in Robolectric from system properties and prints a text picture of it after
 * every step; the other tests reuse settle. settle idles the main looper in rounds of about 50 ms
 * and returns the last picture. click turns a name into an id and either clicks a view or sends
 * the id as a menu selection. show and views write the title, Up, the toolbar menu, the visible
 * views and the top dialog as text.
 */
package com.garrito.protocash;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import app.core.config.Session;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

// The start (README): opens -Dscreen as the host would, with -Demail and -Dpassword as the stored login,
// does -Dsteps in turn (a view or menu id to click, "back", "wait" for 10 s) and prints the screen after each.
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        new Session(RuntimeEnvironment.getApplication()).getEditor()
                .putString("email", System.getProperty("email", ""))
                .putString("password", System.getProperty("password", "")).commit();
        // Any screen name but Daily_bonus, including none, opens About.
        Class<? extends Activity> screen = "Daily_bonus".equals(System.getProperty("screen")) ? Daily_bonus.class : About.class;
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        System.out.println(settle(activity));
        // An unset steps property splits into one empty step, which only prints an empty line;
        // empty steps between commas behave the same way.
        for (String step : System.getProperty("steps", "").split(",")) {
            if (step.equals("back")) {
                activity.onBackPressed();
            } else if (step.equals("wait")) {
                shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
            } else if (!step.isEmpty()) {
                click(activity, step);
            }
            System.out.println(step.isEmpty() ? "" : "\n== after " + step + "\n" + settle(activity));
        }
    }

    // Runs the main looper until the screen has not changed for a second and loads nothing (5 s at most).
    static String settle(Activity activity) throws InterruptedException {
        String last = "";
        // Runs at most 100 rounds and stops after 20 quiet rounds in a row. A screen that never
        // changes stops after 21 rounds, because the first round compares against the empty last
        // and counts 0.
        for (int i = 0, quiet = 0; i < 100 && quiet < 20; i++) {
            shadowOf(getMainLooper()).idle();
            String now = show(activity);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A showing ProgressDialog resets the count, so a pending load keeps settle going even
            // while the text stays the same.
            quiet = now.equals(last) && !(dialog instanceof ProgressDialog && dialog.isShowing()) ? quiet + 1 : 0;
            last = now;
            // The real sleep gives work off the main thread wall time to finish and post back to
            // the looper.
            Thread.sleep(50);
        }
        return last;
    }

    // Clicks the view of that id in the dialog on top or the screen, else selects the menu item ("home" is Up).
    static void click(Activity activity, String name) {
        // Looks the name up among the app's ids first and then the platform's, so "home" resolves
        // to android.R.id.home; an unknown name leaves 0.
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        id = id != 0 ? id : activity.getResources().getIdentifier(name, "id", "android");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that is showing is searched first, so its views win over screen views with the
        // same id.
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        view = view != null ? view : activity.findViewById(id);
        if (view != null) {
            view.performClick();
        } else {
            // An id found in no view, including 0, is sent as a menu item.
            activity.onOptionsItemSelected(new RoboMenuItem(id));
        }
    }

    static String show(Activity activity) {
        StringBuilder out = new StringBuilder("screen: " + activity.getTitle());
        if ((activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0) {
            out.append(" [Up]");
        }
        // Requires a platform Toolbar with id toolbar on the screen; its menu items are listed in
        // order.
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            out.append(" [menu ").append(menu.getItem(i).getTitle()).append(']');
        }
        views(activity.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            // Only the latest dialog is printed, and only while it is showing.
            views(dialog.getWindow().getDecorView(), out.append("\ndialog:"));
        }
        return out.append(activity.isFinishing() ? "\n(screen closed)" : "").toString();
    }

    static void views(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A view with no id (getId gives View.NO_ID, -1) is labelled "text".
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "text";
        if (view instanceof WebView) {
            out.append("\n  web page: ").append(shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            out.append("\n  ").append(id).append(": ").append(((TextView) view).getText());
        } else if (view instanceof ImageView && view.getId() > 0) {
            out.append("\n  image: ").append(id);
        }
        // Visits every child in order, depth first.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            views(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
