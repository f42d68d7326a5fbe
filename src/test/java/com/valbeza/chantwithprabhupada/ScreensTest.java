/*
 * Robolectric tests that go over all four screens in the order of SCREENS. They check the Help
 * item and its dialog, that each screen's switching buttons open the named screen in a cleared
 * task, and that a running alarm countdown dies with its screen. They also check that the ad SDK's
 * posted answers give each screen one banner and an interstitial that is shown once on leaving and
 * then replaced. Private ad fields are read by reflection, and Screen.wait(0) lets posted SDK and
 * dialog work run.
 */
package com.valbeza.chantwithprabhupada;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.adcolony.sdk.AdColonyAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** Each screen's switching buttons are worded by the screen they open. */
    private static final Map<String, Class<? extends AppCompatActivity>> SCREENS = new LinkedHashMap<>();

    static {
        // A LinkedHashMap keeps this insertion order, which both the loops and the HELP_TEXTS
        // indexes rely on.
        SCREENS.put("Chanter", NewChanter.class);
        SCREENS.put("Japa", NewJapa.class);
        SCREENS.put("Alarm", NewAlarm.class);
        SCREENS.put("Audio Assist", NewAudioAssist.class);
    }

    /**
     * Entry i is a fragment of the help message of the i-th screen in SCREENS.
     */
    private static final List<String> HELP_TEXTS = Arrays.asList("slow and festive chants", "'Refresh' : To reset count",
            "'Alarm Time' : Set the time", "Set the number of rounds");

    private static AppCompatActivity open(Class<? extends AppCompatActivity> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /**
     * getDeclaredField looks only in the activity's own class, not its superclasses, and throws if
     * no field has this name.
     */
    private static Object field(Object activity, String name) throws Exception {
        Field field = activity.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(activity);
    }

    @Test
    public void helpItemOfTheActionBarOpensEachScreensHelp() {
        int screen = 0;
        for (Class<? extends AppCompatActivity> type : SCREENS.values()) {
            AppCompatActivity activity = open(type);
            Toolbar bar = activity.findViewById(androidx.appcompat.R.id.action_bar);
            assertEquals("Help", bar.getMenu().findItem(R.id.more).getTitle().toString());
            // performIdentifierAction runs the Help item as a tap would and returns true when the
            // item was handled.
            assertTrue(bar.getMenu().performIdentifierAction(R.id.more, 0));

            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("Help", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
            String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
            assertTrue(message, message.contains(HELP_TEXTS.get(screen++)));
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Screen.wait(0);
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void switchingButtonsOpenTheNamedScreenAsTheOnlyOne() {
        // The masked comparison requires all three flags and allows any others.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION;
        for (Class<? extends AppCompatActivity> from : SCREENS.values()) {
            AppCompatActivity activity = open(from);
            for (Map.Entry<String, Class<? extends AppCompatActivity>> to : SCREENS.entrySet()) {
                // A screen is never switched to itself.
                if (to.getValue() == from) {
                    continue;
                }
                Screen.click(activity, to.getKey());
                // getNextStartedActivity takes the oldest started intent off the queue, so each
                // click is checked against its own intent.
                Intent started = shadowOf(activity).getNextStartedActivity();
                assertEquals(to.getValue().getName(), started.getComponent().getClassName());
                assertEquals(flags, started.getFlags() & flags);
            }
        }
    }

    @Test
    public void leavingAlarmCancelsItsRunningCountdown() {
        Screen.registerTracks();
        NewAlarm alarm = (NewAlarm) open(NewAlarm.class);
        ((EditText) alarm.findViewById(R.id.ediText_alarm)).setText("5");
        // The press starts a 5 s countdown. After Reset Count and leaving for Japa, a wait of 10
        // s, twice the alarm time, passes without sound.
        Screen.click(alarm, "+");
        Screen.click(alarm, "Reset Count");
        Screen.click(alarm, "Japa");
        Screen.wait(10000);
        assertNull(alarm.player2);
        assertEquals(View.GONE, alarm.findViewById(R.id.alarmStop).getVisibility());

        // A second run leaves through the lifecycle alone, down to destroy, with no click. The
        // alarm must stay silent here too.
        ActivityController<NewAlarm> back = Robolectric.buildActivity(NewAlarm.class).setup();
        ((EditText) back.get().findViewById(R.id.ediText_alarm)).setText("5");
        Screen.click(back.get(), "+");
        back.pause().stop().destroy();
        Screen.wait(10000);
        assertNull(back.get().player2);
    }

    @Test
    public void everyScreenShowsOneBannerAndShowsEachLoadedInterstitialOnce() throws Exception {
        for (Class<? extends AppCompatActivity> type : SCREENS.values()) {
            AppCompatActivity activity = open(type);
            LinearLayout colony = activity.findViewById(R.id.colony);
            // The banner layout holds exactly one ad view once setup has run the SDK's posted
            // fill.
            assertEquals(1, colony.getChildCount());
            assertTrue(colony.getChildAt(0) instanceof AdColonyAdView);

            Object loaded = field(activity, "interstitialAdColony");
            assertNotNull(loaded);
            assertEquals(true, field(activity, "isInterstitialLoaded"));
            // Any switching button shows the interstitial. The Chanter screen has no Chanter
            // button, so it uses Japa.
            Screen.click(activity, type == NewChanter.class ? "Japa" : "Chanter");
            assertEquals(false, field(activity, "isInterstitialLoaded"));
            // Running the posted close lets a new interstitial be requested and filled. The new
            // one is a different object, and the loaded flag is set again.
            Screen.wait(0);
            Object next = field(activity, "interstitialAdColony");
            assertNotSame(loaded, next);
            assertEquals(true, field(activity, "isInterstitialLoaded"));
        }
    }
}
