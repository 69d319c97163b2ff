package com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.R;
import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.model.WallpaperDrawables;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

    WallpaperDrawables images = new WallpaperDrawables();
    private Activity activity;
    private LayoutInflater inflater;

    private DisplayImageOptions displayOptions;
    private ImageLoadingListener imageListener = new GridFadeInListener();

    public ImageGridAdapter(Activity a) {
        this.activity = a;
        inflater = LayoutInflater.from(activity);
        // Empty URIs and failed loads show the gallery icon; results are kept in memory and on
        // disk, and EXIF orientation is applied.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_menu_gallery)
                .showImageOnFail(R.drawable.ic_menu_gallery)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

    }

    @Override
    public int getCount() {
        return images.drawableIds.length;
    }

    @Override
    public Object getItem(int position) {
        return images.getDrawableId(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    private static class GridViewHolder {
        ImageView imageView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        // A null convertView means no recycled cell, so one is inflated and its ImageView stored
        // in the tag; otherwise the tag already holds that cell's holder.
        if(convertView == null) {
            holder = new GridViewHolder();
            convertView = inflater.inflate(R.layout.item_grid, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageViewOFFline);

            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        // One listener instance serves every cell; its URI list decides whether this load fades
        // in.
        ImageLoader.getInstance().displayImage("drawable://" + images.getDrawableId(position), holder.imageView, displayOptions, imageListener);

        return convertView;
    }


    // fades an image in only the first time it is shown
    public static class GridFadeInListener extends SimpleImageLoadingListener {

        /**
         * Static, so shared by all grid adapters; entries are never removed, and contains scans
         * the whole list.
         */
        static final List<String> displayedUrls = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // e.g. scrolling back to a cell whose URI is already listed shows it at once
                // without the fade.
                boolean firstDisplay = !displayedUrls.contains(imageUri);
                if (firstDisplay) {
                    com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedUrls.add(imageUri);
                }
            }
        }
    }
}
