/*
 * Lets the user claim up to three daily bonuses, each behind a button whose visibility mirrors
 * server state. loadBonusStatus posts the stored email and password and shows or hides the three
 * buttons from the reply. Tapping a button hides it, writes a value to Session and opens a win
 * dialog. The dialog's collect view shows an interstitial and starts a ten second timer whose
 * finish calls claimBonus, which then reloads the status. The single countDownTimer field holds
 * the pending claim and is cancelled when the user leaves the screen; ads try AppLovin first, with
 * Unity Ads as the fallback.
 */
package com.garrito.protocash;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.unity3d.ads.UnityAds;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import app.core.config.ApiConfig;
import app.core.config.Session;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Daily_bonus extends AppCompatActivity {

    public Session session;
    public ApiConfig apiConfig;
    public ProgressDialog progressDialog;
    /**
     * Holds the most recent claim timer. Each collect tap overwrites it, and the home, back and
     * destroy paths cancel it and reset it to null so no claim fires after the user leaves.
     */
    public CountDownTimer countDownTimer = null;

    public Button bonusButton1, bonusButton2, bonusButton3;

    public ImageView noOfferImage;

    /**
     * Interstitial preloaded in onCreate and shown by showAppLovinAd; it stays null until the load
     * listener receives one.
     */
    public AppLovinAd ad;
    public Toolbar toolbar;

    /**
     * Number of bonuses the last status reply reported as not claimable. It is reset to 0 before
     * each count, and a count of 3 shows the no-offer image.
     */
    public int claimedBonuses = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_daily_bonus);

        session = new Session(this);
        apiConfig = new ApiConfig();

        //Set the toolbar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        //Progress Dialog
        progressDialog = new ProgressDialog(this, R.style.Theme_MyDialog);
        // Cancelable, so the user can dismiss a slow status request.
        progressDialog.setCancelable(true); // set cancelable to true
        progressDialog.setMessage("Loading..."); // set message
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();
        // Called after the dialog is shown because both the success and error callbacks of the
        // request dismiss it. The buttons are looked up further down, which still works because
        // Volley delivers the reply on the main thread, and that can only happen after onCreate
        // has returned.
        loadBonusStatus();

        // Preloads an AppLovin interstitial into the ad field; a failed load is ignored here and
        // leaves ad null.
        AppLovinSdk.getInstance(this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                Daily_bonus.this.ad = appLovinAd;
            }

            @Override
            public void failedToReceiveAd(int errorCode) {

            }
        });
        // Unity Ads is initialised early so it can be ready when showUnityAd is reached as the
        // fallback.
        UnityAds.initialize(this, session.getUnityGameId());
        bonusButton1 = findViewById(R.id.bonus1);
        bonusButton2 = findViewById(R.id.bonus2);
        bonusButton3 = findViewById(R.id.bonus3);
        noOfferImage = findViewById(R.id.noffer);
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
            finish();
            // finish does not stop a running CountDownTimer, so it is cancelled here to keep a
            // pending claim from firing.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            return true;
        }

        if (id == R.id.info){
            showBonusInfo();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Hides the button at once so it cannot be tapped twice, then commits a value under the
     * spinwine key before showing the dialog. bonus2 and bonus3 do the same with 20 and 30.
     */
    public void bonus1(View v) {
        bonusButton1.setVisibility(View.GONE);
        session.getEditor().putString("spinwine", "10").commit();
        showBonus1Dialog();
    }
    public void bonus2(View v) {
        bonusButton2.setVisibility(View.GONE);
        session.getEditor().putString("spinwine", "20").commit();
        showBonus2Dialog();
    }
    public void bonus3(View v) {
        bonusButton3.setVisibility(View.GONE);
        session.getEditor().putString("spinwine", "30").commit();
        showBonus3Dialog();
    }

    /**
     * Posts the session credentials to bonusStatusUrl and drives the three buttons from the
     * d_bonus1 to d_bonus3 fields. The string Claim shows a button; any other value hides it and
     * counts it as claimed. Example: Claim, done, done shows only the first button and ends with
     * claimedBonuses at 2, so the no-offer image is not touched.
     */
    public void loadBonusStatus() {
        StringRequest API = new StringRequest(Request.Method.POST, apiConfig.bonusStatusUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    progressDialog.dismiss();

                    JSONObject jsonObject = new JSONObject(response);
                    // When error is true, nothing in the UI changes apart from the dismissed
                    // dialog.
                    if (!jsonObject.getBoolean("error")) {
                        claimedBonuses = 0;
                        if (jsonObject.getString("d_bonus1").equals("Claim")) {
                            bonusButton1.setVisibility(View.VISIBLE);
                        } else {
                            bonusButton1.setVisibility(View.GONE);
                            claimedBonuses++;
                        }

                        if (jsonObject.getString("d_bonus2").equals("Claim")) {
                            bonusButton2.setVisibility(View.VISIBLE);
                        } else {
                            bonusButton2.setVisibility(View.GONE);
                            claimedBonuses++;
                        }

                        if (jsonObject.getString("d_bonus3").equals("Claim")) {
                            bonusButton3.setVisibility(View.VISIBLE);
                        } else {
                            bonusButton3.setVisibility(View.GONE);
                            claimedBonuses++;
                        }

                        // The image is only ever made visible here; nothing in this class hides it
                        // again.
                        if (claimedBonuses >= 3) {
                            noOfferImage.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(Daily_bonus.this, "Could not load the bonus status", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("email", session.getEmail());
                params.put("password", session.getPassword());

                return params;
            }
        };
        // A new request queue is built on every call rather than shared.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
     // Waits up to 50000 ms per attempt, with Volley's default retry count and backoff multiplier.
     API.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(API);
    }

    /**
     * Posts one claim with the given points and way label to addBonusUrl, together with the email,
     * password, stored location and fcmAppId. Both outcomes below end in loadBonusStatus: success
     * refreshes the buttons from the server. A network error shows a toast and reloads, so a
     * button hidden on tap reappears if the server still offers it.
     */
    public final void claimBonus(final String points, final String way) {
        StringRequest API = new StringRequest(Request.Method.POST, apiConfig.addBonusUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    progressDialog.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    // On an error reply the status is not reloaded, so the tapped button stays
                    // hidden until the screen loads its status again.
                    if (!jsonObject.getBoolean("error")) {
                        loadBonusStatus();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(Daily_bonus.this, "Bonus not collected, try again", Toast.LENGTH_LONG).show();
                loadBonusStatus();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("email", session.getEmail());
                params.put("points", points);
                params.put("way", way);
                params.put("locationa", session.getLocation());
                params.put("FCM_APP_ID",apiConfig.fcmAppId);
                params.put("password", session.getPassword());

                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        API.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(API);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending claim timer so its onFinish cannot call claimBonus against a
        // destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onBackPressed() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // The interstitial is requested before super.onBackPressed finishes the activity.
        showInterstitialAd();

        super.onBackPressed();

    }

    /**
     * Opens a full-screen, non-cancelable win dialog showing session.getWinPoints, whose collect
     * view is the only way out. Collecting shows the progress dialog and an interstitial, then
     * claims after 10000 ms with the label Daily_bonus1, so the claim is sent while the ad is on
     * screen or after it.
     */
    public void showBonus1Dialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.win_layout);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView coinText = dialog.findViewById(R.id.wincointext);
        coinText.setText(" Congratulation \n you win " + session.getWinPoints() + " Point");
        View collectext = dialog.findViewById(R.id.collectid);
        collectext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                progressDialog.show();
                dialog.dismiss();
                showInterstitialAd();
                // Runs 10000 ms in total with 1000 ms ticks; the ticks do nothing, and only
                // onFinish matters.
                countDownTimer = new CountDownTimer(10000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {


                    }

                    @Override
                    public void onFinish() {
                        claimBonus(session.getWinPoints(), "Daily_bonus1");
                    }
                }.start();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Follows the same flow as showBonus1Dialog with the label Daily_bonus2, except that the
     * progress dialog is not shown while the timer runs.
     */
    public void showBonus2Dialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.win_layout);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView coinText = dialog.findViewById(R.id.wincointext);
        coinText.setText(" Congratulation \n you win " + session.getWinPoints() + " Point");
        View collectext = dialog.findViewById(R.id.collectid);
        collectext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog.dismiss();
                showInterstitialAd();
                countDownTimer = new CountDownTimer(10000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {


                    }

                    @Override
                    public void onFinish() {
                        claimBonus(session.getWinPoints(), "Daily_bonus2");
                    }
                }.start();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Follows the same flow as showBonus1Dialog, claiming with the label Daily_bonus3.
     */
    public void showBonus3Dialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.win_layout);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView coinText = dialog.findViewById(R.id.wincointext);
        coinText.setText(" Congratulation \n you win " + session.getWinPoints() + " Point");
        View collectext = dialog.findViewById(R.id.collectid);
        collectext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                progressDialog.show();
                dialog.dismiss();
                showInterstitialAd();
                countDownTimer = new CountDownTimer(10000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {


                    }

                    @Override
                    public void onFinish() {
                        claimBonus(session.getWinPoints(), "Daily_bonus3");
                    }
                }.start();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Shows a dismissible notice explaining the bonuses; its only button closes it.
     */
    public void showBonusInfo() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.bell_ic);
        builder.setMessage("Take the daily bonus. Bee Cash is giving you some bonus points every day that you can easily collect. You can collect 3 bonuses every day. \nYou will see an ad to double the bonus you get by clicking the bonus button.If you do not want to double the bonus, you can take the bonus by clicking the\n Collect button.  ");
        builder.setTitle(" Daily Bonus Notice: !");
        builder.setCancelable(true);
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Every interstitial request in this class goes through here to showAppLovinAd.
     */
    public void showInterstitialAd() {
       showAppLovinAd();
    }

    /**
     * Shows the preloaded ad in an AppLovin interstitial dialog, then attaches listeners. The load
     * listener sends a failed load to the Unity fallback, and the display callback starts a
     * two-minute timer whose callbacks are empty.
     */
    public void showAppLovinAd() {
        AppLovinInterstitialAdDialog interstitialAdDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
        interstitialAdDialog.showAndRender(ad);
        interstitialAdDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                new CountDownTimer(120000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {

                    }
                }.start();
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {


            }
        });
        interstitialAdDialog.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {

            }

            @Override
            public void failedToReceiveAd(int i) {
                fallBackToUnityAd();
            }
        });
    }

    public void fallBackToUnityAd() {
        showUnityAd();
    }
    /**
     * Shows a Unity ad when one is ready. Otherwise it requests an interstitial again through
     * showInterstitialAd and re-initialises Unity Ads with the session game id, so a later attempt
     * can find one ready.
     */
    public void showUnityAd() {
        if (UnityAds.isReady()) {
            UnityAds.show(this);
        } else {
            showInterstitialAd();
            UnityAds.initialize(this, session.getUnityGameId());        }
    }
}
