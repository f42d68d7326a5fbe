/*
 * Counts japa beads by tap, rolling every 108 taps into one round, with optional looping of the
 * song recording and banner and full-screen ads from the AdColony SDK. plus vibrates briefly,
 * advances count and total, and writes both to their text views. The two reset actions show a
 * loaded full-screen ad, if there is one, before clearing either the bead count alone or both
 * counters. Playback loops by building a new player on each completion until stop or onStop
 * releases it. The navigation actions show an ad the same way and then replace the task with
 * another screen.
 */
package com.valbeza.chantwithprabhupada;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class NewJapa extends AppCompatActivity {

    MediaPlayer player;
    TextView c, t;
    /**
     * count is the bead position in the current round, kept from 0 to 107, and total is the number
     * of rounds finished; both start at 0 with each new instance.
     */
    int count = 0, total = 0;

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
        setContentView(R.layout.activity_new_japa);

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
        getMenuInflater().inflate(R.menu.japa, menu);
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
            builder1.setMessage("'+' : To count japa.\n'Refresh' : To reset count.\n'Play' : To hear Srila Prabhupada in background\n'Stop' : To stop sound");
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
                // Requests the next interstitial as soon as one is closed, so a later reset or
                // navigation can show a fresh ad.
                AdColony.requestInterstitial(INTERSTITIAL_ZONE_ID,interstitialListener,interstitialAdOptions);
            }
        };

        interstitialAdOptions = new AdColonyAdOptions();
        AdColony.requestInterstitial(INTERSTITIAL_ZONE_ID,interstitialListener,interstitialAdOptions);
    }

    public void play(View v) {
        startPlayer();
    }

    private void startPlayer() {
        // Stopping first means a second Play press restarts the recording from its start instead
        // of creating a second player alongside the first.
        stopPlayer();
        if (player == null) {
            player = MediaPlayer.create(this, R.raw.song);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Each completion releases the finished player and builds a new one, so the
                    // recording loops until stop or onStop releases it.
                    startPlayer();
                }
            });
        }
        player.start();
    }

    public void stop(View v) {
        stopPlayer();
    }

    private void stopPlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void plus(View v) {

        // The short vibration gives feedback on every tap, before the count changes.
        shakeItBaby();

        t = findViewById(R.id.textView_round);

        c = findViewById(R.id.textView_count);

        // The count is incremented first and then compared. With count at 107, a tap makes it 108,
        // adds 1 to total and sets count back to 0, so the display shows 0 to 107 and never 108.
        if(++count==108) {++total;count=0;}

        c.setText(String.valueOf(count));

        t.setText(String.valueOf(total));

    }

    public void showInterstitialCount(View view) {

        if(interstitialAdColony != null && isInterstitialLoaded) {
            interstitialAdColony.show();
            isInterstitialLoaded = false;
        }

        // The reset runs whether or not an ad was shown.
        resetCount();
    }

    public void resetCount() {

        // t is looked up but left unchanged here, so the round total stays on screen while only
        // the bead count is cleared.
        t = findViewById(R.id.textView_round);

        c = findViewById(R.id.textView_count);

        count=0;

        c.setText(String.valueOf(count));

    }

    public void showInterstitialTotal(View view) {
        if(interstitialAdColony != null && isInterstitialLoaded) {
            interstitialAdColony.show();
            isInterstitialLoaded = false;
        }
        resetTotal();
    }

    public void resetTotal() {

        t = findViewById(R.id.textView_round);

        c = findViewById(R.id.textView_count);

        // Unlike resetCount, this clears both counters and rewrites both views.
        count=0; total=0;

        c.setText(String.valueOf(count));

        t.setText(String.valueOf(total));

    }

    public void showInterstitialJCh(View view) {
        // The ad is shown only when one is filled and not yet used; clearing the flag keeps the
        // same interstitial from being shown twice.
        if(interstitialAdColony != null && isInterstitialLoaded) {
            interstitialAdColony.show();
            isInterstitialLoaded = false;
        }
        // NEW_TASK with CLEAR_TASK clears the current task, so this screen and its counters are
        // not kept on the back stack.
        startActivity(new Intent(this,NewChanter.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
    }

    public void showInterstitialJAu(View view) {
        if(interstitialAdColony != null && isInterstitialLoaded) {
            interstitialAdColony.show();
            isInterstitialLoaded = false;
        }
        startActivity(new Intent(this,NewAudioAssist.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
    }

    public void showInterstitialJAl(View view) {
        if(interstitialAdColony != null && isInterstitialLoaded) {
            interstitialAdColony.show();
            isInterstitialLoaded = false;
        }
        startActivity(new Intent(this,NewAlarm.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
    }

    public void help_count(View view) {
        Toast toast = Toast.makeText(this, "Counting Bead Position... ", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void help_round(View view) {
        Toast toast = Toast.makeText(this, "Number of Rounds Completed... ", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private void shakeItBaby() {

        // API level 26 and above take a VibrationEffect; older levels use the plain vibrate call,
        // and both paths buzz for 40 ms.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(VibrationEffect.createOneShot(40, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(40);}

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only playback stops on leaving; count and total stay in the fields for as long as this
        // instance lives.
        stopPlayer();
    }
}
