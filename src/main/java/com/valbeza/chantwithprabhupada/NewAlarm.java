/*
 * Runs a japa bead counter with an inactivity alarm. Each '+' tap vibrates, advances the bead
 * count, rolls 108 beads into one round, and restarts a countdown of the number of seconds typed
 * in the alarm field; if the countdown finishes before the next tap, check() stops the background
 * chant and loops an alarm sound with a visible stop button. Both MediaPlayers share stopPlayer(),
 * which releases them and hides that button. AdColony is configured in onCreate before a banner
 * and an interstitial are requested, and the reset and navigation buttons show a loaded
 * interstitial before doing their work.
 */
package com.valbeza.chantwithprabhupada;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class NewAlarm extends AppCompatActivity {

    /**
     * Alarm sound player; null when silent, built by startPlayer2 and released by stopPlayer.
     */
    MediaPlayer player2;
    /**
     * Background chant player with the same lifecycle, built by startPlayer.
     */
    MediaPlayer player;
    TextView c3;
    TextView t3;
    Button aStop;
    /**
     * Bead position within the current round, kept in 0..107 by plus3; total3 counts completed
     * rounds.
     */
    int count3=0;
    int total3=0;
    // 1 once a countdown has been started, and 0 again when '+' could start none
    int countdownStarted=0;
    CountDownTimer countDownTimer;
    /**
     * Set from the alarm field at each countdown start and lowered by every tick.
     */
    long timeLeftInMillis;

    private AdColonyInterstitial interstitialAdColony;
    private AdColonyAdOptions interstitialAdOptions;
    private AdColonyAdView bannerAdColony;
    private static final String APP_ID = "YOUR_ADCOLONY_APP_ID";
    /**
     * Static, so it is shared by every instance of this activity in the process. It is set when an
     * interstitial is delivered and cleared once one is shown, so each delivered ad is shown at
     * most once.
     */
    private static boolean isInterstitialLoaded = false;
    private static final String BANNER_ZONE_ID = "YOUR_BANNER_ZONE_ID";
    private static final String INTERSTITIAL_ZONE_ID = "YOUR_INTERSTITIAL_ZONE_ID";

    /**
     * Both zones requested later in this class are listed here for AdColony.configure.
     */
    public static final String[] AD_UNIT_Zone_Ids = new String[] {
            BANNER_ZONE_ID,
            INTERSTITIAL_ZONE_ID
    };

    private LinearLayout bannerContainer;
    private AdColonyInterstitialListener interstitialListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.activity_new_alarm);

        aStop = findViewById(R.id.alarmStop);

        // Configuration runs first so the banner and interstitial requests that follow go to a
        // configured SDK.
        initColonySdk();
        initBannerAd();
        initInterstitialAd();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.alarm,menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the help item is handled here; every other item falls through to the superclass.
        if(item.getItemId()==R.id.more)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle("Help")
                    .setCancelable(true)
                    .setMessage("'+' : To count japa.\n" +
                            "'Refresh' : To reset count.\n" +
                            "'Play' : To hear Srila Prabhupada in background\n" +
                            "'Stop' : To stop sound\n" +
                            "'Alarm Time' : Set the time to alert you if you lose concentration while chanting. It is 'Maximum Time Between Two + Clicks'")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        // The empty listener means OK only dismisses the dialog.
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            return true;

        }
        return super.onOptionsItemSelected(item);
    }


    private void initColonySdk() {
        // Keep-screen-on is enabled through the SDK options.
        AdColonyAppOptions appOptions = new AdColonyAppOptions()
                .setKeepScreenOn(true);
        AdColony.configure(getApplication(), appOptions, APP_ID, AD_UNIT_Zone_Ids);
    }

    private void initBannerAd() {
        bannerContainer = findViewById(R.id.colony);
        AdColonyAdViewListener listener = new AdColonyAdViewListener() {
            @Override
            public void onRequestFilled(AdColonyAdView ad) {
                // A newly delivered banner replaces the previous one, so the container holds at
                // most one banner.
                if (bannerContainer.getChildCount() > 0) {
                    bannerContainer.removeView(bannerAdColony);
                }
                bannerContainer.addView(ad);
                bannerAdColony = ad;
            }


        };
        AdColonyAdOptions adOptions = new AdColonyAdOptions();
        AdColony.requestAdView(BANNER_ZONE_ID, listener, AdColonyAdSize.BANNER, adOptions);
    }

    private void initInterstitialAd() {
        interstitialListener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
                // Keeping the ad and the flag lets the showInterstitial buttons display it later.
                interstitialAdColony = ad;
                isInterstitialLoaded = true;
            }

            @Override
            public void onClosed(AdColonyInterstitial ad) {
                super.onClosed(ad);
                // After an interstitial closes, a new one is requested with the same listener and
                // options, so another can be ready for the next button press.
                AdColony.requestInterstitial(INTERSTITIAL_ZONE_ID,interstitialListener,interstitialAdOptions);
            }
        };

        // Options are kept in a field so onClosed can reuse them for the next request.
        interstitialAdOptions = new AdColonyAdOptions();
        AdColony.requestInterstitial(INTERSTITIAL_ZONE_ID,interstitialListener,interstitialAdOptions);
    }

    private void startCountDown() {
        EditText newAlarmTime = findViewById(R.id.ediText_alarm);
        // The field holds whole seconds. For example "30" gives 30 * 1000 = 30000 ms. The 1000L
        // keeps the product in long arithmetic. Text that is not an int starts no countdown.
        try {
            timeLeftInMillis=Integer.parseInt(newAlarmTime.getText().toString())*1000L;
        } catch (NumberFormatException e) {
            countdownStarted = 0;
            return;
        }

        // Ticks arrive every 1000 ms and only record the time left; onFinish means no '+' tap came
        // within the allotted seconds.
        countDownTimer = new CountDownTimer(timeLeftInMillis, 1000) {
            @Override
            public void onTick(long l) {
                timeLeftInMillis = l;
            }

            @Override
            public void onFinish() {
                timeLeftInMillis = 0;
                check();
            }
        }.start();
    }

    public void check() {
            // With 0 seconds the first countdown finishes inside start(), before it is assigned.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // stopPlayer silences the chant and any earlier alarm and hides the stop button, so
            // the alarm starts fresh and the button is shown again afterwards.
            stopPlayer();
            startPlayer2();
            aStop.setVisibility(View.VISIBLE);
    }

    private void startPlayer2() {
        // stopPlayer has already set player2 to null, so the test below always passes and each
        // call creates a new player.
        stopPlayer();
        if (player2 == null) {
            player2 = MediaPlayer.create(this, R.raw.hk);
            // Restarting from the completion listener makes the alarm sound loop until
            // stopPlayer() releases it; the stop button is shown again after each restart.
            player2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    startPlayer2();
                    aStop.setVisibility(View.VISIBLE);
                }
            });
        }
        player2.start();
    }

    public void plus3(View view) {
        shakeItBaby();
        // Each tap cancels the running countdown, so at most one countdown is active and the full
        // time restarts from this tap.
        if(countdownStarted==1){
            countDownTimer.cancel();
        }

        // The views are looked up again on every tap rather than cached.
        t3 = findViewById(R.id.textView_round3);
        c3 = findViewById(R.id.textView_count3);
        count3++;
        // 108 beads make one round
        if (count3 == 108) {
            total3++;
            count3 = 0;
            // Finishing a round also sounds the alarm. For example, a count of 107 plus one tap
            // gives 108, so total3 rises by 1, count3 returns to 0 and check() starts the alarm
            // sound.
            check();
        }
        c3.setText(String.valueOf(count3));
        t3.setText(String.valueOf(total3));
        // The flag is set before startCountDown, which puts it back to 0 if the field does not
        // hold a valid int.
        countdownStarted = 1;
        startCountDown();
    }

    public void play3(View view) {
        startPlayer();
    }

    private void startPlayer() {
        // Stopping first also silences a sounding alarm, and it leaves player null so a new chant
        // player is always built.
        stopPlayer();
        if (player == null) {
            player = MediaPlayer.create(this, R.raw.song);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Restarting on completion loops the chant until stopPlayer releases it.
                    startPlayer();
                }
            });
        }
        player.start();
    }

    public void stop3(View view) {
        // Stops both the chant and the alarm, since stopPlayer releases both players.
        stopPlayer();
    }

    private void stopPlayer() {
        if (player != null) {
            player.release();
            player = null;

        }
        if(player2!=null){
            player2.release();
            player2=null;

        }
        // The stop button is hidden whenever both players have been released.
        aStop.setVisibility(View.GONE);
    }

    public void showInterstitialCount3(View view) {
        // An ad is shown only if one has been delivered and not yet shown; the count is reset in
        // either case.
        if (interstitialAdColony != null) {
            if (isInterstitialLoaded) {
                interstitialAdColony.show();
                isInterstitialLoaded = false;
            }
        }
        resetCount3();
    }

    /**
     * Only the bead position is cleared; completed rounds are kept.
     */
    public void resetCount3() {
        c3 = findViewById(R.id.textView_count3);
        count3 = 0;
        c3.setText(String.valueOf(count3));

    }

    public void showInterstitialTotal3(View view) {
        if (interstitialAdColony != null) {
            if (isInterstitialLoaded) {
                interstitialAdColony.show();
                isInterstitialLoaded = false;
            }
        }
        resetTotal3();
    }

    /**
     * Clears both the bead position and the completed rounds, then updates both labels.
     */
    public void resetTotal3() {
        t3 = findViewById(R.id.textView_round3);
        c3 = findViewById(R.id.textView_count3);
        count3 = 0;
        total3 = 0;
        c3.setText(String.valueOf(count3));
        t3.setText(String.valueOf(total3));

    }

    /**
     * Once plus3 has started a countdown, it is cancelled so the alarm does not fire after this
     * screen is left, even when the count shown is back to 0.
     */
    public void showInterstitialAlCh(View view) {
        if(countdownStarted==1){
            countDownTimer.cancel();
        }
        if (interstitialAdColony != null) {
            if (isInterstitialLoaded) {
                interstitialAdColony.show();
                isInterstitialLoaded = false;
            }
        }
        // NEW_TASK with CLEAR_TASK starts the chant screen in a fresh task, finishing this
        // activity and any others in its task; NO_ANIMATION skips the transition.
        Intent toAlChant = new Intent(this, NewChanter.class);
        toAlChant.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(toAlChant);
    }

    /**
     * Does the same steps as showInterstitialAlCh but opens NewJapa.
     */
    public void showInterstitialAlJ(View view) {
        if(countdownStarted==1){
            countDownTimer.cancel();
        }
        if (interstitialAdColony != null) {
            if (isInterstitialLoaded) {
                interstitialAdColony.show();
                isInterstitialLoaded = false;
            }
        }
        Intent toAlJapa = new Intent(this, NewJapa.class);
        toAlJapa.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(toAlJapa);
    }

    /**
     * Does the same steps as showInterstitialAlCh but opens NewAudioAssist.
     */
    public void showInterstitialAlAu(View view) {
        if(countdownStarted==1){
            countDownTimer.cancel();
        }
        if (interstitialAdColony != null) {
            if (isInterstitialLoaded) {
                interstitialAdColony.show();
                isInterstitialLoaded = false;
            }
        }
        Intent toAlAud = new Intent(this, NewAudioAssist.class);
        toAlAud.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(toAlAud);
    }


    /**
     * Each help_ handler shows a short toast centred on the screen.
     */
    public void help_count3(View v) {
        Toast toast= Toast.makeText(this,"Counting Bead Position... ",Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }

    public void help_round3(View v) {
        Toast toast= Toast.makeText(this,"Number of Rounds Completed... ",Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }

    public void help_time3(View v) {
        Toast toast= Toast.makeText(this,"Time to wait before waking... ",Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }

    /**
     * Gives a 40 ms vibration on every '+' tap: API 26 and later use a one-shot VibrationEffect,
     * and older versions use vibrate(long).
     */
    private void shakeItBaby() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(VibrationEffect.createOneShot(40, VibrationEffect.DEFAULT_AMPLITUDE));
        }
        else {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(40);
        }
    }

    @Override
    protected void onStop() {
        // Both sounds are released whenever the screen stops being visible, while any running
        // countdown is left alone.
        stopPlayer();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The countdown is left running while the screen is only stopped, so the alarm can still
        // wake the chanter, but it must not sound once the screen is gone.
        if(countdownStarted==1){
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
