/*
 * Shows the bundled wallpapers in a grid and opens the tapped one full screen in
 * ActivityFullSlikaOff, passing its grid index as the "slika" extra. An interstitial ad is created
 * once the host activity exists and is loaded right away. It is loaded again whenever its
 * listener's c callback fires, so a new ad can be ready for a later tap. showImage counts taps so
 * the ad can be limited to the earliest ones.
 */
package com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.R;
import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.activity.ActivityFullSlikaOff;
import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.adapters.ImageGridAdapter;

public class OfflineGridFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OfflineListener mListener;

    GridView gridView;

    /**
     * Counts opened images for this fragment instance and is never reset, so from the third tap on
     * no ad is shown; a recreated fragment starts at 0 again.
     */
    int clickCount = 0;
    /**
     * Created in onActivityCreated; showImage dereferences it, so a tap must come after that
     * callback.
     */
    InterstitialAd mInterstitialAd;

    private void loadAd(){
        // addTestDevice marks the listed device as one that is served test ads instead of live
        // ones.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("06157df6b0db7401").build();

        mInterstitialAd.loadAd(adRequest);
    }

    private void showImage(int i){
        clickCount++;
        // The full-image activity is started first, and the ad, when shown, is opened after it.
        Intent intent = new Intent(getActivity(), ActivityFullSlikaOff.class);
        intent.putExtra("slika",i);
        startActivity(intent);
        // the interstitial is shown only for the first two opened images
        if(mInterstitialAd.isLoaded() && clickCount<=2){
            mInterstitialAd.show();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_of_line, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gridView = (GridView) view.findViewById(R.id.gridViewOFF);
        // The adapter is built from the activity alone, and the clicked position goes unchanged to
        // showImage as the image index.
        ImageGridAdapter adapter = new ImageGridAdapter(getActivity());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                showImage(i);
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);

        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getActivity().getResources().getString(R.string.full_ad_unit_id));
        loadAd();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void c() {
                loadAd();
            }
        });
    }


    public interface OfflineListener {
    }
}
