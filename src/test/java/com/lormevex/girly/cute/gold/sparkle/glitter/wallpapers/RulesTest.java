/*
 * Robolectric checks of three small rules. The first is FavoriteStorage's load before and after a
 * save. The second is the Cache-Control header that RetrofitClient's interceptor sets, which
 * depends on connectivity. The third is the inclusive bounds of BackgroundService.randomInt.
 */
package com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.Gson;
import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.model.Slide;
import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.podesavanja.BackgroundService;
import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.retrofit.RetrofitClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void favoritesAreNullBeforeASaveAndASavedListReadsBack() {
        // Before anything has been saved, the load returns null, not an empty list.
        assertNull(new FavoriteStorage().loadFavorites(app));
        new FavoriteStorage().saveFavorites(app, Arrays.asList(
                new Gson().fromJson("[{\"link\":\"http://a.test/1.jpg\"},{\"link\":\"http://a.test/2.jpg\"}]", Slide[].class)));
        List<Slide> kept = new FavoriteStorage().loadFavorites(app);
        assertEquals(2, kept.size());
        assertEquals("http://a.test/2.jpg", kept.get(1).getLink());
    }

    /** The Cache-Control that RetrofitClient's interceptor hands on, answered before any network. */
    static String cacheControlSent() throws IOException {
        // Copies the app's OkHttp client and appends an interceptor that answers with an empty
        // 200, so the call never reaches the network; the request in that response is the one left
        // after the app's own interceptors have run.
        OkHttpClient client = ((OkHttpClient) RetrofitClient.getRetrofit().callFactory()).newBuilder()
                .addInterceptor(chain -> new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                        .code(200).message("OK").body(ResponseBody.create(null, "")).build())
                .build();
        return client.newCall(new Request.Builder().url(RetrofitClient.baseUrl + "api_gold.php").build())
                .execute().request().header("Cache-Control");
    }

    @Test
    public void onlineAMinuteOldCopyServesAndOfflineOnlyTheCacheUpToAWeekStale() throws IOException {
        // While online, a cached copy up to 60 s old may be used.
        assertEquals("public, max-age=60", cacheControlSent());
        // A null active network counts as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // 604800 s is 7 days (7 × 24 × 3600).
        assertEquals("public, only-if-cached, max-stale=604800", cacheControlSent());
    }

    @Test
    public void randomIntReachesBothBoundsAndNothingBeyond() {
        Set<Integer> seen = new HashSet<>();
        // 2000 draws over 20 values make missing any one of them very unlikely: the chance of
        // never drawing a given value is (19/20)^2000, about 3e-45.
        for (int i = 0; i < 2000; i++) {
            int n = BackgroundService.randomInt(0, 19);
            assertTrue(n >= 0 && n <= 19);
            seen.add(n);
        }
        // Both bounds are inclusive, so 0 through 19 is 20 values.
        assertEquals(20, seen.size());
    }
}
