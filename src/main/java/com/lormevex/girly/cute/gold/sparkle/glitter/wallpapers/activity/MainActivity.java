/*
 * Runs the app's main screen: a navigation drawer whose items swap fragments in frame_container,
 * open the settings screen, share a text message or open store pages. onCreate first checks write
 * storage permission, explaining the need in a dialog when the platform says a rationale should be
 * shown. It shows the offline grid only when the permission is already held or the platform is
 * older than M. A grant arrives in onRequestPermissionsResult, which schedules this activity to
 * start again and ends the process, while a denial finishes the activity. Back needs two presses
 * within two seconds to leave.
 */
package com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.activity;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.App;
import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.R;
import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.fragments.OfflineGridFragment;
import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.fragments.OnlineListFragment;
import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.podesavanja.Podesavanja;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

	/**
	 * Set by the first back press and cleared 2 s later; a second press while it is set exits.
	 */
	boolean backPressedOnce = false;
	private static String logTag = "PermissionStorage";

	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		// Handle navigation view item clicks here.
		int id = item.getItemId();

		// Each branch handles one drawer item; an id matching none of them still reaches the
		// drawer close below.
		if (id == R.id.nav_off) {
			OfflineGridFragment offlineGridFragment = new OfflineGridFragment();
			getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, offlineGridFragment).commit();
			this.setTitle("Wallpapers");
		} else if (id == R.id.nav_on) {
			OnlineListFragment onlineListFragment = new OnlineListFragment();
			getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, onlineListFragment).commit();
			this.setTitle("More online");
		} else if (id == R.id.nav_podesavanja) {
			Intent one = new Intent(this, Podesavanja.class);
			startActivity(one);
		} else if (id == R.id.nav_share) {
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");
			share.putExtra(Intent.EXTRA_SUBJECT, "Great wallpaper!");
			share.putExtra(
					Intent.EXTRA_TEXT,
					"Girly Gold Glitter Wallpapers! Get it on PlayStore! https://play.google.com/store/apps/details?id=com.example.wallpapers.main");
			startActivity(Intent.createChooser(share, "Share via"));
		} else if (id == R.id.nav_app) {
			this.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://search?q=pub:Example Apps")));
		} else if (id == R.id.cgw) {
			this.startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=com.example.wallpapers.second")));
		} else if (id == R.id.gggw) {
			this.startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=com.example.wallpapers.third")));
		} else if (id == R.id.gw) {
			this.startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=com.example.wallpapers.fourth")));
		}

		// Runs for every item, so the drawer closes after any choice; returning true marks the
		// item as selected.
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawer.closeDrawer(8388611);
		return true;
	}

	/**
	 * Request code 112 ties this request to the 112 case in onRequestPermissionsResult.
	 */
	protected void requestStoragePermission() {
		// Permission has not been granted and must be requested.
		android.support.v4.app.ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 112);
	}

	@Override
	public void onBackPressed() {
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		// An open drawer is closed, but the press still counts toward the two-press exit below.
		if (drawer.isDrawerOpen(8388611)) {
			drawer.closeDrawer(8388611);
		}
		if (backPressedOnce) {
			super.onBackPressed();
		} else {
			this.backPressedOnce = true;
			Toast.makeText(MainActivity.this, "Press again to exit", Toast.LENGTH_SHORT).show();
			// Clears the flag after 2000 ms, so presses further apart each just show the toast
			// again.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					MainActivity.this.backPressedOnce = false;
				}
			}, 2000);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Check whether storage permission has been granted for this
		// application.
		int permissionState = android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

		// Permission has not been granted.
		if (permissionState != PackageManager.PERMISSION_GRANTED) {
			Log.i(logTag, "Permission to record denied");

			// True after an earlier denial without "don't ask again"; the dialog's OK button then
			// makes the request.
			if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("Permission to access the SD-CARD is required for this app to Download images and store to SD-CARD.")
						.setTitle("Permission required");

				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						Log.i(logTag, "Clicked");
						requestStoragePermission();
					}
				});

				builder.create().show();
			} else {
				requestStoragePermission();
			}

		}

		// Sends one screen-view hit to the app tracker each time the activity is created.
		App application = (App) getApplication();
		Tracker mTracker = application.getTracker(App.TrackerName.APP_TRACKER);
		mTracker.setScreenName("MainActivity");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());

		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		ActionBarDrawerToggle toggle;
		toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open,
				R.string.navigation_drawer_close);
		drawer.setDrawerListener(toggle);
		// Makes the toolbar's drawer icon match the drawer's current open or closed state.
		toggle.syncState();

		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);
		// Marks the grid item as checked in the drawer to match the fragment shown below.
		navigationView.setCheckedItem(R.id.nav_off);

		// Below M the permission is granted at install, so the grid is shown at once; on M and
		// above it is shown only if already granted, and otherwise the frame stays empty until the
		// restart that follows a grant.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			OfflineGridFragment offlineGridFragment = new OfflineGridFragment();
			getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, offlineGridFragment).commit();
			this.setTitle("Wallpapers");
		} else if (permissionState == PackageManager.PERMISSION_GRANTED) {
			OfflineGridFragment offlineGridFragment = new OfflineGridFragment();
			getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, offlineGridFragment).commit();
			this.setTitle("Wallpapers");
		}

		SharedPreferences prefs = this.getSharedPreferences("com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers",
				MODE_PRIVATE);
		// The flag reads as true when absent, so only the first launch writes false; commit writes
		// synchronously.
		if (prefs.getBoolean("MOJEPRVO", true)) {
			prefs.edit().putBoolean("MOJEPRVO", false).commit(); // prvo
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
		case 112: {
			// An empty result array, which comes from a cancelled request, counts as a denial and
			// closes the activity.
			if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				Log.e(logTag, "Permission has been denied by user");
				finish();
			} else {
				Log.e(logTag, "Permission has been granted by user");
				// Schedule a restart of this activity, then end the process
				Intent restart = new Intent(this, MainActivity.class);
				// FLAG_CANCEL_CURRENT replaces any earlier pending intent with this request code,
				// so only one restart is scheduled.
				PendingIntent mPendingIntentId = PendingIntent.getActivity(this, 123456, restart, PendingIntent.FLAG_CANCEL_CURRENT);
				AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
				// The alarm fires 100 ms after now by wall-clock time; finish and System.exit(0)
				// end this process, so the activity comes back in a new one where the permission
				// check passes and the grid is shown.
				mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntentId);
				finish();
				System.exit(0);

			}
		}

		}
	}

}
