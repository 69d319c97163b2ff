/*
 * Retrofit endpoint: getSlike sends a GET to api_gold.php relative to the base URL, and Gson
 * converts the body into a SlideList.
 */
package com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.retrofit;

import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.model.SlideList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface ApiInterface {

    @GET("api_gold.php")
    @Headers("Cache-Control: max-age=640000")
    Call<SlideList> getSlike();

}
