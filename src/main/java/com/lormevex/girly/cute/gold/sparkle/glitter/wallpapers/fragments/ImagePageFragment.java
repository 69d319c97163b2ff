package com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.a.a.b.c_2;
import com.a.a.b.d_2;
import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.R;
import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.model.WallpaperDrawables;

/**
 * One page showing a bundled wallpaper, chosen by the "pozicija" argument.
 */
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

        // The arguments must be set, or this throws. A missing "pozicija" key yields 0, the
        // Bundle.getInt default.
        position = getArguments().getInt("pozicija");
        c_2 options = new c_2.a_2()
                .a(R.drawable.loadng) // resource or drawable
                .b(R.drawable.greska_ucitavanje) // resource or drawable
                .c(R.drawable.greska_ucitavanje) // resource or drawable
                .a(true)
                .b(true)
                .c(true)
                .a(Bitmap.Config.RGB_565)
                .a();

        d_2 imageLoader = d_2.a();
        WallpaperDrawables wp = new WallpaperDrawables();
        String zalepljeno = "drawable://"+wp.getDrawableId(position);
        imageLoader.a().a(zalepljeno,imageView,options);
        imageLoader.a(zalepljeno);
    }
}
