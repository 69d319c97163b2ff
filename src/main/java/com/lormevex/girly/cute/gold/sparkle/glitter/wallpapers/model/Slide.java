/*
 * Gson fills link from the JSON "link" key of one slide entry, and getLink returns it as parsed.
 */
package com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Slide {

    @SerializedName("link")
    @Expose
    private String link;

    public String getLink() {
        return link;
    }

}
