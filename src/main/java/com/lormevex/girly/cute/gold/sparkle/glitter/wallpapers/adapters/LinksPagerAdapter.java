/*
 * Pages through remote images by URL: each page is a RemoteImageFragment given one link under the
 * "LINKSLIKE" argument. The page count comes from the constructor, not from the list's size.
 */
package com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.fragments.RemoteImageFragment;

import java.util.ArrayList;

public class LinksPagerAdapter extends FragmentStatePagerAdapter {

    int count;
    ArrayList<String> links = new ArrayList<String>();

    public LinksPagerAdapter(FragmentManager fm, int count, ArrayList<String> lcks) {
        super(fm);
        // count must not exceed links.size(), since getItem indexes links by position and a larger
        // count would make get throw.
        this.count = count;
        // The caller's list is kept by reference, replacing the empty default list.
        this.links = lcks;
    }

    @Override
    public Fragment getItem(int position) {

        RemoteImageFragment ff = new RemoteImageFragment();
        Bundle b = new Bundle();
        b.putString("LINKSLIKE", links.get(position));
        ff.setArguments(b);

        return ff;
    }

    @Override
    public int getCount() {
        return count;
    }
}
