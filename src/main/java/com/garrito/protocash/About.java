/*
 * Shows an about page in a WebView under a toolbar with an up button, with a StartApp ad shown
 * when the screen opens. onCreate sets up the ad SDK, the toolbar, a blocking progress dialog and
 * the WebView, in that order. The WebChromeClient then drives the dialog from page-load progress,
 * so the dialog stays up until the page reports 100 percent. The options menu handles only the
 * home arrow, which closes the activity.
 */
package com.garrito.protocash;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import app.core.config.Session;

public class About extends AppCompatActivity {

    public Session session;
    public Toolbar toolbar;

    public ProgressDialog progressDialog;
    public StartAppAd startAppAd;

    /**
     * JavaScript is switched on for the WebView below, so the lint warning about it is suppressed
     * for this method.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called before StartAppSDK.init so the SDK starts without its splash screen.
        StartAppAd.disableSplash();

        setContentView(R.layout.activity_about);

        String UrL4 = "https://backend.example/api/v1" + "/userLogin.php";

        String UrL3 = "https://backend.example/api/v1" + "/userRegister.php";

        String UrL5 = "https://backend.example/api/v1" + "/app-api.php";

        String UrL6 = "https://backend.example/api/v1" + "/getuserdata.php";

        String UrL7 = "https://backend.example/api/v1" + "/passwordreset.php";

        String UrL_top_user = "https://backend.example/api/v1" + "/topuserlist.php";

        String url_pay_request = "https://backend.example/api/v1" + "/paymentrequest.php";

        String Url_link = "https://backend.example/api/v1" + "/link.php";

        String url_link = "https://backend.example/api/v1" + "/link2.php";

        String url_updt_scor = "https://backend.example/api/v1" + "/updratescor.php";

        String url_context = "https://backend.example/api/v1" + "/userpaymentlist.php";

        String quiz_sub = "https://backend.example/api/v1" + "/quiz.php";

        String url_history = "https://backend.example/api/v1" + "/history.php";

        session = new Session(this);

        // Runs before the StartAppAd is created, so the ad object works against an initialised SDK
        // using the app id kept in Session.
        StartAppSDK.init(this, session.getStartAppId(), true);

        startAppAd = new StartAppAd(this);

        startAppAd.loadAd();
        // showAd follows loadAd at once, so whether an ad appears depends on what the SDK has
        // ready at that moment.
        startAppAd.showAd();

        //Set the toolbar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar is non-null here only because setSupportActionBar ran just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        //Progress Dialog
        progressDialog = new ProgressDialog(this, R.style.Theme_MyDialog);
        // Not cancelable, so the user cannot dismiss the dialog; only the progress callback below
        // reaching 100 closes it.
        progressDialog.setCancelable(false); // set cancelable to false
        progressDialog.setMessage("Loading..."); // set message
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();

        // Webview
        WebView webView = findViewById(R.id.webviewid);

        webView.requestFocus();
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.setSoundEffectsEnabled(true);
        webView.loadUrl("https://web.example/api/web/p/about.php");
        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // Any value below 100 shows the dialog again, so a later page load inside the
                // WebView brings the loading overlay back; exactly 100 dismisses it.
                if (progress < 100)
                {
                    progressDialog.show();
                }
                if(progress == 100)
                {
                    progressDialog.dismiss();
                }
            }

        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.info, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The up arrow closes this activity rather than navigating to a declared parent.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
