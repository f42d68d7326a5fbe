/*
 * Robolectric tests of the alarm and audio-assist screens that act through Screen. Each test
 * builds a fresh activity, clicks views by their shown text, and advances the main looper's clock
 * with Screen.wait. It then checks counter texts, button visibility and the shadow state of the
 * activity's players: player for the chant and player2 for the alarm sound. Each registered track
 * lasts Screen.TRACK_MS, so a wait of that length lets one playthrough finish and shows whether
 * the sound loops or stops.
 */
package com.valbeza.chantwithprabhupada;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlarmAudioAssistTest {

    /**
     * Runs before every test, so the players in each test can find both raw tracks.
     */
    @Before
    public void tracks() {
        Screen.registerTracks();
    }

    /**
     * setup() takes the activity through create, start and resume before the seconds are typed, so
     * the field holds this text when "+" is first pressed.
     */
    private static NewAlarm alarmWaiting(String seconds) {
        NewAlarm alarm = Robolectric.buildActivity(NewAlarm.class).setup().get();
        ((EditText) alarm.findViewById(R.id.ediText_alarm)).setText(seconds);
        return alarm;
    }

    /**
     * The Stop Alarm button is the sign the tests use for a sounding alarm: GONE while silent,
     * VISIBLE while ringing.
     */
    private static int alarmStop(NewAlarm alarm) {
        return alarm.findViewById(R.id.alarmStop).getVisibility();
    }

    @Test
    public void alarmSoundsOnlyAfterTheTypedSecondsWithoutPlusAndStopHidesIt() {
        NewAlarm alarm = alarmWaiting("5");
        assertEquals(View.GONE, alarmStop(alarm));

        Screen.click(alarm, "+");
        Vibrator vibrator = (Vibrator) alarm.getSystemService(Context.VIBRATOR_SERVICE);
        // The shadow vibrator records the duration of the last vibration, so each "+" press
        // vibrates for 40 ms.
        assertEquals(40L, shadowOf(vibrator).getMilliseconds());
        assertEquals("1", Screen.text(alarm, R.id.textView_count3));
        // Trace: the first press is at 0 ms and the second at 4000 ms. At 8000 ms, 8 s after the
        // first press but only 4 s after the second, nothing plays, so each press restarts the 5 s
        // wait.
        Screen.wait(4000);
        Screen.click(alarm, "+");
        Screen.wait(4000);
        assertNull(alarm.player2);
        assertEquals(View.GONE, alarmStop(alarm));

        // At 9000 ms, 5 s after the last press, the alarm rings hk on player2 and shows the stop
        // button.
        Screen.wait(1000);
        assertEquals(View.VISIBLE, alarmStop(alarm));
        Screen.assertPlaying(alarm.player2, R.raw.hk);
        // After a full track length it still plays, so the alarm sound loops and does not end
        // after one playthrough.
        Screen.wait(Screen.TRACK_MS);
        Screen.assertPlaying(alarm.player2, R.raw.hk);

        Screen.click(alarm, "Stop Alarm");
        assertNull(alarm.player2);
        assertEquals(View.GONE, alarmStop(alarm));
    }

    @Test
    public void alarmCompletedRoundSoundsTheAlarmAndResetsCountAsJapaDoes() {
        // No clock advance happens in this test, so the 60 s countdown never fires and only the
        // round rule can sound the alarm.
        NewAlarm alarm = alarmWaiting("60");
        // 107 presses bring the count to 107. The 108th press wraps the count to 0, adds a round
        // and sounds the alarm at once.
        for (int press = 1; press < 108; press++) {
            Screen.click(alarm, "+");
        }
        assertEquals(View.GONE, alarmStop(alarm));
        Screen.click(alarm, "+");
        assertEquals("0", Screen.text(alarm, R.id.textView_count3));
        assertEquals("1", Screen.text(alarm, R.id.textView_round3));
        assertEquals(View.VISIBLE, alarmStop(alarm));
        Screen.assertPlaying(alarm.player2, R.raw.hk);

        // Each reset is preceded by a press, so there is a nonzero count to clear. Reset Count
        // keeps round 1, and Reset All clears both.
        Screen.click(alarm, "+");
        Screen.click(alarm, "Reset Count");
        assertEquals("0", Screen.text(alarm, R.id.textView_count3));
        assertEquals("1", Screen.text(alarm, R.id.textView_round3));
        Screen.click(alarm, "+");
        Screen.click(alarm, "Reset All");
        assertEquals("0", Screen.text(alarm, R.id.textView_count3));
        assertEquals("0", Screen.text(alarm, R.id.textView_round3));
    }

    @Test
    public void alarmTimeOfNoWholeSecondsStartsNoCountdownAndZeroSoundsAtOnce() {
        // With an empty field, presses still count, but a full minute of waiting sounds nothing,
        // so no countdown was started.
        NewAlarm alarm = alarmWaiting("");
        Screen.click(alarm, "+");
        Screen.click(alarm, "+");
        assertEquals("2", Screen.text(alarm, R.id.textView_count3));
        Screen.wait(60000);
        assertNull(alarm.player2);
        Screen.click(alarm, "Japa");

        // With "0" seconds the first press sounds the alarm with no clock advance at all.
        alarm = alarmWaiting("0");
        Screen.click(alarm, "+");
        Screen.assertPlaying(alarm.player2, R.raw.hk);
        assertEquals(View.VISIBLE, alarmStop(alarm));
    }

    @Test
    public void alarmPlayLoopsTheChantAndStopStopsIt() {
        NewAlarm alarm = alarmWaiting("60");
        Screen.click(alarm, "Play");
        Screen.assertPlaying(alarm.player, R.raw.song);
        Screen.wait(Screen.TRACK_MS);
        Screen.assertPlaying(alarm.player, R.raw.song);
        Screen.click(alarm, "Stop");
        assertNull(alarm.player);
    }

    @Test
    public void alarmLabelsExplainThemselves() {
        // Each label click shows a toast. The expected texts include their trailing space.
        NewAlarm alarm = alarmWaiting("60");
        Screen.click(alarm, "Count:");
        assertEquals("Counting Bead Position... ", ShadowToast.getTextOfLatestToast());
        Screen.click(alarm, "Rounds:");
        assertEquals("Number of Rounds Completed... ", ShadowToast.getTextOfLatestToast());
        Screen.click(alarm, "Alarm Time (s):");
        assertEquals("Time to wait before waking... ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void audioAssistCountsFourPerTrackAndStopsAtTheRoundsTyped() {
        // The setans field holds the number of rounds to play before the assist stops by itself.
        NewAudioAssist assist = Robolectric.buildActivity(NewAudioAssist.class).setup().get();
        ((EditText) assist.findViewById(R.id.setans)).setText("1");

        Screen.click(assist, "Start");
        assertEquals(View.INVISIBLE, assist.findViewById(R.id.button).getVisibility());
        assertEquals(View.VISIBLE, assist.findViewById(R.id.pause).getVisibility());
        Screen.assertPlaying(assist.player, R.raw.song);

        // Each playthrough adds 4 to the count, so one track gives 4.
        Screen.wait(Screen.TRACK_MS);
        assertEquals("4", Screen.text(assist, R.id.present_count));
        // Tracks 2 to 26 make 26 in all, so the count is 26 × 4 = 104. That is short of 108, so no
        // round is done yet and the chant is still playing.
        for (int track = 2; track <= 26; track++) {
            Screen.wait(Screen.TRACK_MS);
        }
        assertEquals("104", Screen.text(assist, R.id.present_count));
        assertEquals("0", Screen.text(assist, R.id.present_set));
        Screen.assertPlaying(assist.player, R.raw.song);

        // The 27th track passes 108 and completes round 1. This equals the 1 typed, so the player
        // is released and Start and Pause swap back.
        Screen.wait(Screen.TRACK_MS);
        assertEquals("1", Screen.text(assist, R.id.present_set));
        assertNull(assist.player);
        assertEquals(View.VISIBLE, assist.findViewById(R.id.button).getVisibility());
        assertEquals(View.INVISIBLE, assist.findViewById(R.id.pause).getVisibility());
    }

    @Test
    public void audioAssistStartWithoutAWholeNumberOfRoundsPlaysNothing() {
        // An empty rounds field makes Start a no-op: no player is created and Start stays visible.
        NewAudioAssist assist = Robolectric.buildActivity(NewAudioAssist.class).setup().get();
        ((EditText) assist.findViewById(R.id.setans)).setText("");
        Screen.click(assist, "Start");
        assertNull(assist.player);
        assertEquals(View.VISIBLE, assist.findViewById(R.id.button).getVisibility());
    }

    @Test
    public void audioAssistPauseAndPlayKeepTheCounts() {
        NewAudioAssist assist = Robolectric.buildActivity(NewAudioAssist.class).setup().get();
        Screen.click(assist, "Start");
        Screen.wait(Screen.TRACK_MS);

        // Pause keeps the player in the PAUSED state instead of releasing it. Five track lengths
        // then pass without changing the count.
        Screen.click(assist, "Pause");
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(assist.player).getState());
        assertEquals(View.INVISIBLE, assist.findViewById(R.id.pause).getVisibility());
        Screen.wait(5 * Screen.TRACK_MS);
        assertEquals("4", Screen.text(assist, R.id.present_count));

        // Counting resumes from 4, so one more track gives 8.
        Screen.click(assist, "Play");
        Screen.assertPlaying(assist.player, R.raw.song);
        Screen.wait(Screen.TRACK_MS);
        assertEquals("8", Screen.text(assist, R.id.present_count));
    }
}
