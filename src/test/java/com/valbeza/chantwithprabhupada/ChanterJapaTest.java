/*
 * Robolectric tests of the chanter and japa screens that act through Screen and advance time by
 * whole track lengths. The chanter tests check that the slow and festive chants never play
 * together. They also check that each chant keeps looping on a fresh player while the old one
 * ends, and that leaving the screen releases whatever plays. The japa tests check the 40 ms
 * vibration and the count wrapping into rounds after 107. They also check the two reset buttons,
 * looping play and stop, and the label toasts.
 */
package com.valbeza.chantwithprabhupada;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChanterJapaTest {

    @Before
    public void tracks() {
        Screen.registerTracks();
    }

    @Test
    public void chanterPlaysOneChantAtATimeLoopsAndStopsWhenLeft() {
        // The controller is kept so that the test can later drive the screen through pause and
        // stop.
        ActivityController<NewChanter> controller = Robolectric.buildActivity(NewChanter.class).setup();
        NewChanter chanter = controller.get();

        Screen.click(chanter, "Slow Chant");
        MediaPlayer first = chanter.player;
        Screen.assertPlaying(first, R.raw.song);
        Screen.wait(Screen.TRACK_MS);
        Screen.assertPlaying(chanter.player, R.raw.song);
        // After one track the screen's current player plays song while the first player is in END.
        // The first player is therefore released on completion and a new one starts the same
        // chant.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());

        // Starting the festive chant releases the slow one, so player is null while player2 plays
        // hk.
        Screen.click(chanter, "Festive Chant");
        assertNull(chanter.player);
        Screen.assertPlaying(chanter.player2, R.raw.hk);
        Screen.wait(Screen.TRACK_MS);
        Screen.assertPlaying(chanter.player2, R.raw.hk);

        MediaPlayer festive = chanter.player2;
        // Leaving the screen through pause and stop ends player2 and clears the field.
        controller.pause().stop();
        assertNull(chanter.player2);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(festive).getState());
    }

    @Test
    public void japaPlusVibratesCountsAndWrapsAfter107() {
        NewJapa japa = Robolectric.buildActivity(NewJapa.class).setup().get();

        Screen.click(japa, "+");
        Vibrator vibrator = (Vibrator) japa.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(40L, shadowOf(vibrator).getMilliseconds());
        assertEquals("1", Screen.text(japa, R.id.textView_count));
        assertEquals("0", Screen.text(japa, R.id.textView_round));

        // Presses 2 to 107 raise the count to 107 with no round. The 108th press wraps the count
        // to 0 and sets round 1.
        for (int press = 2; press < 108; press++) {
            Screen.click(japa, "+");
        }
        assertEquals("107", Screen.text(japa, R.id.textView_count));
        Screen.click(japa, "+");
        assertEquals("0", Screen.text(japa, R.id.textView_count));
        assertEquals("1", Screen.text(japa, R.id.textView_round));
    }

    @Test
    public void japaResetCountKeepsRoundsAndResetAllClearsBoth() {
        NewJapa japa = Robolectric.buildActivity(NewJapa.class).setup().get();
        // 110 presses complete one round at press 108 and leave a count of 2, which Reset Count
        // then clears while keeping round 1.
        for (int press = 0; press < 110; press++) {
            Screen.click(japa, "+");
        }

        Screen.click(japa, "Reset Count");
        assertEquals("0", Screen.text(japa, R.id.textView_count));
        assertEquals("1", Screen.text(japa, R.id.textView_round));
        Screen.click(japa, "+");
        assertEquals("1", Screen.text(japa, R.id.textView_count));

        Screen.click(japa, "Reset All");
        assertEquals("0", Screen.text(japa, R.id.textView_count));
        assertEquals("0", Screen.text(japa, R.id.textView_round));
        // A single press after Reset All leaves rounds at 0, because a round needs 108 presses.
        Screen.click(japa, "+");
        assertEquals("0", Screen.text(japa, R.id.textView_round));
    }

    @Test
    public void japaPlayLoopsTheChantAndStopStopsIt() {
        NewJapa japa = Robolectric.buildActivity(NewJapa.class).setup().get();
        // Stop is clicked while nothing plays; the click must not fail before Play is tested.
        Screen.click(japa, "Stop");

        Screen.click(japa, "Play");
        Screen.assertPlaying(japa.player, R.raw.song);
        Screen.wait(Screen.TRACK_MS);
        Screen.assertPlaying(japa.player, R.raw.song);

        // A reference to the playing player is kept so the test can check that Stop ends it rather
        // than only dropping the field.
        MediaPlayer playing = japa.player;
        Screen.click(japa, "Stop");
        assertNull(japa.player);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
    }

    @Test
    public void japaLabelsExplainThemselves() {
        NewJapa japa = Robolectric.buildActivity(NewJapa.class).setup().get();
        Screen.click(japa, "Count:");
        assertEquals("Counting Bead Position... ", ShadowToast.getTextOfLatestToast());
        Screen.click(japa, "Rounds:");
        assertEquals("Number of Rounds Completed... ", ShadowToast.getTextOfLatestToast());
    }
}
