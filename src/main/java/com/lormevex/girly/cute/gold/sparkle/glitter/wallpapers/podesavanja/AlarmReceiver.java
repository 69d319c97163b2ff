/*
 * Turns each alarm broadcast into a plain startService call; the new intent carries only the
 * component, so BackgroundService gets no interval or extras from the alarm.
 */
package com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.podesavanja;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the repeating alarm armed by Podesavanja and AlarmReceiverRestart, and starts
 * BackgroundService, which sets a random bundled wallpaper.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, BackgroundService.class));
    }
}
