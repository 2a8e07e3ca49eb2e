/*
 * Signs the "Kitchen" speaker in to Pandora from the menu, first with a wrong password and then
 * with the right one. Each attempt is checked both on the page's state text and in the lines
 * printed on the speaker side. The test then starts the second listed station and waits until the
 * speaker's player status names it. The speakers and IP it uses come from WithKitchen.
 */
package com.galsaza.view.pagesmsccontent.pandora;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.galsaza.KaYo.R;
import com.galsaza.host.SourcePages;
import com.galsaza.host.WithKitchen;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Pandora from the menu's Pandora row: the speaker signs in (loadPlaylist with the login, then
 * the queue list polled until the Pandora queue holds the user's stations), and plays a station.
 */
@RunWith(RobolectricTestRunner.class)
public class PandoraTest extends WithKitchen {
    @Test
    public void refusesAWrongPasswordThenListsTheStationsAndPlaysOne() throws Exception {
        MusicContentPagersActivity main = SourcePages.openWithSpeaker("Kitchen");
        SourcePages.tapMenu(main, "pandora");
        PandoraFragment page = SourcePages.awaitContent(main, PandoraFragment.class);
        page.userEdit.setText("listener@example.com");
        page.passwordEdit.setText("wrong");
        page.getView().findViewById(R.id.vsign_in).performClick();
        SourcePages.waitUntil(15000, () -> page.stateView.getText().toString().equals("Pandora refused the sign-in"));
        // The refusal must also appear in the speaker's printed output within 5 s, naming the
        // speaker's IP.
        SourcePages.awaitPrinted(speakers, "LOGIN REFUSED " + IP + " Pandora", 5000);

        page.passwordEdit.setText("pandora-pass");
        page.getView().findViewById(R.id.vsign_in).performClick();
        // A successful login prints the user name alongside the IP.
        SourcePages.awaitPrinted(speakers, "LOGIN " + IP + " Pandora listener@example.com", 10000);
        // Waits for three rows before reading the count text.
        SourcePages.awaitRows(page, 3);
        assertEquals("3 stations", page.stateView.getText().toString());
        // Position 1 is the second station in the list.
        View row = SourcePages.list(page).getAdapter().getView(1, null, SourcePages.list(page));
        assertEquals("Made-up Jazz Radio", ((android.widget.TextView) row.findViewById(R.id.bar_title)).getText().toString());

        row.findViewById(R.id.vmore).performClick();
        // Playback is confirmed on the speaker itself: its getPlayerStatus reply must name the
        // station within 20 s.
        SourcePages.waitUntil(20000, () -> SourcePages.speakerCommand(IP, "getPlayerStatus").contains("Made-up Jazz Radio"));
    }
}
