package com.galsaza.services;

import static org.junit.Assert.*;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.action.iheart2.IHeartApi;
import com.galsaza.action.iheart2.ResponseListener;
import com.galsaza.app.WAApplication;
import com.galsaza.host.AppHost;
import com.galsaza.host.StandIn;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.iheart.SkipLimit;
import com.galsaza.service.DeviceManager2;
import com.galsaza.service.DlnaManager;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;
import com.galsaza.view.pagesmsccontent.iheart.ContentFragment;
import com.galsaza.view.pagesmsccontent.iheart.IHeartFragment;
import com.galsaza.view.pagesmsccontent.iheart.IHeartMyStationsFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServicesScratchTest {
    static final String KITCHEN = "uuid:FF31F0AA-0000-1000-8000-024B59000001";
    static StandIn speakers, web;
    static { org.robolectric.shadows.ShadowLog.stream = System.out; }

    @BeforeClass
    public static void start() throws Exception {
        speakers = StandIn.speakers("Kitchen");
        web = StandIn.web();
    }

    @AfterClass
    public static void stop() {
        speakers.close();
        web.close();
    }

    static FragmentActivity activity;

    static void connect() throws Exception {
        AppHost.joinWifi(AppHost.PHONE_IP);
        AppHost.startRequestedServices();
        AppHost.waitUntil(30000, () -> DeviceManager2.getInstance().getDevice(KITCHEN) != null
                && DlnaManager.getInstance().getService(KITCHEN) != null);
        DeviceInfo d = DeviceManager2.getInstance().getDevice(KITCHEN);
        WAApplication.instance.currentDevice = d;
        WAApplication.instance.setListener(DlnaManager.getInstance().getService(KITCHEN));
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        frame.setId(R.id.vfrag);
        activity.setContentView(frame);
    }

    static Fragment show(Fragment f) {
        FragmentNavigator.replaceFragment(activity, R.id.vfrag, f, false);
        AppHost.idle();
        return f;
    }

    static Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.vfrag);
    }

    static ListView list(Fragment f) {
        return (ListView) f.getView().findViewById(R.id.vlist);
    }

    static void waitRows(Fragment f, int n) throws Exception {
        AppHost.waitUntil(20000, () -> list(f).getAdapter() != null && list(f).getAdapter().getCount() >= n);
    }

    static View row(ListView l, int i) {
        ListAdapter a = l.getAdapter();
        return a.getView(i, null, l);
    }

    static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void iheart() throws Exception {
        connect();
        IHeartFragment home = (IHeartFragment) show(new IHeartFragment());
        assertEquals(8, list(home).getAdapter().getCount());
        // Live radio -> genres -> stations -> play
        list(home).performItemClick(null, 1, 1);
        AppHost.idle();
        Fragment genres = current();
        waitRows(genres, 3);
        System.out.println("GENRE0 " + ((TextView) row(list(genres), 0).findViewById(R.id.vtitle)).getText());
        list(genres).performItemClick(null, 1, 1); // sorted: Pop, Rock, Talk -> Rock
        AppHost.idle();
        Fragment stations = current();
        waitRows(stations, 1);
        View r0 = row(list(stations), 0);
        System.out.println("STATION0 " + ((TextView) r0.findViewById(R.id.vtitle)).getText());
        r0.performClick();
        speakers.await("RADIO 127.0.0.2 iHeartRadio 1001", 15000);
        speakers.await("SOAP 127.0.0.2 PlayQueueWithIndex", 15000);

        // Local radio: countries -> cities -> stations -> play
        show(new IHeartFragment());
        list(current()).performItemClick(null, 3, 3);
        AppHost.idle();
        Fragment countries = current();
        waitRows(countries, 1);
        assertEquals(1, list(countries).getAdapter().getCount()); // "Unknown" dropped
        list(countries).performItemClick(null, 0, 0);
        AppHost.idle();
        Fragment cities = current();
        waitRows(cities, 2);
        list(cities).performItemClick(null, 1, 1);
        AppHost.idle();
        Fragment cityStations = current();
        waitRows(cityStations, 1);
        list(cityStations).performItemClick(null, 0, 0);
        speakers.await("RADIO 127.0.0.2 iHeartRadio 1003", 15000);

        // For you without a user
        show(IHeartFragment.class.cast(new IHeartFragment()));
        list(current()).performItemClick(null, 0, 0);
        AppHost.idle();
        Fragment forYou = current();
        AppHost.waitUntil(10000, () -> text(forYou, R.id.vempty).contains("Sign in"));

        // Account: not signed in; wrong password; sign in
        ContentFragment account = (ContentFragment) show(new ContentFragment());
        AppHost.waitUntil(10000, () -> text(account, R.id.vstate).equals("Not signed in"));
        ((EditText) account.getView().findViewById(R.id.vaccount_edit)).setText("listener@example.com");
        ((EditText) account.getView().findViewById(R.id.vpassword_edit)).setText("wrong");
        account.getView().findViewById(R.id.vsign_in).performClick();
        AppHost.waitUntil(10000, () -> text(account, R.id.vstate).equals("Sign-in failed"));
        ((EditText) account.getView().findViewById(R.id.vpassword_edit)).setText("iheart-pass");
        account.getView().findViewById(R.id.vsign_in).performClick();
        AppHost.waitUntil(15000, () -> text(account, R.id.vstate).startsWith("Signed in as"));
        System.out.println("ACCOUNT " + text(account, R.id.vstate) + " / " + text(account, R.id.vexplicit));
        // Create a user
        ((EditText) account.getView().findViewById(R.id.vaccount_edit)).setText("new@example.com");
        ((EditText) account.getView().findViewById(R.id.vpassword_edit)).setText("pw");
        account.getView().findViewById(R.id.vcreate).performClick();
        web.await("SERVICE iheart createUser new@example.com", 10000);
        AppHost.waitUntil(15000, () -> text(account, R.id.vstate).equals("Signed in as new@example.com"));
        // back to the first user
        ((EditText) account.getView().findViewById(R.id.vaccount_edit)).setText("listener@example.com");
        ((EditText) account.getView().findViewById(R.id.vpassword_edit)).setText("iheart-pass");
        account.getView().findViewById(R.id.vsign_in).performClick();
        AppHost.waitUntil(15000, () -> text(account, R.id.vstate).equals("Signed in as Sample Listener"));

        // My stations: recents, add a favourite, remove it
        IHeartMyStationsFragment mine = (IHeartMyStationsFragment) show(new IHeartMyStationsFragment());
        AppHost.waitUntil(15000, () -> list(mine).getAdapter().getCount() == 1);
        mine.onMoreClick(0, java.util.Collections.singletonList(stationOf("1002", "LIVE")));
        web.await("SERVICE iheart favorite add 9001 1002", 10000);
        AppHost.waitUntil(15000, () -> list(mine).getAdapter().getCount() == 2);
        mine.onMoreClick(0, mine_favorites(mine));
        web.await("SERVICE iheart favorite remove 9001 1002", 10000);

        // Search
        EditText q = (EditText) ((IHeartFragment) show(new IHeartFragment())).getView().findViewById(R.id.vsearch_text);
        q.setText("stand");
        current().getView().findViewById(R.id.vsearch).performClick();
        AppHost.idle();
        Fragment search = current();
        web.await("SERVICE iheart search stand", 10000);
        search.getView().findViewById(R.id.vtab_artists).performClick();
        AppHost.waitUntil(10000, () -> list(search).getAdapter().getCount() == 1 && text(search, R.id.vempty).isEmpty());

        // skip limit
        final SkipLimit[] got = new SkipLimit[1];
        IHeartApi.getStreamUrl("2001", "1", "182", new ResponseListener() {
            public void onResponse(Object o) { got[0] = (SkipLimit) o; }
        });
        AppHost.waitUntil(10000, () -> got[0] != null);
        System.out.println("SKIPS " + got[0].dailySkipsLeft + " " + got[0].stationSkipsLeft);
        assertEquals(2, got[0].stationSkipsLeft);
    }

    static com.galsaza.model.iheart.station.StationItem stationOf(String id, String type) {
        com.galsaza.model.iheart.station.StationItem s = new com.galsaza.model.iheart.station.StationItem();
        s.stationId = id; s.type = type; s.title = id;
        return s;
    }

    static java.util.List mine_favorites(IHeartMyStationsFragment f) throws Exception {
        java.lang.reflect.Field fav = IHeartMyStationsFragment.class.getDeclaredField("favorites");
        fav.setAccessible(true);
        return (java.util.List) fav.get(f);
    }

    static void type(Fragment f, int id, String text) {
        ((EditText) f.getView().findViewById(id)).setText(text);
    }

    @Test
    public void qingting() throws Exception {
        connect();
        Fragment cats = show(new com.galsaza.view.pagesmsccontent.qingting.QingtingFragment());
        waitRows(cats, 2);
        list(cats).performItemClick(null, 0, 0);
        AppHost.idle();
        Fragment channels = current();
        waitRows(channels, 50);
        assertEquals(View.VISIBLE, channels.getView().findViewById(R.id.vmore).getVisibility());
        channels.getView().findViewById(R.id.vmore).performClick();
        waitRows(channels, 60);
        list(channels).performItemClick(null, 55, 55);
        AppHost.idle();
        Fragment programs = current();
        waitRows(programs, 50);
        programs.getView().findViewById(R.id.vmore).performClick();
        waitRows(programs, 55);
        web.await("SERVICE qingting programs 521056 page 2", 10000);
        list(programs).performItemClick(null, 2, 2);
        speakers.await("SOAP 127.0.0.2 PlayQueueWithIndex", 15000);
        AppHost.waitUntil(10000, () -> speakerStatus().contains("Program 3"));
    }

    static String speakerStatus() throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                "http://127.0.0.2/httpapi.asp?command=getPlayerStatus").openConnection();
        return new String(c.getInputStream().readAllBytes());
    }

    @Test
    public void qobuz() throws Exception {
        connect();
        final com.galsaza.model.qobuz.QobuzUserInfo[] user = new com.galsaza.model.qobuz.QobuzUserInfo[1];
        com.galsaza.action.qobuz.QobuzAction.queryLoginInfo(WAApplication.instance.getCurrentPlayer(), "Qobuz",
                new com.galsaza.action.qobuz.QobuzUserCallback() {
                    public void onSuccess(com.galsaza.model.qobuz.QobuzUserInfo u) { user[0] = u; }
                    public void onFailure(Exception e) { throw new AssertionError(e); }
                });
        AppHost.waitUntil(10000, () -> user[0] != null);
        assertFalse(user[0].loggedIn);
        Fragment q = show(new com.galsaza.view.pagesmsccontent.qobuz.QobuzFragment());
        assertEquals(View.VISIBLE, q.getView().findViewById(R.id.vlogin).getVisibility());
        type(q, R.id.vaccount_edit, "listener@example.com");
        type(q, R.id.vpassword_edit, "bad");
        q.getView().findViewById(R.id.vsign_in).performClick();
        AppHost.waitUntil(15000, () -> text(q, R.id.vstate).equals("Qobuz refused the sign-in"));
        type(q, R.id.vpassword_edit, "qobuz-pass");
        q.getView().findViewById(R.id.vsign_in).performClick();
        AppHost.waitUntil(15000, () -> q.getView().findViewById(R.id.vhome).getVisibility() == View.VISIBLE);
        assertEquals(4, list(q).getAdapter().getCount());
        // new releases -> album -> tracks -> play
        list(q).performItemClick(null, 0, 0);
        AppHost.idle();
        Fragment albums = current();
        waitRows(albums, 2);
        list(albums).performItemClick(null, 0, 0);
        AppHost.idle();
        Fragment tracks = current();
        waitRows(tracks, 2);
        list(tracks).performItemClick(null, 1, 1);
        AppHost.waitUntil(10000, () -> speakerStatus().contains("Second Wind"));
        // favourite: long press a track
        list(tracks).getOnItemLongClickListener().onItemLongClick(list(tracks), null, 0, 0);
        web.await("SERVICE qobuz favorite/create track q-tr-1", 10000);
        // favourites page shows album + track, remove the track
        show(new com.galsaza.view.pagesmsccontent.qobuz.QobuzFragment());
        list(current()).performItemClick(null, 3, 3);
        AppHost.idle();
        Fragment favs = current();
        waitRows(favs, 2);
        list(favs).getOnItemLongClickListener().onItemLongClick(list(favs), null, 1, 1);
        web.await("SERVICE qobuz favorite/delete track q-tr-1", 10000);
        AppHost.waitUntil(10000, () -> list(favs).getAdapter().getCount() == 1);
        // playlists, genres, artist, search
        show(new com.galsaza.view.pagesmsccontent.qobuz.QobuzFragment());
        list(current()).performItemClick(null, 2, 2);
        AppHost.idle();
        Fragment pls = current();
        waitRows(pls, 1);
        list(pls).performItemClick(null, 0, 0);
        AppHost.idle();
        waitRows(current(), 2);
        show(new com.galsaza.view.pagesmsccontent.qobuz.QobuzFragment());
        type(current(), R.id.vsearch_text, "quiet");
        current().getView().findViewById(R.id.vsearch).performClick();
        AppHost.idle();
        Fragment kinds = current();
        list(kinds).performItemClick(null, 1, 1); // artists
        AppHost.idle();
        Fragment artists = current();
        waitRows(artists, 1);
        list(artists).performItemClick(null, 0, 0);
        AppHost.idle();
        Fragment artistAlbums = current();
        waitRows(artistAlbums, 1);
        System.out.println("ARTIST ALBUM " + list(artistAlbums).getAdapter().getItem(0));
        // log out
        Fragment home = show(new com.galsaza.view.pagesmsccontent.qobuz.QobuzFragment());
        home.getView().findViewById(R.id.vlogout).performClick();
        AppHost.waitUntil(10000, () -> home.getView().findViewById(R.id.vlogin).getVisibility() == View.VISIBLE);
    }

    @Test
    public void pandora() throws Exception {
        connect();
        Fragment p = show(new com.galsaza.view.pagesmsccontent.pandora.PandoraFragment());
        type(p, R.id.vaccount_edit, "listener@example.com");
        type(p, R.id.vpassword_edit, "wrong");
        p.getView().findViewById(R.id.vsign_in).performClick();
        AppHost.waitUntil(15000, () -> text(p, R.id.vstate).equals("Pandora refused the sign-in"));
        type(p, R.id.vpassword_edit, "pandora-pass");
        p.getView().findViewById(R.id.vsign_in).performClick();
        AppHost.waitUntil(20000, () -> list(p).getAdapter().getCount() == 3);
        System.out.println("PANDORA " + text(p, R.id.vstate));
        View r = row(list(p), 1);
        System.out.println("PANDORA ROW " + ((TextView) r.findViewById(R.id.bar_title)).getText());
        r.findViewById(R.id.vmore).performClick();
        AppHost.waitUntil(10000, () -> speakerStatus().contains("Made-up Jazz Radio"));
    }

    @Test
    public void vtuner() throws Exception {
        connect();
        Fragment v = show(new com.galsaza.view.pagesmsccontent.vtuner.VTunerFragment());
        waitRows(v, 1);
        type(v, R.id.vsearch_text, "jazz");
        v.getView().findViewById(R.id.vsearch).performClick();
        AppHost.waitUntil(10000, () -> list(v).getAdapter().getCount() == 1 && ((com.galsaza.model.vtuner.VTunerStation) list(v).getAdapter().getItem(0)).id == 3);
        row(list(v), 0).findViewById(R.id.vaction).performClick();
        web.await("SERVICE vtuner AddFav.asp", 10000);
        v.getView().findViewById(R.id.vfavorites).performClick();
        waitRows(v, 2);
        row(list(v), 0).findViewById(R.id.vaction).performClick();
        web.await("SERVICE vtuner DelFav.asp", 10000);
        AppHost.waitUntil(10000, () -> list(v).getAdapter().getCount() == 1);
        row(list(v), 0).performClick();
        AppHost.waitUntil(10000, () -> speakerStatus().contains("Placeholder Jazz"));
    }

    @Test
    public void spotifyAndQq() throws Exception {
        android.app.Activity s = Robolectric.buildActivity(com.galsaza.view.pagesmsccontent.spotify.SpotifyActivity.class).setup().get();
        s.findViewById(R.id.spotify_web_visit).performClick();
        android.content.Intent i = org.robolectric.Shadows.shadowOf(s).getNextStartedActivity();
        System.out.println("SPOTIFY WEB " + i.getData());
        s.findViewById(R.id.btn_spotify_setting).performClick();
        i = org.robolectric.Shadows.shadowOf(s).getNextStartedActivity();
        System.out.println("SPOTIFY APP " + i);
        ((android.widget.CheckBox) s.findViewById(R.id.radiobutton_spotify_help_show)).setChecked(true);
        assertFalse(com.galsaza.utils.SpotifyUtil.isSpotifyConnectAvailable());
        android.app.Activity q = Robolectric.buildActivity(com.galsaza.view.pagesmsccontent.qqmusic.QQplayReadyActivity.class).setup().get();
        q.findViewById(R.id.qqplay_ready_web).performClick();
        System.out.println("QQ WEB " + org.robolectric.Shadows.shadowOf(q).getNextStartedActivity().getData());
        q.findViewById(R.id.qqplay_ready_next).performClick();
        System.out.println("QQ NEXT " + org.robolectric.Shadows.shadowOf(q).getNextStartedActivity());
        android.app.Activity b = Robolectric.buildActivity(com.galsaza.view.pagesmsccontent.spotify.StereoBoommInfo.class).setup().get();
        b.findViewById(R.id.vback).performClick();
        assertTrue(b.isFinishing());
    }
}
