/*
 * Shows a swipeable full-screen pager over a list of image URLs passed in the launching Intent,
 * with three floating buttons that act on the page being viewed. onCreate reads the start index
 * and URL list, builds the pager at that index, and wires the buttons and a page listener that
 * keeps the static currentPosition in step with the pager. The button listener resolves the
 * current URL and does one of three things: it hands the disk-cached file to an attach-data
 * chooser, it downloads the image as shared.jpg and opens a share chooser once that download
 * completes, or it downloads the image under a name cut from the cached file's path. downloadImage
 * queues both downloads, and onActivityResult closes the screen when the attach-data request
 * returns success.
 */
package com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.activity;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.adapters.LinksPagerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ActivityFullSlikaOn extends FragmentActivity implements View.OnClickListener {

	private LinksPagerAdapter pagerAdapter;
	private ViewPager pager;

	private FloatingActionButton setWallpaperFab, shareFab, saveFab;
	private FloatingActionMenu menu;
	private List<FloatingActionMenu> menus = new ArrayList<>();
	private Handler handler = new Handler();

	Activity activity = this;

	/**
	 * Static, so the value is shared by every instance of this activity; each button action reads
	 * currentPosition to pick its URL.
	 */
	public static int startIndex, currentPosition;

	ArrayList<String> imageUrls = new ArrayList<>();

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.full_slika);

		Bundle bundle = getIntent().getExtras();
		// The launching Intent must carry extras with both keys, and the index should fall inside
		// the URL list, since the button actions index the list with it.
		startIndex = bundle.getInt("SLIKAON");
		imageUrls = bundle.getStringArrayList("LISTALINKOVA");

		pager = (ViewPager) findViewById(R.id.pager);

		// The page count passed is the size of the same list, giving one page per URL.
		pagerAdapter = new LinksPagerAdapter(getSupportFragmentManager(), imageUrls.size(), imageUrls);
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(startIndex);

		// Set here because setCurrentItem runs before the page listener is attached, so
		// onPageSelected never reports the start page.
		currentPosition = startIndex;

		/**
		 * *****************************Floating Action Button
		 * Menu***************************
		 */
		menu = (FloatingActionMenu) findViewById(R.id.menu_red);
		setWallpaperFab = (FloatingActionButton) findViewById(R.id.fab1);
		shareFab = (FloatingActionButton) findViewById(R.id.fab2);
		saveFab = (FloatingActionButton) findViewById(R.id.fab3);

		/*** Set colors **/
		menu.setMenuButtonColorNormal(getResources().getColor(R.color.colorPrimary));
		setWallpaperFab.setColorNormal(getResources().getColor(R.color.fab_normal));
		shareFab.setColorNormal(getResources().getColor(R.color.fab_normal));
		saveFab.setColorNormal(getResources().getColor(R.color.fab_normal));
		menu.setMenuButtonColorPressed(getResources().getColor(R.color.colorPrimaryDark));
		setWallpaperFab.setColorPressed(getResources().getColor(R.color.colorPrimaryDark));
		shareFab.setColorPressed(getResources().getColor(R.color.colorPrimaryDark));
		saveFab.setColorPressed(getResources().getColor(R.color.colorPrimaryDark));

		setWallpaperFab.setOnClickListener(fabClickListener);
		shareFab.setOnClickListener(fabClickListener);
		saveFab.setOnClickListener(fabClickListener);

		menu.setClosedOnTouchOutside(true);
		// Hidden without animation so that the delayed showMenuButton(true) below can animate it
		// into view.
		menu.hideMenuButton(false);

		menus.add(menu);
		setWallpaperFab.setLabelText("Set Wallpaper");

		// Each menu in the list is shown 150 ms after the one before, starting at 400 ms; with the
		// single menu added above, the button appears after 400 ms.
		int delay = 400;
		for (final FloatingActionMenu menu : menus) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					menu.showMenuButton(true);
				}
			}, delay);
			delay += 150;
		}

		menu.setOnMenuButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (menu.isOpened()) {

				} else {

				}

				// toggle(true) opens a closed menu or closes an open one, with animation.
				menu.toggle(true);
			}
		});

		// Set PageChange Listener
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Kept current so the buttons act on the image now on screen, not the one the
				// activity opened on.
				currentPosition = pager.getCurrentItem();
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

	private View.OnClickListener fabClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Looked up in Universal Image Loader's disk cache, so a file exists only for an image
			// that has already been loaded; of the three cases, only the save case uses this file.
			String IMAGE_URL = imageUrls.get(currentPosition);
			File file = ImageLoader.getInstance().getDiskCache().get(IMAGE_URL);

			switch (v.getId()) {
			case R.id.fab1: {
				String IMAGE_URL1 = imageUrls.get(currentPosition);
				File file1 = ImageLoader.getInstance().getDiskCache().get(IMAGE_URL1);
				{
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_ATTACH_DATA);
					// Offers the cached file as an image to any app that accepts attached data,
					// such as a wallpaper setter; request code 1 is matched in onActivityResult.
					intent.setDataAndType(Uri.parse("file://" + file1.getPath().toString()), "image/*");

					startActivityForResult(intent, 1);
				}

				break;

			}
			case R.id.fab2: {
				File isti = new File(new File(Environment.getExternalStorageDirectory().getPath() + "/Pictures/Girly Gold Glitter Wallpapers/"),
						"shared.jpg");
				// Clears a leftover shared.jpg from an earlier share before the current image is
				// downloaded under that name.
				if (isti.exists()) {
					isti.delete();
				}

				// download the image into the public pictures folder
				final long download = downloadImage(imageUrls.get(currentPosition), "shared");

				File file2 = Environment.getExternalStorageDirectory();
				File new31 = new File(file2.getAbsolutePath()
						+ "/Pictures/Girly Gold Glitter Wallpapers/shared.jpg");

				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				share.putExtra(Intent.EXTRA_SUBJECT, "Great wallpaper!");
				share.putExtra(Intent.EXTRA_TEXT,
						"Girly Gold Glitter Wallpapers! Get it on PlayStore! https://play.google.com/store/apps/details?id=com.example.wallpapers.main");
				// Points at the path the download above writes to: the downloadImage folder plus
				// ime "shared" and ".jpg".
				share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new31));

				// The chooser opens once that download is complete, so the shared file is there.
				final Intent chooser = Intent.createChooser(share, "Share via");
				registerReceiver(new BroadcastReceiver() {
					@Override
					public void onReceive(Context context, Intent intent) {
						// The completion broadcast covers every download in the system, so only
						// the id returned above counts; the receiver unregisters itself so the
						// chooser opens once.
						if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == download) {
							unregisterReceiver(this);
							startActivity(chooser);
						}
					}
				}, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
				break;

			}
			case R.id.fab3: {
				// use part of the cached file's name as the saved image name
				String s = file.getPath().toString();
				// Takes the eight characters that end two before the path's end; for
				// "/c/abcdefghij" (13 chars), substring(3, 11) gives "abcdefgh", which is saved as
				// abcdefgh.jpg.
				String x = s.substring(s.length() - 10, s.length() - 2);

				downloadImage(imageUrls.get(currentPosition), x);

				Toast.makeText(ActivityFullSlikaOn.this, "Image saved.", Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		}

	};

	/**
	 * Enqueues url for download into Pictures/Girly Gold Glitter Wallpapers as ime + ".jpg", over
	 * Wi-Fi or mobile data but not while roaming. The folder is created first if it is absent.
	 * Returns the download's id.
	 */
	public long downloadImage(String url, String ime) {
		File folder = new File(Environment.getExternalStorageDirectory() + "/Pictures/Girly Gold Glitter Wallpapers");

		if (!folder.exists()) {
			// mkdirs also creates any missing parent folders.
			folder.mkdirs();
		}

		DownloadManager downloadManager;
		downloadManager = (DownloadManager) getSystemService(this.DOWNLOAD_SERVICE);

		Uri uri = Uri.parse(url);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
				.setAllowedOverRoaming(false).setTitle("Girly Gold Glitter Wallpapers")
				.setDescription("Girly Gold Glitter Wallpapers.").setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, "Girly Gold Glitter Wallpapers/" + ime + ".jpg");

		// enqueue returns an id at once and the file is written later, which is why the share
		// action waits for the completion broadcast before using it.
		long id = downloadManager.enqueue(request);

		// Tell the media scanner about the new file so that it is immediately
		// available
		// to the user.
		getApplicationContext().sendBroadcast((new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(folder))));

		return id;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Request code 1 comes from the attach-data action; on success the screen closes, and
		// other results leave it open.
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				Toast.makeText(ActivityFullSlikaOn.this, "You have successfully changed your wallpaper.", Toast.LENGTH_SHORT)
						.show();
				finish();
			}
			break;

		}
	}
}
