package com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.adapters;

import android.os.Bundle;
import android.support.v4.b.m;
import android.support.v4.b.r;
import android.support.v4.b.v;

import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.fragments.ImagePageFragment;

public class FixedPagerAdapter extends v {


    public FixedPagerAdapter(r fm) {
        super(fm); }

    @Override
    public m a(int position) {
        // The page index is passed under the key "pozicija", which the fragment must read with the
        // same key.
        m fragment = new ImagePageFragment();

        Bundle args = new Bundle();
        args.putInt("pozicija", position);

        fragment.g(args);

        return fragment; }

    @Override
    public int b() {
        // Page count is fixed at 20, so positions run 0 to 19.
        return 20; }
}
