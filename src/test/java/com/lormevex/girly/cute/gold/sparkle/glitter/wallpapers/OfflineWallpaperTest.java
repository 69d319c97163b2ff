/*
 * Robolectric tests of ActivityFullSlikaOff, the viewer for bundled wallpapers. A grid tap passes
 * its position as the "slika" extra, the pager opens at that position, and the set, share and save
 * buttons act on the file that universal-image-loader cached for the page on screen. Native
 * graphics mode is on, so bitmaps really decode and encode; this lets assertWallpaper compare
 * pixels of the written JPEG with the original drawable. Files are written to a folder under
 * external storage, which OnlineWallpaperTest also checks.
 */
package com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.activity.ActivityFullSlikaOff;
import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.activity.MainActivity;
import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.model.WallpaperDrawables;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.viewpagerindicator.CirclePageIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OfflineWallpaperTest {

    static File folder() {
        // The app's output folder: share writes shared.jpg here, and save writes a copy with its
        // own name.
        return new File(Environment.getExternalStorageDirectory(), "Pictures/Girly Gold Glitter Wallpapers");
    }

    /** Taps grid cell 4, opens what the tap started and swipes to the next page. */
    static ActivityFullSlikaOff openFifthThenSwipe() {
        ActivityFullSlikaOff.currentPosition = 0; // as in a new process: the statics outlive a test
        MainActivity main = MainActivityTest.launch(true);
        GridView grid = (GridView) main.findViewById(R.id.gridViewOFF);
        // Position 4 is the fifth cell, and the intent carries it as "slika".
        grid.performItemClick(null, 4, 0);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(4, opened.getIntExtra("slika", -1));
        ActivityFullSlikaOff full = Robolectric.buildActivity(ActivityFullSlikaOff.class, opened).setup().get();
        ViewPager pager = (ViewPager) full.findViewById(R.id.pager);
        assertEquals(4, pager.getCurrentItem());
        // Moving to page 5 is the change that the later checks expect the position, the indicator
        // and the buttons to follow.
        pager.setCurrentItem(5);
        return full;
    }

    static String cachedPath(int position) {
        return ImageLoader.getInstance().getDiskCache().get("drawable://" + new WallpaperDrawables().getDrawableId(position)).getPath();
    }

    static void assertWallpaper(int position, File file) throws IOException {
        // The reference colour is the drawable's corner pixel, while the saved image is sampled at
        // its centre. Each channel may differ by at most 7 to allow for JPEG loss; for example,
        // red 200 against 207 passes and against 208 fails.
        int expected = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(),
                new WallpaperDrawables().getDrawableId(position)).getPixel(0, 0);
        byte[] jpeg = Files.readAllBytes(file.toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        int actual = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        assertTrue(Math.abs(Color.red(expected) - Color.red(actual)) < 8
                && Math.abs(Color.green(expected) - Color.green(actual)) < 8
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 8);
    }

    @Test
    public void aTapOpensThatWallpaperAndASwipeMovesThePositionAndIndicator() {
        ActivityFullSlikaOff full = openFifthThenSwipe();
        assertEquals(5, ActivityFullSlikaOff.currentPosition);
        CirclePageIndicator indicator = (CirclePageIndicator) full.findViewById(R.id.indicator);
        // mCurrentPage is private to CirclePageIndicator, so it is read by reflection.
        assertEquals(5, (int) ReflectionHelpers.<Integer>getField(indicator, "mCurrentPage"));
    }

    @Test
    public void setWallpaperAttachesTheCachedFileAndOnlyOkCloses() {
        ActivityFullSlikaOff full = openFifthThenSwipe();
        full.findViewById(R.id.fab1).performClick();
        ShadowActivity.IntentForResult sent = shadowOf(full).getNextStartedActivityForResult();
        // Request code 1 is the code the viewer's result handling responds to.
        assertEquals(1, sent.requestCode);
        assertEquals(Intent.ACTION_ATTACH_DATA, sent.intent.getAction());
        assertEquals("image/*", sent.intent.getType());
        // The data URI points at the disk-cache file for position 5, not at the drawable resource.
        assertEquals("file://" + cachedPath(5), sent.intent.getDataString());

        // A cancelled result leaves the viewer open; only RESULT_OK shows the toast and finishes
        // the activity.
        shadowOf(full).receiveResult(sent.intent, Activity.RESULT_CANCELED, null);
        assertFalse(full.isFinishing());
        shadowOf(full).receiveResult(sent.intent, Activity.RESULT_OK, null);
        assertEquals("You have successfully changed your wallpaper.", ShadowToast.getTextOfLatestToast());
        assertTrue(full.isFinishing());
    }

    @Test
    public void shareWritesSharedJpgAndSaveWritesANamedCopy() throws IOException {
        ActivityFullSlikaOff full = openFifthThenSwipe();
        full.findViewById(R.id.fab2).performClick();
        File shared = new File(folder(), "shared.jpg");
        // The file already exists when the click returns, so it can be checked before the chooser
        // is looked at.
        assertWallpaper(5, shared);
        Intent chooser = shadowOf(full).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(shared), share.getParcelableExtra(Intent.EXTRA_STREAM));

        full.findViewById(R.id.fab3).performClick();
        String path = cachedPath(5);
        // The saved name is eight characters of the cache file name with its last two dropped: a
        // cache name ending in 12345678ab gives 12345678.jpg.
        assertWallpaper(5, new File(folder(), path.substring(path.length() - 10, path.length() - 2) + ".jpg"));
        assertEquals("Image saved.", ShadowToast.getTextOfLatestToast());
    }
}
