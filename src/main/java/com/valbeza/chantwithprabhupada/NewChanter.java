/*
 * Loops one of two recordings without end, from the song or the hk resource, and shows banner and
 * full-screen ads from the AdColony SDK. Each play button first releases both players, so at most
 * one recording plays at a time. The completion callback calls the same start method again, which
 * releases the finished player and builds a new one. The three showInterstitial methods show a
 * loaded full-screen ad, if there is one, then replace the task with another screen. onStop
 * releases whichever player is running.
 */
package com.valbeza.chantwithprabhupada;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;

public class NewChanter extends AppCompatActivity {

    //Player declaration

    MediaPlayer player;
    /**
     * player plays the song recording and player2 the hk recording; stopPlayer releases and nulls
     * both of them.
     */
    MediaPlayer player2;

    //Ad Colony

    private LinearLayout bannerContainer;
    private static final String APP_ID = "YOUR_ADCOLONY_APP_ID";
    private static final String BANNER_ZONE_ID = "YOUR_ADCOLONY_BANNER_ZONE_ID";
    private static final String INTERSTITIAL_ZONE_ID = "YOUR_ADCOLONY_INTERSTITIAL_ZONE_ID";
    public static final String[] AD_UNIT_Zone_Ids = {BANNER_ZONE_ID, INTERSTITIAL_ZONE_ID};
    /**
     * Static, so one flag is shared by every instance of this activity; it turns true when an
     * interstitial is filled and false once one is shown.
     */
    private static boolean isInterstitialLoaded = false;
    private AdColonyAdView bannerAdColony;
    private AdColonyInterstitial interstitialAdColony;
    private AdColonyAdOptions interstitialAdOptions;
    private AdColonyInterstitialListener interstitialListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initBannerAd looks up the banner container in it.
        setContentView(R.layout.activity_new_chanter);

        //Ad Colony SDK Initialized
        initColonySdk();

        //Ad Colony Banner Request
        initBannerAd();

        //Ad Colony Interstitial/Video Request
        initInterstitialAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.chanter, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.more) {

            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
            builder1.setTitle("Help");
            builder1.setCancelable(true);
            builder1.setMessage("Choose between slow and festive chants of Srila Prabhupada to hear while engaged in other activities.");
            builder1.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });

            AlertDialog dialog = builder1.create();
            dialog.show();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void initColonySdk(){

        AdColonyAppOptions appOptions = new AdColonyAppOptions().setKeepScreenOn(true);
        AdColony.configure(getApplication(),appOptions,APP_ID,AD_UNIT_Zone_Ids);

    }

    private void initBannerAd(){
        bannerContainer = findViewById(R.id.colony);
        AdColonyAdViewListener bannerListener = new AdColonyAdViewListener() {
            @Override
            public void onRequestFilled(AdColonyAdView adView) {
                if (bannerContainer.getChildCount() > 0) {
                    // Removes the previous banner before adding the new one, so a refill leaves
                    // one ad in the container.
                    bannerContainer.removeView(bannerAdColony);
                }
                bannerContainer.addView(adView);
                bannerAdColony = adView;
            }
        };

        AdColonyAdOptions adOptions = new AdColonyAdOptions();
        AdColony.requestAdView(BANNER_ZONE_ID, bannerListener, AdColonyAdSize.BANNER,adOptions);

    }

    private void initInterstitialAd(){
        interstitialListener = new AdColonyInterstitialListener(){
            @Override
            public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
                interstitialAdColony = adColonyInterstitial;
                isInterstitialLoaded = true;
            }

            @Override
            public void onClosed(AdColonyInterstitial adColonyInterstitial) {
                super.onClosed(adColonyInterstitial);
                // Requests the next interstitial as soon as one is closed, so the flag can turn
                // true again for a later navigation.
                AdColony.requestInterstitial(INTERSTITIAL_ZONE_ID,interstitialListener,interstitialAdOptions);
            }
        };

        interstitialAdOptions = new AdColonyAdOptions();
        AdColony.requestInterstitial(INTERSTITIAL_ZONE_ID,interstitialListener,interstitialAdOptions);
    }

    //Playing various chants

    public void play_cont(View v) {
        // startPlayer repeats this stop, so switching recordings never leaves the other one
        // playing.
        stopPlayer();
        startPlayer();
    }

    public void play_cont2(View v) {
        stopPlayer();
        startPlayer2();
    }

    private void startPlayer() {
        // Because stopPlayer runs first, player is always null at the check below, so every call
        // builds a new player and listener.
        stopPlayer();
        if (player == null) {
            player = MediaPlayer.create(this, R.raw.song);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Each completion releases the finished player and starts a new one from the
                    // beginning, so the recording loops until stopPlayer is called from outside
                    // this listener.
                    startPlayer();
                }
            });
        }
        player.start();
    }

    private void startPlayer2() {
        // As in startPlayer, this releases both players, so player2 is rebuilt on every loop and
        // the song player is never left running.
        stopPlayer();
        if (player2 == null) {
            player2 = MediaPlayer.create(this, R.raw.hk);
            player2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    startPlayer2();
                }
            });
        }
        player2.start();
    }

    private void stopPlayer() {
        // Both players are released so that either start method begins from a clean state; the
        // null checks let this run when nothing is playing.
        if (player != null) {
            player.release();
            player = null;
        }
        if (player2 != null) {
            player2.release();
            player2 = null;
        }
    }

    //For Audio Assist
    public void showInterstitialChAu(View view) {
        // The ad is shown only when one is filled and not yet used; clearing the flag keeps the
        // same interstitial from being shown twice, and navigation happens either way.
        if(interstitialAdColony != null && isInterstitialLoaded) {
            interstitialAdColony.show();
            isInterstitialLoaded = false;
        }
            // NEW_TASK with CLEAR_TASK clears the current task, so this screen is not kept on the
            // back stack.
            startActivity(new Intent(NewChanter.this, NewAudioAssist.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
    }

    //For Japa
    public void showInterstitialChJ(View view) {
        if(interstitialAdColony != null && isInterstitialLoaded) {
            interstitialAdColony.show();
            isInterstitialLoaded = false;
        }
        startActivity(new Intent(NewChanter.this,NewJapa.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
    }

    //For Alarm
    public void showInterstitialChAl(View view) {
        if(interstitialAdColony != null && isInterstitialLoaded) {
            interstitialAdColony.show();
            isInterstitialLoaded = false;
        }
        startActivity(new Intent(NewChanter.this,NewAlarm.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen ends the loop; otherwise the completion callback would keep
        // restarting playback after the screen is gone.
        stopPlayer();
    }
}
