package com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.R;
import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.adapters.FixedPagerAdapter;
import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.model.WallpaperDrawables;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ActivityFullSlikaOff extends FragmentActivity implements View.OnClickListener {

    private android.os.Handler handler = new Handler();

    /**
     * Static fields: written in onCreate and by the pager listener, read by the menu listener to
     * choose which image to act on.
     */
    public static int initialPosition;
    public static int currentPosition;

    private FixedPagerAdapter pagerAdapter;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one the set-wallpaper intent uses; other codes and cancelled
        // results are ignored and the screen stays open.
        if (requestCode == 1 && resultCode == RESULT_OK){
            Toast.makeText(ActivityFullSlikaOff.this, "You have successfully changed your wallpaper.",Toast.LENGTH_SHORT).show();
            finish();
        }
    }
    WallpaperDrawables images = new WallpaperDrawables();

    private ViewPager viewPager;
    CirclePageIndicator pageIndicator;

    private FloatingActionMenu fabMenu;
    private FloatingActionButton setWallpaperButton;
    private FloatingActionButton shareButton;
    private FloatingActionButton saveButton;

    Activity activity = this;

    @Override
    public void onClick(View v) {

    }

    private View.OnClickListener fabClickListener = new View.OnClickListener() {
        // These initializers run once when the activity object is built; every case below
        // recomputes the URI from currentPosition before using it.
        String imageUri = "drawable://" + images.getDrawableId(currentPosition);
        ImageLoader imageLoader = ImageLoader.getInstance();
        File imageFile = imageLoader.getDiskCache().get(imageUri);
        @Override
        public void onClick(View v) {
            Bitmap bm2;
            Intent intent;
            switch (v.getId()) {

                case R.id.fab1:

                    imageUri = "drawable://" + images.getDrawableId(currentPosition);
                    imageLoader = ImageLoader.getInstance();
                    imageFile = imageLoader.getDiskCache().get(imageUri);

                    intent = new Intent();
                    // ACTION_ATTACH_DATA lets the user pick an app, such as a wallpaper chooser,
                    // for the file; started for result so onActivityResult receives request code
                    // 1.
                    intent.setAction(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(Uri.parse("file://" + imageFile.getPath().toString()), "image/*");
                    startActivityForResult(intent, 1);
                    break;
                case R.id.fab2:
                    imageUri = "drawable://" + images.getDrawableId(currentPosition);
                    // loadImageSync decodes on the calling thread, here the UI thread, before the
                    // share intent is built.
                    Bitmap bm = imageLoader.loadImageSync(imageUri);
                    String nm = "shared.jpg";
                    // Writes the image as "shared.jpg", replacing the previous share; if
                    // saveBitmap fails it has already shown a toast, so sharing is skipped.
                    if (!saveBitmap(bm, nm)) break;
                    File root = android.os.Environment.getExternalStorageDirectory();

                    // Must name the same folder and file that saveBitmap wrote, or the shared URI
                    // points to a missing file.
                    File newFile = new File(root.getAbsolutePath() + "/Pictures/Girly Gold Glitter Wallpapers/" + nm);
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/*");
                    share.putExtra(Intent.EXTRA_SUBJECT, "Great wallpaper!");
                    share.putExtra(Intent.EXTRA_TEXT, "Girly Gold Glitter Wallpapers! Get it on PlayStore! https://play.google.com/store/apps/details?id=YOUR_APP_ID");
                    share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(newFile));

                    startActivity(Intent.createChooser(share, "Share via"));
                    break;
                case R.id.fab3:
                    imageUri = "drawable://" + images.getDrawableId(currentPosition);
                    bm2 = imageLoader.loadImageSync(imageUri);
                    imageFile = imageLoader.getDiskCache().get(imageUri);

                    // the saved file is named after part of the cached file's path
                    String newUriString = imageFile.getPath().toString();
                    // Takes the 8 characters ending 2 before the end of the path; e.g. a path of
                    // length 50 gives substring(40, 48). A path shorter than 10 characters would
                    // make substring throw.
                    int l1 = newUriString.length() - 10;
                    int l2 = newUriString.length() - 2;;
                    String name = newUriString.substring(l1,l2);

                    // The same cached image always yields the same name, so saving it again
                    // overwrites the earlier file.
                    if (!saveBitmap(bm2, name + ".jpg")) break;
                    Toast.makeText(ActivityFullSlikaOff.this, "Image saved.",Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    private List<FloatingActionMenu> fabMenus = new ArrayList<>();

    /**
     * Returns true only after the JPEG was written and the media-scan broadcast sent.
     */
    private boolean saveBitmap(Bitmap bm, String fileName) {

        File booksDir = new File(Environment.getExternalStorageDirectory() + "/Pictures/Girly Gold Glitter Wallpapers");
        // mkdirs also creates missing parent folders; its result is not checked, so a failure
        // shows up as an exception when the stream is opened.
        if (!booksDir.exists()) {
            new File(Environment.getExternalStorageDirectory().getPath() + "/Pictures/Girly Gold Glitter Wallpapers/").mkdirs();
        }

        File file = new File(new File(Environment.getExternalStorageDirectory().getPath() + "/Pictures/Girly Gold Glitter Wallpapers/"), fileName);
        // An existing file of that name is removed first, so each save replaces it.
        if (file.exists()) file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);
            // JPEG at quality 100; on a write error, or with no bitmap, the caller gets false and
            // a toast says so.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Image not saved.", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Asks the media scanner to index the new file so gallery apps list it.
        this.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_slika);

        Bundle extras = getIntent().getExtras();
        // With no extras getExtras returns null and this line throws; a missing "slika" key gives
        // position 0.
        int i = extras.getInt("slika");

        initialPosition = i;

        // SLIDER
        viewPager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new FixedPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(i);
        // Set directly because the page-change listener is attached further down and so does not
        // see this setCurrentItem.
        currentPosition = initialPosition;

        //circle page indicator
        pageIndicator = (CirclePageIndicator)findViewById(R.id.indicator);
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setCurrentItem(currentPosition);

        fabMenu = (FloatingActionMenu) findViewById(R.id.menu_red);
        setWallpaperButton = (FloatingActionButton) findViewById(R.id.fab1);
        shareButton = (FloatingActionButton) findViewById(R.id.fab2);
        saveButton = (FloatingActionButton) findViewById(R.id.fab3);

        fabMenu.setMenuButtonColorNormal(getResources().getColor(R.color.colorPrimary));
        setWallpaperButton.setColorNormal(getResources().getColor(R.color.fab_normal));
        shareButton.setColorNormal(getResources().getColor(R.color.fab_normal));
        saveButton.setColorNormal(getResources().getColor(R.color.fab_normal));

        fabMenu.setMenuButtonColorPressed(getResources().getColor(R.color.colorPrimaryDark));
        setWallpaperButton.setColorPressed(getResources().getColor(R.color.colorPrimaryDark));
        shareButton.setColorPressed(getResources().getColor(R.color.colorPrimaryDark));
        saveButton.setColorPressed(getResources().getColor(R.color.colorPrimaryDark));


        fabMenu.setClosedOnTouchOutside(true);

        // Hidden without animation here, then revealed by the delayed runnable below.
        fabMenu.hideMenuButton(false);

        fabMenus.add(fabMenu);

        setWallpaperButton.setOnClickListener(fabClickListener);
        shareButton.setOnClickListener(fabClickListener);
        saveButton.setOnClickListener(fabClickListener);

        setWallpaperButton.setLabelText("Set Wallpaper");
        // Each menu in fabMenus appears 150 ms after the previous one, starting at 400 ms; with
        // the single menu added above it appears at 400 ms.
        int delay = 400;
        for (final FloatingActionMenu menu : fabMenus) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    menu.showMenuButton(true);
                }
            }, delay);
            delay += 150;
        }

        fabMenu.setOnMenuButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fabMenu.isOpened()) {

                }
                // Every tap opens or closes the menu with animation.
                fabMenu.toggle(true);
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i1, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Reads the pager rather than the callback argument; currentPosition is what the
                // menu listener uses for the next action.
                currentPosition = viewPager.getCurrentItem();
                pageIndicator.setCurrentItem(currentPosition);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        AdView mAdView;
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loads a banner ad into the layout's adView.
        mAdView.loadAd(adRequest);

    }
}
