/*
 * Adapts a list of Slide objects to rows showing each slide's remote image from getLink, with a
 * per-row progress bar. Each getView builds a fresh row and passes an anonymous listener that
 * toggles that row's bar, then forwards success to a static fade-in listener that animates each
 * URI only the first time. The item list is held by reference, so changes to it appear after
 * notifyDataSetChanged.
 */
package com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.R;
import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.model.Slide;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ImageListAdapter extends BaseAdapter {

    public class ProgressViewHolder {
        ImageView imageView;
        ProgressBar progressBar;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        // A new row is inflated on every call; the recycled view argument is overwritten and never
        // reused.
        ProgressViewHolder holder = new ProgressViewHolder();
        view = inflater.inflate(R.layout.item_image_on, null);
        holder.imageView = (ImageView) view.findViewById(R.id.imageViewONL);
        holder.progressBar = (ProgressBar) view.findViewById(R.id.loading);

        Slide currentslide = items.get(position);

        // the progress bar is shown while the image loads
        ImageLoader.getInstance().displayImage(currentslide.getLink(), holder.imageView, displayOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                // holder is captured by this listener, so each callback touches only the row
                // created in this call.
                holder.progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                holder.progressBar.setVisibility(View.GONE);
                // Forwarded so the first-time fade-in rule applies to list rows too.
                imageListener.onLoadingComplete(imageUri, view, loadedImage);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
                // On failure the bar hides and the fail image from displayOptions, the gallery
                // icon, remains.
                holder.progressBar.setVisibility(View.GONE);
            }
        });

        return view;
    }

    private ImageLoadingListener imageListener = new ListFadeInListener();
    Context context;

    private DisplayImageOptions displayOptions;   //za loading img

    private LayoutInflater inflater;
    private List<Slide> items;

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * The position doubles as the item id.
     */
    public long getItemId(int position) { return position; }

    public ImageListAdapter(Context context, List<Slide> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

        // Same placeholder and caching settings as the grid adapter uses.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_menu_gallery)
                .showImageOnFail(R.drawable.ic_menu_gallery)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }


    // fades an image in only the first time it is shown
    public static class ListFadeInListener extends SimpleImageLoadingListener {
        /**
         * Separate from the grid's list, so an image already faded in the grid still fades once
         * here; entries are never removed.
         */
        static final List<String> displayedUrls = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // e.g. the first load of a link fades in; loading the same link again after
                // scrolling does not.
                boolean firstDisplay = !displayedUrls.contains(imageUri);
                if (firstDisplay) {
                    com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedUrls.add(imageUri);
                }
            }
        }
    }
}
