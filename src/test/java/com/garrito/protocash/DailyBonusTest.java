/*
 * Runs Daily_bonus against an in-memory BonusBackend on a free local port, which each test points
 * ApiConfig at through the system property. A test stores a login in Session, builds the screen
 * and waits in Start.settle until the status reply is shown. It then checks which of the three
 * bonus buttons and the no-offer image are visible, coded as one string. Claims go through the win
 * dialog's collect button and a 10 s looper wait, after which the backend's balance is read. Each
 * test gets a new backend, and it is stopped afterwards.
 */
package com.garrito.protocash;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import app.core.config.Session;
import backend.BonusBackend;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DailyBonusTest {

    BonusBackend backend;

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the system pick a free port; the only user logs in with the password
        // "secret".
        backend = new BonusBackend(0, "ann@mail.test:secret");
        // Set before any screen is opened, as ApiConfig reads the property only when an ApiConfig
        // is made.
        System.setProperty("protocash.api", "http://127.0.0.1:" + backend.port());
    }

    @After
    public void stopBackend() {
        // stop(0) closes at once without waiting for open exchanges; the next test starts a new
        // backend with empty state.
        backend.stop();
    }

    /**
     * The login is committed before the screen is built so its status request carries it; settle
     * then waits for the answer to be shown.
     */
    Daily_bonus open(String password) throws InterruptedException {
        new Session(RuntimeEnvironment.getApplication()).getEditor()
                .putString("email", "ann@mail.test").putString("password", password).commit();
        Daily_bonus screen = Robolectric.buildActivity(Daily_bonus.class).setup().get();
        Start.settle(screen);
        return screen;
    }

    /**
     * Concatenates the four visibility ints; with VISIBLE 0 and GONE 8, three buttons shown and
     * the image hidden give "0008".
     */
    static String shown(Daily_bonus screen) {
        return "" + screen.bonusButton1.getVisibility() + screen.bonusButton2.getVisibility()
                + screen.bonusButton3.getVisibility() + screen.noOfferImage.getVisibility();
    }

    static final String OPEN = "" + View.VISIBLE + View.VISIBLE + View.VISIBLE + View.GONE;

    @Test
    public void statusPostsTheSessionLoginAndShowsTheOpenBonuses() throws Exception {
        assertEquals(OPEN, shown(open("secret")));
        // A wrong password gets an error answer, and then nothing shows, not even the no-offer
        // image.
        assertEquals("" + View.GONE + View.GONE + View.GONE + View.GONE, shown(open("wrong")));
    }

    @Test
    public void eachBonusIsWonCollectedAndThenShownTakenUntilNoneIsLeft() throws Exception {
        Daily_bonus screen = open("secret");
        View[] buttons = {screen.bonusButton1, screen.bonusButton2, screen.bonusButton3};
        for (int i = 0; i < 3; i++) {
            // Bonus n is worth 10n points: 10, 20 and 30.
            String points = String.valueOf(10 * (i + 1));
            buttons[i].performClick();
            assertEquals(View.GONE, buttons[i].getVisibility());
            assertEquals(points, screen.session.getWinPoints());
            TextView won = ShadowDialog.getLatestDialog().findViewById(R.id.wincointext);
            assertEquals(" Congratulation \n you win " + points + " Point", won.getText().toString());

            ShadowDialog.getLatestDialog().findViewById(R.id.collectid).performClick();
            // Advances the main looper clock by 10 s so that delayed work posted by the collect
            // click runs before the balance is read.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
            Start.settle(screen);
            // The running total is 10*n*(n+1)/2: 10 after the first claim, 30 after the second, 60
            // after the third.
            assertEquals(10 * (i + 1) * (i + 2) / 2, backend.balance("ann@mail.test"));
        }
        assertEquals("" + View.GONE + View.GONE + View.GONE + View.VISIBLE, shown(screen));
        // taken bonuses stay taken for the day
        assertEquals("" + View.GONE + View.GONE + View.GONE + View.VISIBLE, shown(open("secret")));
    }

    @Test
    public void aClaimThatFailsToPostIsReportedAndStopsLoading() throws Exception {
        Daily_bonus screen = open("secret");
        // Calls bonus1 directly with a null View to bring up the win dialog for bonus 1.
        screen.bonus1(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.collectid).performClick();
        // The server stops right after the click, so posting the claim fails; the screen must then
        // hide its progress dialog and show the toast.
        backend.stop();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        Start.settle(screen);
        assertFalse(screen.progressDialog.isShowing());
        assertTrue(ShadowToast.showedToast("Bonus not collected, try again"));
    }

    @Test
    public void infoShowsTheNotice() throws Exception {
        Daily_bonus screen = open("secret");
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.info));
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(" Daily Bonus Notice: !", shadowOf(notice).getTitle().toString());
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // idle lets the dismiss run before isShowing is checked.
        shadowOf(getMainLooper()).idle();
        assertFalse(notice.isShowing());
    }

    @Test
    public void leavingBeforeTheClaimIsPostedCancelsIt() throws Exception {
        // Back and Up must each cancel the claim that is not yet posted. The balance stays 0, and
        // afterwards all three bonuses are still open.
        for (String way : new String[] {"back", "up"}) {
            Daily_bonus screen = open("secret");
            screen.bonus1(null);
            ShadowDialog.getLatestDialog().findViewById(R.id.collectid).performClick();
            if (way.equals("back")) {
                screen.onBackPressed();
            } else {
                screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
            }
            assertTrue(screen.isFinishing());
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
            Start.settle(screen);
            assertEquals(0, backend.balance("ann@mail.test"));
        }
        assertEquals(OPEN, shown(open("secret")));
    }
}
