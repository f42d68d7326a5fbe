/*
 * Plays one recording over and over and counts along with it, four per playback, until a typed
 * number of rounds is done, and shows banner and full-screen ads from the AdColony SDK. init reads
 * the round target, resets the counters through stopPlayer and starts playback. Each completion
 * callback advances the count, rolls it into the round counter at 104, and then either replays or
 * stops. start and paus resume and pause the same player and swap the Play and Pause buttons. The
 * three showInterstitial methods show a loaded full-screen ad, if there is one, then replace the
 * task with another screen; onStop releases the player.
 */
package com.valbeza.chantwithprabhupada;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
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

public class NewAudioAssist extends AppCompatActivity {

    /**
     * set is the number of rounds to finish, i the rounds finished and j the count within the
     * round; stopPlayer sets all three to 0, and init then reads set afresh from the text field.
     */
    int set = 16, i = 0, j = 0;
    EditText edit_set;
    TextView count_set, set_set;
    Button Play, Pause, Button;
    MediaPlayer player;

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
        // The layout has to be in place before the ad setup, because initBannerAd looks up the
        // banner container in it.
        setContentView(R.layout.activity_new_audio_assist);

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
        getMenuInflater().inflate(R.menu.audioassist, menu);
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
            builder1.setMessage("Set the number of rounds and chant along with Srila Prabhupada.");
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
        // Configures the SDK with both zone ids before the banner and interstitial requests that
        // onCreate makes right after.
        AdColonyAppOptions appOptions = new AdColonyAppOptions().setKeepScreenOn(true);
        AdColony.configure(getApplication(),appOptions,APP_ID,AD_UNIT_Zone_Ids);
    }

    private void initBannerAd(){
        bannerContainer = findViewById(R.id.colony);
        AdColonyAdViewListener bannerListener = new AdColonyAdViewListener() {
            @Override
            public void onRequestFilled(AdColonyAdView adView) {
                // Removes the previous banner before adding the new one, so a refill leaves only
                // one ad in the container.
                if (bannerContainer.getChildCount() > 0) {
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
                // Requests the next interstitial as soon as one is closed, so a later navigation
                // can show a fresh ad; onRequestFilled then sets the flag again.
                AdColony.requestInterstitial(INTERSTITIAL_ZONE_ID,interstitialListener,interstitialAdOptions);
            }
        };

        interstitialAdOptions = new AdColonyAdOptions();
        AdColony.requestInterstitial(INTERSTITIAL_ZONE_ID,interstitialListener,interstitialAdOptions);
    }

    public void init(View v) {
        Pause = findViewById(R.id.pause);
        Button = findViewById(R.id.button);

        // Releases any running player and zeroes set, i and j before the new target is read, so
        // each press starts a run from round 0; it also shows the start button, which the lines
        // below hide again.
        stopPlayer();

        Toast.makeText(this, "Jay Prabhupada... ", Toast.LENGTH_SHORT).show();
        edit_set = findViewById(R.id.setans);
        // Empty or non-numeric text starts nothing. A target of 0 stops after the first playback,
        // because the check i == set already holds then.
        try {
            set = Integer.parseInt(edit_set.getText().toString().trim());
        } catch (NumberFormatException e) {
            return;
        }
        set_set = findViewById(R.id.present_set);
        set_set.setText(String.valueOf(i));
        count_set = findViewById(R.id.present_count);
        count_set.setText(String.valueOf(j));
        Button.setVisibility(View.INVISIBLE);
        Pause.setVisibility(View.VISIBLE);
        startPlayera();
    }

    public void start(View v) {
        Play = findViewById(R.id.play);
        Pause = findViewById(R.id.pause);
        Play.setVisibility(View.INVISIBLE);
        Pause.setVisibility(View.VISIBLE);
        // If paus left the player in place, this resumes it where it stopped; if stopPlayer has
        // released it, a new player starts from the beginning with set still 0.
        startPlayera();
    }

    public void paus(View v) {
        Play = findViewById(R.id.play);
        Pause = findViewById(R.id.pause);
        Play.setVisibility(View.VISIBLE);
        Pause.setVisibility(View.INVISIBLE);
        // The null check covers a press before any playback has started or after the player was
        // released.
        if (player != null) {
            player.pause();
        }
    }

    private void startPlayera() {
        if (player == null) {
            // The completion listener is attached only when the player is created, so resuming a
            // paused player keeps the single listener it already has.
            player = MediaPlayer.create(this, R.raw.song);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    set_set = findViewById(R.id.present_set);
                    set_set.setText(String.valueOf(i));
                    // Each finished playback adds 4 to the count; the round display is written
                    // before the round check, so it still shows the old round.
                    j = j + 4;
                    count_set = findViewById(R.id.present_count);
                    count_set.setText(String.valueOf(j));
                    // Example with set = 1: completions 1 to 26 show counts 4 to 104. At the 26th,
                    // j reaches 104, so i becomes 1 and j becomes -4. The 27th completion shows
                    // round 1 and count 0, and i == set then stops the run.
                    if (i == set) {
                        stopPlayer();
                    } else {
                        // j is set to -4 so that the next completion's +4 shows 0 for the new
                        // round.
                        if(j==104) {i++;j=-4;}
                        // The player is not null here, so this only calls start again on the same
                        // completed player, which replays the recording from its beginning.
                        startPlayera();
                    }
                }
            });
        }
        player.start();
    }

    private void stopPlayer() {
        if (player != null) {
            // Nulling the field after release makes the next startPlayera build a new player with
            // a fresh listener.
            player.release();
            player = null;
        }
        Play = findViewById(R.id.play);
        Pause = findViewById(R.id.pause);
        Button = findViewById(R.id.button);
        Button.setVisibility(View.VISIBLE);
        Play.setVisibility(View.INVISIBLE);
        Pause.setVisibility(View.INVISIBLE);
        // Zeroing set as well as the counters means a later start press that creates a new player
        // ends after one playback, until init reads a new target.
        i = 0;
        j = 0;
        set = 0;
    }

    public void showInterstitialAuCh(View view) {
        // The ad is shown only when one is filled and not yet used, and the flag is cleared so the
        // same interstitial is not shown twice; navigation happens either way.
        if(interstitialAdColony != null && isInterstitialLoaded) {
            interstitialAdColony.show();
            isInterstitialLoaded = false;
        }
        // NEW_TASK with CLEAR_TASK clears the current task, so this screen is not kept on the back
        // stack, and its onStop releases the player.
        startActivity(new Intent(this,NewChanter.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
    }

    public void showInterstitialAuJ(View view) {
        if(interstitialAdColony != null && isInterstitialLoaded) {
            interstitialAdColony.show();
            isInterstitialLoaded = false;
        }
            startActivity(new Intent(this,NewJapa.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
    }
    public void showInterstitialAuAl(View view) {
        if(interstitialAdColony != null && isInterstitialLoaded) {
            interstitialAdColony.show();
            isInterstitialLoaded = false;
        }
            startActivity(new Intent(this,NewAlarm.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping here also resets the counters and the target, so leaving the screen ends the
        // run.
        stopPlayer();
    }

}
