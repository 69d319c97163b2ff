/*
 * Shows one wallpaper fetched from a URL at full size. onCreateView inflates the page and keeps
 * its ImageView. onViewCreated reads the URL from the "LINKSLIKE" argument and has Universal Image
 * Loader fetch, cache and display it. A listener shows a progress bar while loading and hides it
 * when loading ends or fails.
 */
package com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.R;

public class RemoteImageFragment extends Fragment {
    ImageView imageView;

    String url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_slika_on, container, false);
        imageView = (ImageView) rootView.findViewById(R.id.imageView3On);
        return rootView;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments must be set; a missing key gives null, which the loader treats as an empty URI
        // and answers with greska_ucitavanje.
        url = bundle.getString("LINKSLIKE");

        // The loading placeholder here differs from the one on the bundled-image page; results are
        // cached in memory and on disk and decoded as RGB_565 at 2 bytes per pixel.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.z_cloud_download) // resource or drawable
                .showImageForEmptyUri(R.drawable.greska_ucitavanje) // resource or drawable
                .showImageOnFail(R.drawable.greska_ucitavanje) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        ImageLoader imageLoader = ImageLoader.getInstance();

        String zalepljeno = url;
        // Looked up in the host activity's view tree, not in this fragment's layout, so the
        // activity must contain progressBarON for the callbacks to work.
        final ProgressBar progressBar = (ProgressBar) getActivity().findViewById(R.id.progressBarON);
        // The overloads are distinguished by their parameters. The one with no result shows the
        // bar. The ones receiving a Bitmap or a FailReason both hide it, and the FailReason one also shows a
        // toast.
        imageLoader.getInstance().displayImage(zalepljeno,imageView,options,new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                progressBar.setVisibility(View.GONE);
            }
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // view is the ImageView the loader was filling, and it supplies the context for
                // the toast.
                Toast.makeText(view.getContext(), "ERROR!", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
            }
        });
            }
}
