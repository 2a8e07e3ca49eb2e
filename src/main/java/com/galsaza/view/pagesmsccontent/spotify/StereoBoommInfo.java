/*
 * Shows a static notice screen with an uppercased title and a hidden header menu button. Only the
 * back button gets a listener, which is constructed with this activity, and onDestroy passes the
 * activity to MediaCleaner after the framework teardown.
 */
package com.galsaza.view.pagesmsccontent.spotify;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.utils.MediaCleaner;

public class StereoBoommInfo extends Activity {

	Button backButton=null;
	Button moreButton=null;
	TextView titleText=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stereoboomm_notice);
		
		backButton = (Button)findViewById(R.id.vback);
		titleText = (TextView)findViewById(R.id.vtitle);
		String strTitle = WAApplication.instance.getResources().getString(R.string.sourcemanage_stereoboomm_002);
		// toUpperCase() without a locale follows the device's default locale rules.
		titleText.setText(strTitle.toUpperCase());
		moreButton = (Button)findViewById(R.id.vmore);
		moreButton.setVisibility(View.INVISIBLE);
		backButton.setOnClickListener(new StereoBackClickListener(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		MediaCleaner.clean(this);
	}
}
