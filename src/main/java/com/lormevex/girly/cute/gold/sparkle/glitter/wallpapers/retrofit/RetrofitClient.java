package com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.retrofit;

import a.ab;
import a.c;
import a.t;
import a.w;
import a.z;

import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.App;
import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.R;

import java.io.IOException;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {


    /**
     * Resolved when the class loads, so App.getAppContext() must be ready before first use.
     */
    public static final String baseUrl = App.getAppContext().getResources().getString(R.string.base_url);

    private static Retrofit retrofit = null;

    /**
     * Built on first call and reused afterwards; Retrofit needs the base URL to end with "/".
     */
    public static Retrofit getRetrofit() {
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
    private static w createClient() {
        return new w.a_2()
                .a(new c(App.getAppContext().getCacheDir(), 10 * 1024 * 1024))
                .a(new t() {
                    @Override
                    public ab a(t.a_2 chain) throws IOException {
                        z request = chain.a();
                        // Online, cached responses up to 60 seconds old may be used.
                        if (App.isNetworkAvailable()) {
                            request = request.e()
                                    .a("Cache-Control", "public, max-age=" + 60)
                                    .a();
                        } else {
                            // Offline, only cached responses are allowed, up to 604800 seconds (7
                            // days) stale.
                            request = request.e()
                                    .a("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 7)
                                    .a();
                        }
                        return chain.a(request);
                    }
                }).a();
    }

}
