/*
 * Settings screen built from R.xml.podesavanja, with an on/off checkbox and an interval list.
 * Change listeners keep the fields enabled and listPreference current. The footer Save button
 * stores both values through PrefsHelper under the keys AlarmReceiverRestart reads at boot. It
 * then schedules or cancels the repeating AlarmReceiver broadcast and closes the screen.
 */
package com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.podesavanja;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.R;

public class Podesavanja extends PreferenceActivity implements View.OnClickListener{

	Context context;
	int interval;
	boolean enabled;
	ListPreference listPreference;

	@Override
	public void onClick(View view) {
		Toast.makeText(this.context, "Auto Wallpaper settings are changed.", Toast.LENGTH_SHORT).show();

		// List values are seconds held as strings. For example, "3600" becomes 3600 here and
		// 3,600,000 ms in setRepeating; a non-numeric value would throw NumberFormatException.
		interval = Integer.parseInt(listPreference.getValue());
        PrefsHelper ph = new PrefsHelper();
        ph.putInt2(context, "VREME", interval);
        ph.putBoolean2(context, "CEKIRANO", enabled);

        Intent intent = new Intent(context, AlarmReceiver.class);
		// Request code 0 and AlarmReceiver match the boot-time PendingIntent, so cancel also
		// removes an alarm set after a reboot.
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		if (enabled){
			// The first trigger is the current elapsed time, so the broadcast fires right away and
			// then every interval.
			am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), interval*1000, sender);
			Toast.makeText(this.context, "Auto Wallpaper ON.", Toast.LENGTH_SHORT).show();
		}else{
			am.cancel(sender);
			Toast.makeText(this.context, "Auto Wallpaper OFF.", Toast.LENGTH_SHORT).show();
		}

		onDestroy();
		finish();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.podesavanja);


		context = this;

		// The Save button is added as a list footer, so it appears below all the preferences.
		Button button = new Button(this);
		getListView().addFooterView(button);

		button.setText("Save");
		button.setOnClickListener(this);


		final CheckBoxPreference monitor = (CheckBoxPreference) getPreferenceManager().findPreference("checkbox_preference");
		// Starts from the stored checkbox state, so pressing Save without touching the box keeps
		// the current setting.
		enabled = monitor.isChecked();
		monitor
				.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

							@Override
							public boolean onPreferenceChange(
									Preference preference, Object newValue) {

								// This listener runs before the checkbox stores the new value, so
								// the field is updated from newValue instead of from isChecked.
								enabled = Boolean.parseBoolean(newValue.toString());

								return true;
							}
				});


		listPreference = (ListPreference) findPreference("lista");
		// With no stored value, getEntry below would return null; index 1 supplies a default
		// entry.
		if (listPreference.getValue() == null) {
			listPreference.setValueIndex(1);
		}
		// The summary shows the readable entry label rather than the stored seconds value.
		listPreference.setSummary(listPreference.getEntry().toString());

		listPreference
				.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

					@Override
					public boolean onPreferenceChange(
							Preference preference, Object newValue) {

						// The value is set first because getEntry is looked up from the current
						// value, and the preference has not stored newValue yet when this listener
						// runs.
						listPreference.setValue(newValue.toString());

						preference.setSummary(listPreference.getEntry().toString());

						return true;
					}



				});



	}



}
