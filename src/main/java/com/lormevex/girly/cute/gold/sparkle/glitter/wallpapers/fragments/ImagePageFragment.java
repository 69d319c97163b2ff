/*
 * Shows one wallpaper bundled with the app at full size. onCreateView inflates the page and keeps
 * its ImageView. onViewCreated then reads the page index from the arguments, maps it to a drawable
 * resource id through WallpaperDrawables, and has the shared Universal Image Loader fill the view,
 * with a loading placeholder and an error image.
 */
package com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.R;
import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.model.WallpaperDrawables;

public class ImagePageFragment extends Fragment {

    ImageView imageView;
    int position;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_slika, container, false);
        imageView = (ImageView) rootView.findViewById(R.id.imageView3);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments must be set before the fragment is shown, and a missing "pozicija" key reads
        // as 0.
        position = getArguments().getInt("pozicija");
        // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, which halves the memory
        // each decoded wallpaper takes; results are cached both in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loadng) // resource or drawable
                .showImageForEmptyUri(R.drawable.greska_ucitavanje) // resource or drawable
                .showImageOnFail(R.drawable.greska_ucitavanje) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        ImageLoader imageLoader = ImageLoader.getInstance();
        WallpaperDrawables wp = new WallpaperDrawables();
        String zalepljeno = "drawable://"+wp.getDrawableId(position);
        imageLoader.getInstance().displayImage(zalepljeno,imageView,options);
        imageLoader.loadImageSync(zalepljeno);
    }
}
