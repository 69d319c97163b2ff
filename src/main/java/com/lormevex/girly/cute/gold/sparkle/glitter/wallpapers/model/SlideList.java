/*
 * Gson target for the API response: the JSON array under "gold" fills slides. The list starts
 * empty, so getSlides returns an empty list rather than null when the key is missing.
 */
package com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SlideList {

    @SerializedName("gold")
    @Expose
    private List<Slide> slides = new ArrayList<>();

    public List<Slide> getSlides() {
        return slides;
    }

}
