/*
 * Service that sets the system wallpaper to a randomly chosen bundled drawable and then stops
 * itself. onCreate builds one worker thread, and onStartCommand starts it only on the first
 * command. The running flag matters because starting the same Thread twice throws
 * IllegalThreadStateException.
 */
package com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.podesavanja;

import android.app.Service;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.model.WallpaperDrawables;

import java.io.IOException;
import java.util.Random;

public class BackgroundService extends Service {

    private boolean running;
    private Context context;
    private Thread thread;

    private Runnable worker = new Runnable() {
        @Override
        public void run() {

            setWallpaper();

            stopSelf();
        }
    };

    /**
     * Both bounds are inclusive: Math.random() is in [0,1), so scaling by (max-min+1) and
     * truncating gives 0 to max-min. For 0 and 19 this yields 0 to 19.
     */
    public static int randomInt(int min, int max) {

        Random rand = new Random();

        int randomNum = (int)(Math.random()*(max-min+1)) + min;

        return randomNum;
    }

    int getDrawableId(int position) {
        return new WallpaperDrawables().getDrawableId(position);
    }

    public void setWallpaper() {
        WallpaperManager wallpaperManager = WallpaperManager
                .getInstance(getApplicationContext());

        // The range 0 to 19 covers exactly the twenty ids in WallpaperDrawables.
        int id=randomInt(0, 19);
        int drawableId = getDrawableId(id);
        try {
            // If this throws IOException, the wallpaper stays as it was and the worker still calls
            // stopSelf.
            wallpaperManager.setResource(drawableId);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        this.context = this;
        this.running = false;
        this.thread = new Thread(worker);
    }

    @Override
    public void onDestroy() {
        this.running = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Later start commands on the same instance are ignored while the flag is set.
        if (!this.running) {
            this.running = true;
            this.thread.start();
        }
        return START_STICKY;
    }

}
