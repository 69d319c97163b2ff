/*
 * Persists the user's favorite slides as one JSON array string in the private "GOLD" preferences
 * under the key "FavoriteGold", using Gson in both directions. saveFavorites overwrites the whole
 * stored list and loadFavorites rebuilds it from that string.
 */
package com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.model.Slide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FavoriteStorage {
    /**
     * Returns null, not an empty list, when nothing has been saved yet, so callers must check; a
     * saved empty list comes back as an empty ArrayList.
     */
    public ArrayList<Slide> loadFavorites(Context context)
    {
        SharedPreferences settings = context.getSharedPreferences("GOLD", context.MODE_PRIVATE);
        ArrayList<Slide> newFavorites = null;

        if (settings.contains("FavoriteGold"))
        {
            String jsonFavorites = settings.getString("FavoriteGold", null);
            Gson gson = new Gson();
            Slide[] favoriteItems = gson.fromJson(jsonFavorites, Slide[].class);

            // Copied into an ArrayList because Arrays.asList is fixed-size and callers may add or
            // remove favorites.
            newFavorites = new ArrayList<Slide>(Arrays.asList(favoriteItems));

        }
        return newFavorites;
    }

    public void saveFavorites(Context context, List<Slide> favorites)
    {
        SharedPreferences settings = context.getSharedPreferences("GOLD", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(favorites);

        editor.putString("FavoriteGold", jsonFavorites);

        // commit writes synchronously, blocking the calling thread until the preferences are
        // stored.
        editor.commit();
    }
}
