/*
 * Runs About in Robolectric and checks four things. Up is enabled in the action bar. The about
 * page loads into the web view while the progress dialog shows. The dialog stays up below 100
 * progress and goes at 100. Up finishes the screen.
 */
package com.garrito.protocash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void showsTheAboutPageLoadingUntilDoneAndUpCloses() {
        About about = Robolectric.buildActivity(About.class).setup().get();
        assertTrue((about.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        WebView webView = about.findViewById(R.id.webviewid);
        assertEquals("https://web.example/api/web/p/about.php", shadowOf(webView).getLastLoadedUrl());
        assertTrue(about.progressDialog.isShowing());
        // Any progress below 100, here 60, must leave the dialog showing.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 60);
        assertTrue(about.progressDialog.isShowing());
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertFalse(about.progressDialog.isShowing());

        // android.R.id.home is the id the platform gives the Up button.
        about.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(about.isFinishing());
    }
}
