/*
 * Holds process-wide state: on creation it stores the application context in a static field and
 * configures the shared ImageLoader singleton that the adapters and the full-screen viewer use to
 * fetch images. getAppContext and isNetworkAvailable depend on onCreate having run first, since
 * the static context is null until then. Analytics trackers are built on demand and cached per
 * TrackerName in an instance map that only the synchronized getTracker touches.
 */
package com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class App extends Application {

    public static final String TAG = App.class.getSimpleName();
    /**
     * Set in onCreate; static so code with no Context of its own, such as isNetworkAvailable, can
     * still reach system services.
     */
    private static Context appContext;
    /**
     * Cache filled by getTracker, one entry per TrackerName; read and written only under that
     * method's lock.
     */
    HashMap<TrackerName, Tracker> trackers = new HashMap<TrackerName, Tracker>();
    private static App instance;
    @Override
    @TargetApi(9)
    public void onCreate() {

        super.onCreate();
        App.appContext = getApplicationContext();
        instance = this;
        // Done in onCreate so the setup is finished before any adapter asks ImageLoader for an image.
        initImageLoader(getApplicationContext());

    }
    public static Context getAppContext() {
        return App.appContext;
    }

    /**
     * Builds the configuration and hands it to the shared ImageLoader; every later displayImage or
     * loadImageSync call uses these disk-cache and queue settings.
     */
    public static void initImageLoader(Context context) {

        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);

        config.threadPriority(3);

        // Keeps one decoded size per URI in memory, so a grid thumbnail and a larger copy of the
        // same image replace each other rather than both staying cached.
        config.denyCacheImageMultipleSizesInMemory();
        // Disk files are named by the MD5 of the URI; the viewer later finds them with
        // getDiskCache().get(uri) using the same URI string.
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
        // LIFO: the most recently requested image loads first, so cells scrolled into view are
        // served before ones already scrolled past.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();

        ImageLoader.getInstance().init(config.build());
    }

    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }

    // trackers are created lazily, one per kind
    public synchronized Tracker getTracker(TrackerName trackerId) {
        // Example: the first call with GLOBAL_TRACKER builds from R.xml.global_tracker and stores
        // it; a second call skips this block and returns the stored instance.
        if (!trackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t;
            if (trackerId == TrackerName.APP_TRACKER) {
                t = analytics.newTracker("UA-XXXXXXXX-X");
            } else if (trackerId == TrackerName.GLOBAL_TRACKER) {
                t = analytics.newTracker(R.xml.global_tracker);
            } else {
                t = analytics.newTracker(R.xml.global_tracker);
            }
            trackers.put(trackerId, t);

        }
        return trackers.get(trackerId);

    }
    public static boolean isNetworkAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) App.getAppContext().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Only null-ness is tested: a null active network means no connection, and any returned
        // network counts as available.
        if (conMgr.getActiveNetworkInfo() != null) {
            return true;
        } else {
            return false;
        }
    }


}
