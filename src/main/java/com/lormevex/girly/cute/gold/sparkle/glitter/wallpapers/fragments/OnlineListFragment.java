/*
 * Lists wallpapers served by a remote API and opens the tapped one full screen in
 * ActivityFullSlikaOn. onCreate first tries a copy kept by FavoriteStorage, then shows a progress
 * dialog and requests the list asynchronously through Retrofit. A response replaces listSlide and
 * the adapter, is shown in the ListView and is written back to storage. On a tap, onViewCreated's
 * listener gathers every slide's link so the full-screen activity gets the whole list and the
 * tapped index. An interstitial ad is loaded once the activity exists and is reloaded from its
 * listener.
 */
package com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.FavoriteStorage;
import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.R;
import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.activity.ActivityFullSlikaOn;
import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.adapters.ImageGridAdapter;
import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.adapters.ImageListAdapter;
import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.model.Slide;
import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.model.SlideList;
import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.retrofit.ApiInterface;
import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.retrofit.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnlineListFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    int clickCount = 0;
    InterstitialAd mInterstitialAd;

    private String mParam1;
    private String mParam2;

    /**
     * Null until either the stored copy or a response supplies it; while it is null, taps show a
     * toast instead of opening anything.
     */
    List<Slide> listSlide;

    /**
     * Reused on every tap: it is cleared and refilled in listSlide order, so its indexes match the
     * list positions.
     */
    ArrayList<String> links = new ArrayList<String>();
    ListView listView;
    ImageListAdapter adapter;
    FavoriteStorage favoriteStorage = new FavoriteStorage();

    private OnlineListener mListener;

    private void loadAd(){
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("06157df6b0db7401").build();

        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * i is the list position and linkovi holds the links in the same order, sent as "SLIKAON" and
     * "LISTALINKOVA".
     */
    private void openImage(int i, ArrayList<String> linkovi){
        clickCount++;
        Intent intent = new Intent(getActivity(), ActivityFullSlikaOn.class);
        intent.putExtra("SLIKAON",i);
        intent.putStringArrayListExtra("LISTALINKOVA",linkovi);
        startActivity(intent);
        // clickCount<3 admits only the first two taps: on the third, clickCount has just become 3
        // and no ad is shown.
        if(mInterstitialAd.isLoaded() && clickCount<3){
            mInterstitialAd.show();
        }

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_on_line, container, false);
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


        // Load stored images if there are any
        try {
            // onCreate runs before the view exists, so listView is still null here on a first
            // creation. listSlide and adapter are assigned before setAdapter, so they are kept
            // even when that step fails into the empty catch, and onViewCreated installs them
            // later.
            listSlide = favoriteStorage.loadFavorites(getActivity());
            adapter = new ImageListAdapter(getActivity().getApplicationContext(), listSlide);
            listView.setAdapter(adapter);

        }catch (Exception ex){

        }

        // Load the image list from the network
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setTitle("Please wait.");
        dialog.setMessage("Downloading Image ...");
        dialog.show();

        new RetrofitClient();
        ApiInterface apiInterface = RetrofitClient.getRetrofit().create(ApiInterface.class);
        Call<SlideList> call = apiInterface.getSlike();
        // enqueue returns at once and the callbacks arrive later, on the main thread with Retrofit
        // on Android, which lets onResponse update the views.
        call.enqueue(new Callback<SlideList>() {
            @Override
            public void onFailure(Call<SlideList> call, Throwable t) {
                Log.e("MAINACTIVITY", t.toString());
                dialog.dismiss();
            }

            @Override
            public void onResponse(Call<SlideList> call, Response<SlideList> response) {
                try {
                    int status = response.code();
                    // This empties the list object the previous adapter was built on, before the
                    // reference is pointed at the new body.
                    // With no body (an error status) the kept list stays as it is.
                    if(listSlide != null && response.body() != null)
                        listSlide.clear();
                    listSlide = response.body().getSlides();
                    adapter = new ImageListAdapter(getActivity().getApplicationContext(), listSlide);
                    listView.setAdapter(adapter);
                    // Every handled response overwrites the stored copy, which the next onCreate
                    // loads first.
                    favoriteStorage.saveFavorites(getActivity(), listSlide);


                }catch (Exception ex){
                }
                // Runs whether or not the try block above finished, so the dialog is closed after
                // any response.
                dialog.dismiss();
            }
        });


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) view.findViewById(R.id.listViewOFF);
        // A grid adapter fills the list until the slides are known; the local adapter shadows the
        // field, hence this.adapter on the next line.
        ImageGridAdapter adapter = new ImageGridAdapter(getActivity());
        listView.setAdapter(adapter);
        if (listSlide != null) listView.setAdapter(this.adapter);
         listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
             @Override

             public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                 links.clear();
                 // listSlide is null when neither storage nor the network has supplied slides yet.
                 if(listSlide != null){
                     for(int i=0;i<listSlide.size();i++){
                         links.add(listSlide.get(i).getLink());

                     }
                    openImage(position, links);
                 }else {
                     Toast.makeText(getActivity(), "No image view.\nNo internet connection", Toast.LENGTH_SHORT).show();

                 }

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

        // When the listener's c callback fires, a new request is loaded so the next tap can find
        // an ad ready.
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

    public interface OnlineListener {
    }
}
