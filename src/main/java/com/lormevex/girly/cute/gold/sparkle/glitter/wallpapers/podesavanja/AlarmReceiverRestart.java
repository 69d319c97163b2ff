/*
 * After the device boots, restarts the repeating AlarmReceiver broadcast, because alarms do not
 * survive a reboot. It reads the on/off flag and interval (in seconds) that Podesavanja saved
 * through PrefsHelper.
 */
package com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.podesavanja;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class AlarmReceiverRestart extends BroadcastReceiver {
    
    @Override
    public void onReceive(Context context, Intent intent) {
        PrefsHelper ph = new PrefsHelper();
        // Defaults to false, so nothing is scheduled unless the user has saved the setting as on.
        boolean enabled = ph.getBoolean2(context,"CEKIRANO");
        // Defaults to 7200 seconds when never saved; multiplied by 1000 below, that is 7,200,000
        // ms, or two hours.
        int interval = ph.getInt2(context, "VREME");

        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            Intent i = new Intent(context, AlarmReceiver.class);
            // The same target class and request code 0 as in Podesavanja give a matching
            // PendingIntent, so cancelling there also stops this alarm.
            PendingIntent sender = PendingIntent.getBroadcast(context, 0, i, 0);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (enabled)
                am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), interval*1000, sender);
        }
    }
}
