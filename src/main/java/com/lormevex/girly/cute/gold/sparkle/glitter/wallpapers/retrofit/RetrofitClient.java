/*
 * Lazily creates one shared Retrofit instance for the base URL held in string resources. Its
 * OkHttp client keeps a disk cache and rewrites Cache-Control on each request, depending on
 * connectivity.
 */
package com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.retrofit;

import okhttp3.Response;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.App;
import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.R;

import java.io.IOException;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {


    /**
     * Resolved when the class initializes, so App.getAppContext() must already return a context
     * before RetrofitClient is first used.
     */
    public static final String baseUrl = App.getAppContext().getResources().getString(R.string.base_url);

    private static Retrofit retrofit = null;

    public static Retrofit getRetrofit() {
        // Created on the first call and reused afterwards, so every caller shares one client and
        // one cache.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(createClient())
                    .addConverterFactory(GsonConverterFactory.create()) // parsing JSON
                    .build();
        }
        return retrofit;
    }


    // HTTP client with a 10 MB disk cache; cache policy depends on network availability
    private static OkHttpClient createClient() {
        return new OkHttpClient.Builder()
                .cache(new Cache(App.getAppContext().getCacheDir(), 10 * 1024 * 1024))
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request request = chain.request();
                        if (App.isNetworkAvailable()) {
                            // When online, a cached response up to 60 seconds old is accepted; an
                            // older one is fetched again. header() replaces any existing
                            // Cache-Control value.
                            request = request.newBuilder()
                                    .header("Cache-Control", "public, max-age=" + 60)
                                    .build();
                        } else {
                            // When offline, only-if-cached forbids network use, and max-stale
                            // accepts cached responses up to 604,800 seconds (seven days) past
                            // expiry. With no usable cache entry, OkHttp returns a 504 response.
                            request = request.newBuilder()
                                    .header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 7)
                                    .build();
                        }
                        return chain.proceed(request);
                    }
                }).build();
    }

}
