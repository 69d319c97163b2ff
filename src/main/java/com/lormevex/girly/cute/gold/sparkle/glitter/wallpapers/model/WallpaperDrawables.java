/*
 * Holds twenty bundled drawable resource ids in a fixed order and returns one by zero-based
 * position, so callers can pick a wallpaper by index.
 */
package com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.model;

import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.R;

public class WallpaperDrawables {

    public Integer[] drawableIds= {
            R.drawable.sl_1,
            R.drawable.sl_2,
            R.drawable.sl_3,
            R.drawable.sl_4,
            R.drawable.sl_5,
            R.drawable.sl_6,
            R.drawable.sl_7,
            R.drawable.sl_8,
            R.drawable.sl_9,
            R.drawable.sl_10,
            R.drawable.sl_11,
            R.drawable.sl_12,
            R.drawable.sl_13,
            R.drawable.sl_14,
            R.drawable.sl_15,
            R.drawable.sl_16,
            R.drawable.sl_17,
            R.drawable.sl_18,
            R.drawable.sl_19,
            R.drawable.sl_20
    };

    public WallpaperDrawables(){}

    /**
     * Valid positions are 0 to 19, matching the twenty entries; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public int getDrawableId(int position) {
        return drawableIds[position];
    }

}
