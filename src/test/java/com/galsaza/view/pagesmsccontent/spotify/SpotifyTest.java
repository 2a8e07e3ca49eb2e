package com.galsaza.view.pagesmsccontent.spotify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galsaza.KaYo.R;
import com.galsaza.host.SourcePages;
import com.galsaza.host.WithKitchen;
import com.galsaza.view.dlg.TipsDialog;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Spotify: the menu's Spotify row hands over to the Spotify app, or offers its store page; the
 * in-app Connect guide (SpotifyActivity) sends the user to the help page or the app. The menu opens
 * the guide only in tablet or no-title layouts (AppConfig.TABLET_LAYOUT, SHOW_NO_TITLE), both off in
 * this build, so the guide is started by itself here.
 */
@RunWith(RobolectricTestRunner.class)
public class SpotifyTest extends WithKitchen {
    @Test
    public void theRowStartsSpotifyOrOffersItsStorePage() throws Exception {
        MusicContentPagersActivity main = SourcePages.openWithSpeaker("Kitchen");
        assertTrue("the menu lists Spotify", SourcePages.tapMenu(main, "spotify"));
        TipsDialog offer = (TipsDialog) ShadowDialog.getLatestDialog();
        assertEquals("Spotify is not installed. Would you like to download it?", offer.messageView.getText().toString());
        offer.confirmButton.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.spotify.music",
                SourcePages.nextStarted(main).getDataString());

        SourcePages.installApp("com.spotify.music");
        SourcePages.tapMenu(main, "spotify");
        Intent started = SourcePages.nextStarted(main);
        assertEquals("com.spotify.music", started.getPackage());
    }

    @Test
    public void theConnectGuideOpensTheHelpPageOrTheApp() throws Exception {
        SpotifyActivity guide = Robolectric.buildActivity(SpotifyActivity.class).setup().get();
        guide.findViewById(R.id.spotify_web_visit).performClick();
        assertEquals("https://support.spotify.com/us/learn-more/guides/#!/article/spotify-connect",
                SourcePages.nextStarted(guide).getDataString());
        guide.findViewById(R.id.btn_spotify_setting).performClick();
        assertEquals("market://details?id=com.spotify.music", SourcePages.nextStarted(guide).getDataString());
        SourcePages.installApp("com.spotify.music");
        guide.findViewById(R.id.btn_spotify_setting).performClick();
        assertEquals("com.spotify.music", SourcePages.nextStarted(guide).getPackage());
    }
}
