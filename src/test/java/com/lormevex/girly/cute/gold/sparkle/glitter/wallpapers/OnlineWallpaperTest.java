/*
 * Robolectric tests of the online side: the More online list filled from the server at base_url,
 * the copy of that list kept in FavoriteStorage, and the set, share and save buttons of
 * ActivityFullSlikaOn. The serve helper starts stubs/WallpaperServer.java as a separate JVM,
 * serving a temp folder of bundled PNGs on the port taken from base_url, and waits until it
 * accepts connections; each test destroys that process in a finally block. Results arrive
 * asynchronously, so idleUntil alternates sleeping with running the main looper until a condition
 * holds. Online share and save go through DownloadManager, whose shadow records the requests
 * instead of downloading anything.
 */
package com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.activity.ActivityFullSlikaOn;
import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.activity.MainActivity;
import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.adapters.ImageListAdapter;
import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.model.Slide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class OnlineWallpaperTest {

    /**
     * Read from the app's resources, so the tests reach the same host and port that the app uses.
     */
    static final String BASE_URL = RuntimeEnvironment.getApplication().getString(R.string.base_url);

    /** Opens More online from the drawer. */
    static ListView moreOnline(MainActivity main) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_on, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The online fragment's list uses the listViewOFF id.
        return (ListView) main.findViewById(R.id.listViewOFF);
    }

    static ArrayList<String> openedLinks(MainActivity main, ListView list, int row) {
        // The row is passed as both the position and the id.
        list.performItemClick(null, row, row);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityFullSlikaOn.class.getName(), opened.getComponent().getClassName());
        // The tapped row is sent as SLIKAON and the full list of links as LISTALINKOVA.
        assertEquals(row, opened.getIntExtra("SLIKAON", -1));
        return opened.getStringArrayListExtra("LISTALINKOVA");
    }

    /** Lets the main looper run until the condition holds, or 20 s pass. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 100 ms give the 20 s limit; on timeout the method returns without failing,
        // so the caller's next assertion is what fails.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts the server stand-in at base_url over a folder holding these bundled images. */
    static Process serve(String... names) throws Exception {
        Path folder = Files.createTempDirectory("wallpapers");
        // The drawable paths are relative to the working directory, so the tests must run from the
        // project root.
        for (String name : names) Files.copy(Paths.get("src/main/res/drawable", name), folder.resolve(name));
        int port = Uri.parse(BASE_URL).getPort();
        // The server runs as a single-file Java program with the port and folder as arguments;
        // inheritIO sends its output to the test log.
        Process server = new ProcessBuilder("java", "stubs/WallpaperServer.java", "" + port, folder.toString()).inheritIO().start();
        // Tries to connect every 100 ms, for up to 30 s; if the process exits first, the loop ends
        // and the exception below is thrown.
        for (int i = 0; i < 300 && server.isAlive(); i++) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                return server;
            } catch (IOException e) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("the server stand-in did not start");
    }

    @Test
    public void moreOnlineListsTheServersImagesKeepsThemAndATapOpensOne() throws Exception {
        Process server = serve("sl_3.png", "sl_8.png", "sl_15.png");
        try {
            MainActivity main = MainActivityTest.launch(true);
            ListView list = moreOnline(main);
            // Waiting for an ImageListAdapter is how the test knows the list has been filled.
            idleUntil(() -> list.getAdapter() instanceof ImageListAdapter);
            assertEquals(3, list.getAdapter().getCount());
            // The links are expected in string order, so sl_15 comes before sl_3 because '1' sorts
            // before '3'; each link is base_url followed by the file name.
            ArrayList<String> links = new ArrayList<>(Arrays.asList(BASE_URL + "sl_15.png", BASE_URL + "sl_3.png", BASE_URL + "sl_8.png"));
            ArrayList<String> kept = new ArrayList<>();
            // The fetched list is also stored in FavoriteStorage, in the same order.
            for (Slide slide : new FavoriteStorage().loadFavorites(main)) kept.add(slide.getLink());
            assertEquals(links, kept);

            // Tapping row 1 passes the whole list, not just the link for that row.
            assertEquals(links, openedLinks(main, list, 1));
        } finally {
            server.destroy();
            server.waitFor();
        }
    }

    @Test
    public void withNoListATapShowsTheNoConnectionToast() {
        MainActivity main = MainActivityTest.launch(true);
        // No server is started, so the list never fills and a tap shows the toast.
        moreOnline(main).performItemClick(null, 0, 0);
        assertEquals("No image view.\nNo internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theKeptListShowsBeforeAndAfterAnErrorResponse() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<String> links = new ArrayList<>(Arrays.asList("http://example.test/a.jpg", "http://example.test/b.jpg"));
        // Stores two links before launch; Gson builds the Slide objects from JSON that sets only
        // the link field.
        new FavoriteStorage().saveFavorites(context, Arrays.asList(
                new Gson().fromJson("[{\"link\":\"" + links.get(0) + "\"},{\"link\":\"" + links.get(1) + "\"}]", Slide[].class)));
        // A JDK HttpServer on base_url's port answers every path with status 500 and no body (a
        // length of -1).
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Uri.parse(BASE_URL).getPort()), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        try {
            MainActivity main = MainActivityTest.launch(true);
            ListView list = moreOnline(main);
            // The kept list is shown at once, before any response arrives.
            assertTrue(list.getAdapter() instanceof ImageListAdapter);
            // Waits for the latest dialog to close after the 500 response.
            idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            // The error response leaves the two kept rows in place.
            assertEquals(2, list.getAdapter().getCount());
            assertEquals(links, openedLinks(main, list, 1));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void setShareAndSaveTheShownImage() throws Exception {
        Process server = serve("sl_3.png", "sl_8.png");
        try {
            ArrayList<String> links = new ArrayList<>(Arrays.asList(BASE_URL + "sl_3.png", BASE_URL + "sl_8.png"));
            // The viewer is started directly with the same extras that a list tap sends, opening
            // at page 1.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityFullSlikaOn.class)
                    .putExtra("SLIKAON", 1).putStringArrayListExtra("LISTALINKOVA", links);
            ActivityFullSlikaOn full = Robolectric.buildActivity(ActivityFullSlikaOn.class, intent).setup().get();
            assertEquals(1, ((ViewPager) full.findViewById(R.id.pager)).getCurrentItem());
            // The shown page caches its image, which the buttons act on.
            idleUntil(() -> ImageLoader.getInstance().getDiskCache().get(links.get(1)) != null);
            // This cache file is the one that set wallpaper attaches and that save takes its
            // copy's name from.
            String cached = ImageLoader.getInstance().getDiskCache().get(links.get(1)).getPath();

            full.findViewById(R.id.fab2).performClick();
            ShadowDownloadManager downloads = shadowOf((DownloadManager) full.getSystemService(Context.DOWNLOAD_SERVICE));
            // Online share downloads the link through DownloadManager into shared.jpg; the shadow
            // records this as request 0 without fetching anything.
            DownloadManager.Request request = downloads.getRequest(0);
            assertEquals(Uri.parse(links.get(1)), shadowOf(request).getUri());
            assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Pictures/Girly Gold Glitter Wallpapers/shared.jpg"));
            // The chooser waits until that download is complete.
            assertNull(shadowOf(full).getNextStartedActivity());
            // The completion broadcast carries id 0, the id of that first request; the chooser
            // starts only after it arrives.
            full.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
            shadowOf(Looper.getMainLooper()).idle();
            Intent share = shadowOf(full).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Uri.fromFile(new File(OfflineWallpaperTest.folder(), "shared.jpg")), share.getParcelableExtra(Intent.EXTRA_STREAM));

            full.findViewById(R.id.fab3).performClick();
            // Named the same way as offline: eight characters of the cache file name without its
            // last two, plus .jpg.
            String name = cached.substring(cached.length() - 10, cached.length() - 2) + ".jpg";
            // Save's request is the second recorded download, at index 1.
            assertTrue(shadowOf(downloads.getRequest(1)).getDestination().getPath().endsWith("/Girly Gold Glitter Wallpapers/" + name));
            assertEquals("Image saved.", ShadowToast.getTextOfLatestToast());

            full.findViewById(R.id.fab1).performClick();
            ShadowActivity.IntentForResult sent = shadowOf(full).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_ATTACH_DATA, sent.intent.getAction());
            // Set wallpaper uses the cached file, not a download.
            assertEquals("file://" + cached, sent.intent.getDataString());
            shadowOf(full).receiveResult(sent.intent, Activity.RESULT_OK, null);
            assertEquals("You have successfully changed your wallpaper.", ShadowToast.getTextOfLatestToast());
            assertTrue(full.isFinishing());
        } finally {
            server.destroy();
            server.waitFor();
        }
    }
}
