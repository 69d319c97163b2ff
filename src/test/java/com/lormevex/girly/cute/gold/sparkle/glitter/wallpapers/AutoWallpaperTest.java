/*
 * Robolectric tests for the automatic wallpaper feature. The first test covers the Podesavanja
 * screen: the interval summary, the Save button, the PrefsHelper keys CEKIRANO and VREME that Save
 * writes, and the AlarmManager alarm it arms or cancels. The second follows the chain from a boot
 * broadcast to the alarm, to AlarmReceiver, to BackgroundService, and checks that the service sets
 * one of the WallpaperDrawables ids and then stops itself. The save helper builds a new activity
 * on every call, so each call starts from whatever is stored at that moment.
 */
package com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.ListPreference;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.model.WallpaperDrawables;
import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.podesavanja.AlarmReceiver;
import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.podesavanja.BackgroundService;
import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.podesavanja.Podesavanja;
import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.podesavanja.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AutoWallpaperTest {

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the app's AlarmManager, so scheduled alarms can be inspected and fired without
     * waiting for them.
     */
    final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    /** Ticks or unticks the box and presses Save. */
    static Podesavanja save(boolean tick, String interval) {
        Podesavanja settings = Robolectric.buildActivity(Podesavanja.class).setup().get();
        ListView list = settings.getListView();
        // Clicking row 0 toggles the checkbox, so it is clicked only when the current state
        // differs from the wanted one; a blind click would turn an already-ticked box off.
        if (tick != ((android.preference.CheckBoxPreference) settings.findPreference("checkbox_preference")).isChecked()) {
            shadowOf(list).performItemClick(0);
        }
        if (interval != null) {
            // As ListPreference does on a choice in its dialog.
            ListPreference lista = (ListPreference) settings.findPreference("lista");
            // The interval is a string of seconds; passing null skips this call, so the list keeps
            // whatever value it already holds.
            lista.getOnPreferenceChangeListener().onPreferenceChange(lista, interval);
        }
        ListAdapter rows = list.getAdapter();
        // Save is taken to be the last row of the preference list; getView builds that row so that
        // its click handler can run.
        rows.getView(rows.getCount() - 1, null, list).performClick();
        return settings;
    }

    @Test
    public void theSummaryFollowsTheChoiceAndSaveArmsOrCancelsTheAlarm() {
        Podesavanja settings = Robolectric.buildActivity(Podesavanja.class).setup().get();
        ListPreference interval = (ListPreference) settings.findPreference("lista");
        // With nothing stored, the summary shows the default choice.
        assertEquals("2 hours", interval.getSummary());

        settings = save(true, "86400");
        assertEquals("1 day", ((ListPreference) settings.findPreference("lista")).getSummary());
        assertEquals("Auto Wallpaper ON.", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());
        // VREME holds seconds: 86400 seconds is one day, and the alarm interval below is that
        // value times 1000, which is 86,400,000 ms.
        assertEquals(86400, new PrefsHelper().getInt2(app, "VREME"));
        assertTrue(new PrefsHelper().getBoolean2(app, "CEKIRANO"));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(86400 * 1000L, alarm.getIntervalMs());
        // The alarm's PendingIntent must target AlarmReceiver; that is what links Save to the
        // service start checked in the other test.
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        save(false, null);
        assertEquals("Auto Wallpaper OFF.", ShadowToast.getTextOfLatestToast());
        assertFalse(new PrefsHelper().getBoolean2(app, "CEKIRANO"));
        // Unticking and saving cancels the alarm, so no alarm is left scheduled.
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void theAlarmSetsABundledWallpaperAndBootRearmsOnlyWhenOn() throws Exception {
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        app.sendBroadcast(boot);
        shadowOf(Looper.getMainLooper()).idle();
        // With CEKIRANO unset, a boot broadcast must not arm anything.
        assertNull(alarms.peekNextScheduledAlarm());

        // The same boot broadcast, now with the feature on and 1800 s (30 minutes) stored, arms an
        // alarm of 1,800,000 ms.
        new PrefsHelper().putBoolean2(app, "CEKIRANO", true);
        new PrefsHelper().putInt2(app, "VREME", 1800);
        app.sendBroadcast(boot);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(1800 * 1000L, alarm.getIntervalMs());

        // Firing the alarm runs AlarmReceiver, which only records a service start; the service
        // itself is built by hand below.
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BackgroundService.class.getName(), started.getComponent().getClassName());

        BackgroundService service = Robolectric.buildService(BackgroundService.class, started).create().startCommand(0, 1).get();
        // Polls up to 100 times with 50 ms between checks, 5 s in all, until the service stops
        // itself, which marks its work as done.
        for (int i = 0; i < 100 && !shadowOf(service).isStoppedBySelf(); i++) Thread.sleep(50);
        assertTrue(shadowOf(service).isStoppedBySelf());
        // ShadowWallpaperManager keeps the last resource id it was given in a static field, which
        // is read here by reflection.
        int wallpaper = ReflectionHelpers.getStaticField(ShadowWallpaperManager.class, "homeScreenResId");
        assertTrue(Arrays.asList(new WallpaperDrawables().drawableIds).contains(wallpaper));
    }
}
