/*
 * Supplies a fixed set of 20 full-screen pages to the viewer's ViewPager, each an
 * ImagePageFragment told its index through the "pozicija" argument.
 */
package com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.fragments.ImagePageFragment;

public class FixedPagerAdapter extends FragmentStatePagerAdapter {


    public FixedPagerAdapter(FragmentManager fm) {
        super(fm); }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new ImagePageFragment();

        Bundle args = new Bundle();
        // The fragment reads this key to pick its image; positions run from 0 to 19.
        args.putInt("pozicija", position);

        fragment.setArguments(args);

        return fragment; }

    @Override
    public int getCount() {
        return 20; }
}
