package com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.adapters;

import android.os.Bundle;
import android.support.v4.b.m;
import android.support.v4.b.r;
import android.support.v4.b.v;

import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.fragments.RemoteImageFragment;

import java.util.ArrayList;

public class LinksPagerAdapter extends v {

    int count;
    /**
     * Replaced by the constructor argument, so the empty list here is never used.
     */
    ArrayList<String> links = new ArrayList<String>();

    public LinksPagerAdapter(r fm, int count, ArrayList<String> lcks) {
        super(fm);
        // count is taken separately from links; get(position) throws unless count is at most
        // links.size().
        this.count = count;
        this.links = lcks;
    }

    @Override
    public m a(int position) {

        RemoteImageFragment ff = new RemoteImageFragment();
        Bundle b = new Bundle();
        // Key "LINKSLIKE" must match what the fragment reads.
        b.putString("LINKSLIKE", links.get(position));
        ff.g(b);

        return ff;
    }

    @Override
    public int b() {
        return count;
    }
}
