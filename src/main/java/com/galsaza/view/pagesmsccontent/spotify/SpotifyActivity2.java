/*
 * Shows an alternate help layout with its header controls hidden. The previous button and title
 * are made invisible, and the next button gets a close icon background but is removed with GONE.
 * onCreate also loads two fonts from assets and gives each button and the web-link text a listener
 * constructed with this activity.
 */
package com.galsaza.view.pagesmsccontent.spotify;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.utils.BrowserUtil;

public class SpotifyActivity2 extends Activity {

	Button prevButton = null;
	Button nextButton = null;
	Button settingButton = null;
	TextView titleText=null;
	TextView webVisitText=null;
	
	private Typeface regularFont;
	private Typeface boldFont;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spotify_notice_bigmo);
		// createFromAsset throws a runtime exception if a font file is missing from assets, so
		// both files must be packaged.
		regularFont = Typeface.createFromAsset(getResources().getAssets(), "fonts/Gotham-Book.ttf");
		boldFont = Typeface.createFromAsset(getResources().getAssets(), "fonts/Gotham-Bold.ttf");
		
		prevButton = (Button)findViewById(R.id.veasy_link_prev);
		prevButton.setVisibility(View.INVISIBLE);
		titleText = (TextView)findViewById(R.id.vtxt_title);
		titleText.setVisibility(View.INVISIBLE);
		nextButton = (Button)findViewById(R.id.veasy_link_next);
		nextButton.setVisibility(View.GONE);
		nextButton.setBackgroundResource(R.drawable.select_icon_close);
		
		webVisitText = (TextView)findViewById(R.id.spotify_web_visit);
		settingButton = (Button)findViewById(R.id.btn_spotify_setting);
		
		
		// Listeners are attached even though prevButton is invisible and nextButton is GONE, so
		// those two get no touches until they are made visible.
		prevButton.setOnClickListener(new PrevClickListener(this));
		nextButton.setOnClickListener(new NextClickListener(this));
		webVisitText.setOnClickListener(new WebVisitClickListener2(this));
		settingButton.setOnClickListener(new SettingClickListener2(this));
	}

	// Opens the Spotify Connect help page
	static void openConnectGuide(SpotifyActivity2 activity) {
		// The activity serves as the context that BrowserUtil uses to open the fixed guide
		// address.
		BrowserUtil.openUrl(activity, "https://support.spotify.com/us/learn-more/guides/#!/article/spotify-connect");
	}

}
