/*
 * Launches MainActivity the way the launcher would, then waits until every visible grid cell has a
 * drawable and lets the fade-in settle. It then draws the whole window into a bitmap, writes it as
 * a PNG under target, and prints the title and the file path.
 */
package com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app in Robolectric, its host here: run by `mvn -q test -Dtest=Start` (README). It is
 * named outside surefire's test patterns, so the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // The user has allowed storage, as on a device.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        // setup runs create, start and resume, so the grid gets laid out.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        GridView grid = (GridView) activity.findViewById(R.id.gridViewOFF);
        // Reuses the online test's polling, which keeps running the main looper so that image
        // loads delivered to it can complete.
        OnlineWallpaperTest.idleUntil(() -> imagesShown(grid));
        // Lets the fade-in finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View window = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; native graphics mode makes draw produce
        // real pixels.
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        File png = new File("target/start.png").getAbsoluteFile();
        FileOutputStream out = new FileOutputStream(png);
        // PNG is lossless, so the quality value of 100 has no effect.
        shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Title: " + activity.getTitle());
        System.out.println("Screenshot: " + png);
    }

    private static boolean imagesShown(GridView grid) {
        // An empty grid counts as not shown, so the wait cannot end before layout has happened.
        if (grid.getChildCount() == 0) return false;
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Every cell is cast to ImageView, so each child of the grid must be a plain
            // ImageView.
            if (((ImageView) grid.getChildAt(i)).getDrawable() == null) return false;
        }
        return true;
    }
}
