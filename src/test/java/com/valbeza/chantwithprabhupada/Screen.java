/*
 * Helpers that run only on Robolectric's paused main looper. A click searches the activity's view
 * tree for a TextView whose whole text equals the given words, checks that it is visible on
 * screen, and performs the click. wait runs every posted task and timer that falls due within the
 * given span, which is how tests step through countdowns and track completions. registerTracks
 * gives both raw tracks a fixed length, and assertPlaying checks a player's state and source.
 */
package com.valbeza.chantwithprabhupada;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** Drives a screen as a user would: clicks the shown view with a given text, reads texts and sound. */
final class Screen {

    /**
     * The length, in milliseconds, given to every registered track.
     */
    static final int TRACK_MS = 1000;

    /** Host set-up: Robolectric plays only media it is told of. */
    static void registerTracks() {
        // Each track is keyed by the android.resource URI of the app's package and raw id. The
        // MediaInfo arguments are the track length and a preparation delay of 0.
        for (int raw : new int[] {R.raw.song, R.raw.hk}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + BuildConfig.APPLICATION_ID + "/" + raw),
                    new ShadowMediaPlayer.MediaInfo(TRACK_MS, 0));
        }
    }

    static void assertPlaying(MediaPlayer player, int raw) {
        // A player only passes when it is STARTED and also set to the expected raw resource.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertEquals(raw, shadowOf(player).getSourceResId());
    }

    static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, view);
        // isShown fails for a view that is hidden itself or under a hidden parent, so a test
        // cannot click a button the user could not see.
        assertTrue(text + " is hidden", view.isShown());
        view.performClick();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void wait(int millis) {
        // The paused main looper's clock moves forward by millis and runs everything that falls
        // due; 0 runs only work that is already pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Searches depth first and returns the first TextView whose whole text matches, or null. The
     * match is exact, so "Stop" does not find "Stop Alarm".
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
