/*
 * Tests the vTuner page: it opens on the speaker's favourites, searches stations, adds and removes
 * favourites through each row's action button and plays a tapped station. A second test feeds
 * station XML straight to VTunerFragment.parseStations. Changes to the favourites are checked
 * through the requests printed by the served vTuner interface.
 */
package com.galsaza.view.pagesmsccontent.vtuner;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.host.SourcePages;
import com.galsaza.host.WithKitchenAndWeb;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * vTuner from the menu's vTuner row, against the web stand-in's vTuner partner interface (the
 * favourites kept per speaker MAC) and a stand-in speaker.
 */
@RunWith(RobolectricTestRunner.class)
public class VTunerTest extends WithKitchenAndWeb {
    /**
     * Builds a fresh row view from the adapter with no view to reuse, so any position can be read
     * whether or not the list has laid it out.
     */
    static View row(VTunerFragment page, int position) {
        return SourcePages.list(page).getAdapter().getView(position, null, SourcePages.list(page));
    }

    static String title(VTunerFragment page, int position) {
        return ((TextView) row(page, position).findViewById(R.id.vtitle)).getText().toString();
    }

    @Test
    public void listsAddsAndRemovesFavouritesAndPlaysOne() throws Exception {
        MusicContentPagersActivity main = SourcePages.openWithSpeaker("Kitchen");
        SourcePages.tapMenu(main, "vTuner");
        VTunerFragment page = SourcePages.awaitContent(main, VTunerFragment.class);
        SourcePages.awaitRows(page, 1);
        // The page opens showing the favourites, which here hold one station.
        assertEquals("Fake Classic FM", title(page, 0));

        page.searchText.setText("jazz");
        page.getView().findViewById(R.id.vsearch).performClick();
        // The search result replaces the favourites: showingFavorites turns false, and the single
        // row is the jazz station.
        SourcePages.waitUntil(10000, () -> !page.showingFavorites && page.adapter.getCount() == 1
                && title(page, 0).equals("Placeholder Jazz"));
        // The action button on a search result adds that station as a favourite.
        row(page, 0).findViewById(R.id.vaction).performClick();
        SourcePages.awaitPrinted(web, "SERVICE vtuner AddFav.asp", 10000);

        page.getView().findViewById(R.id.vfavorites).performClick();
        // Back on the favourites there are two rows: the earlier one and, at position 1, the jazz
        // station just added.
        SourcePages.waitUntil(10000, () -> page.showingFavorites && page.adapter.getCount() == 2);
        assertEquals("Placeholder Jazz", title(page, 1));
        // On a favourite, the same action button removes it; removing row 0 leaves only the jazz
        // station.
        row(page, 0).findViewById(R.id.vaction).performClick();
        SourcePages.awaitPrinted(web, "SERVICE vtuner DelFav.asp", 10000);
        SourcePages.waitUntil(10000, () -> page.adapter.getCount() == 1 && title(page, 0).equals("Placeholder Jazz"));

        row(page, 0).performClick();
        SourcePages.waitUntil(20000, () -> SourcePages.speakerCommand(IP, "getPlayerStatus").contains("Placeholder Jazz"));
    }

    @Test
    public void readsOnlyTheStationsOfAList() throws Exception {
        // Of the three items, only the two with ItemType Station are kept; the Dir item is
        // skipped.
        java.util.List<com.galsaza.model.vtuner.VTunerStation> stations = VTunerFragment.parseStations(
                "<?xml version=\"1.0\"?><ListOfItems><ItemCount>3</ItemCount>"
                        + "<Item><ItemType>Dir</ItemType><Title>Genres</Title></Item>"
                        + "<Item><ItemType>Station</ItemType><StationId>42</StationId><StationName> Fake FM </StationName>"
                        + "<StationUrl>http://s/42</StationUrl><StationDesc>d</StationDesc></Item>"
                        + "<Item><ItemType>Station</ItemType><StationId>7</StationId><StationName>Seven</StationName>"
                        + "<StationUrl>http://s/7</StationUrl><Logo>http://l/7.png</Logo></Item></ListOfItems>");
        assertEquals(2, stations.size());
        assertEquals(42L, stations.get(0).id);
        // The station name is trimmed of its surrounding spaces.
        assertEquals("Fake FM", stations.get(0).name);
        assertEquals("http://s/42", stations.get(0).url);
        // A missing Logo or StationDesc element is read as an empty string, not as null.
        assertEquals("", stations.get(0).logo);
        assertEquals("http://l/7.png", stations.get(1).logo);
        assertEquals("", stations.get(1).description);
    }
}
