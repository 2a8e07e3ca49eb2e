package com.galsaza.view.pagesmsccontent.mymusic;

import static org.junit.Assert.*;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.action.FavoriteManager;
import com.galsaza.action.LastPlayedDao;
import com.galsaza.action.MusicFolderDao;
import com.galsaza.app.WAApplication;
import com.galsaza.host.AppHost;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.SongItem;
import com.galsaza.model.UpnpServerManager;
import com.galsaza.service.DeviceManager2;
import com.galsaza.service.DlnaManager;
import com.galsaza.view.pagesmsccontent.mymusic.local.LocalMusicFragment;
import com.galsaza.view.pagesmsccontent.mymusic.search.MusicSearchFragment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyMusicScratchTest {
    static Process speakers;
    static final List<String> out = new ArrayList<String>();
    static File dir;

    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            Object[][] rows = {
                {1L, "Alpha Song", "Zed Band", 10L, "Blue Album", 100L, 120000L, new File(dir, "alpha.mp3").getPath()},
                {2L, "Beta Song", "Amy Singer", 11L, "Red Album", 101L, 95000L, new File(dir, "sub dir/beta.mp3").getPath()},
                {3L, "Gamma Song", "Zed Band", 10L, "Blue Album", 100L, 60000L, new File(dir, "gamma.mp3").getPath()},
            };
            for (Object[] r : rows) {
                if (selection != null && selection.contains("album=?") && !r[4].equals(args[0])) continue;
                if (selection != null && selection.contains("artist=?") && !r[2].equals(args[0])) continue;
                List<Object> row = new ArrayList<Object>();
                for (String col : projection) {
                    if (col.equals("_id")) row.add(r[0]);
                    else if (col.equals("title")) row.add(r[1]);
                    else if (col.equals("artist")) row.add(r[2]);
                    else if (col.equals("artist_id")) row.add(r[3]);
                    else if (col.equals("album")) row.add(r[4]);
                    else if (col.equals("album_id")) row.add(r[5]);
                    else if (col.equals("duration")) row.add(r[6]);
                    else if (col.equals("_data")) row.add(r[7]);
                    else row.add(null);
                }
                c.addRow(row.toArray());
            }
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @BeforeClass
    public static void start() throws Exception {
        dir = new File("/tmp/mm-audio");
        new File(dir, "sub dir").mkdirs();
        for (String f : new String[]{"alpha.mp3", "sub dir/beta.mp3", "gamma.mp3"}) {
            FileOutputStream o = new FileOutputStream(new File(dir, f));
            o.write(("FAKE-MP3-" + f).getBytes());
            o.close();
        }
        String java = System.getProperty("java.home") + "/bin/java";
        speakers = new ProcessBuilder(java, "stubs/FakeSpeakers.java", "--names", "MM Speaker", "--first-ip", "127.0.0.201")
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        final BufferedReader r = new BufferedReader(new InputStreamReader(speakers.getInputStream()));
        Thread t = new Thread() {
            public void run() {
                try {
                    String l;
                    while ((l = r.readLine()) != null) {
                        synchronized (out) { out.add(l); }
                    }
                } catch (Exception e) {
                }
            }
        };
        t.setDaemon(true);
        t.start();
        waitOut("READY 0 ", 30000);
    }

    @AfterClass
    public static void stop() {
        speakers.destroy();
    }

    static boolean printed(String prefix) {
        synchronized (out) {
            for (String l : out) if (l.startsWith(prefix)) return true;
        }
        return false;
    }

    static void waitOut(String prefix, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (!printed(prefix)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no " + prefix + " in " + out);
            Thread.sleep(100);
        }
    }

    static FragmentActivity host() {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout f = new FrameLayout(a);
        f.setId(R.id.vfrag);
        a.setContentView(f);
        return a;
    }

    static void show(FragmentActivity a, Fragment f) {
        a.getSupportFragmentManager().beginTransaction().replace(R.id.vfrag, f).commitNow();
        AppHost.idle();
    }

    static Fragment current(FragmentActivity a) {
        a.getSupportFragmentManager().executePendingTransactions();
        return a.getSupportFragmentManager().findFragmentById(R.id.vfrag);
    }

    static DeviceInfo speaker() throws Exception {
        AppHost.joinWifi(AppHost.PHONE_IP);
        AppHost.startRequestedServices();
        final DeviceInfo[] found = new DeviceInfo[1];
        AppHost.waitUntil(30000, () -> {
            for (DeviceInfo d : DeviceManager2.getInstance().getDevices()) {
                if ("127.0.0.201".equals(d.ip)) found[0] = d;
            }
            return found[0] != null;
        });
        WAApplication.instance.currentDevice = found[0];
        WAApplication.instance.setListener(DlnaManager.getInstance().getService(found[0].uuid));
        return found[0];
    }

    static String browse(String queue) throws Exception {
        final String[] got = new String[1];
        WAApplication.instance.getListener().browseQueue(queue, new com.galsaza.service.callback.ResultCallback() {
            public void onSuccess(java.util.Map map) { got[0] = String.valueOf(map.get("QueueContext")); }
            public void onFailure(Throwable e) { got[0] = "ERR " + e; }
        });
        AppHost.waitUntil(10000, () -> got[0] != null);
        return got[0];
    }


    static Object get(Object o, String name) throws Exception {
        Class<?> c = o.getClass();
        while (c != null) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
            }
        }
        throw new NoSuchFieldException(name);
    }

    static Object call(Object o, String name, Object... args) throws Exception {
        for (java.lang.reflect.Method m : o.getClass().getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                m.setAccessible(true);
                return m.invoke(o, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    static com.galsaza.localmusic.LocalMusicAdapter adapter(LocalMusicFragment f) throws Exception {
        return (com.galsaza.localmusic.LocalMusicAdapter) call(f, "getAdapter");
    }

    @Test
    public void allJobs() throws Exception {
        Robolectric.setupContentProvider(Media.class, "media");
        speaker();
        FragmentActivity a = host();

        // ---- job 1: folders
        MyMusicFragment folders = new MyMusicFragment();
        show(a, folders);
        assertEquals(View.VISIBLE, folders.emptyLayout.getVisibility());
        folders.moreButton.performClick(); // edit
        folders.backButton.performClick(); // add
        AppHost.idle();
        android.app.Dialog d = folders.inputDialog;
        assertTrue(d.isShowing());
        ((TextView) d.findViewById(R.id.valias)).setText("Road Trip");
        d.findViewById(R.id.vconfirm).performClick();
        AppHost.idle();
        assertTrue(new MusicFolderDao().hasFolder("Road Trip"));
        folders.backButton.performClick();
        ((TextView) d.findViewById(R.id.valias)).setText("Road Trip");
        d.findViewById(R.id.vconfirm).performClick();
        AppHost.idle();
        System.out.println("TOAST dup: " + ShadowToast.getTextOfLatestToast());
        assertEquals(1, new MusicFolderDao().getFolderNames().size());
        folders.backButton.performClick();
        ((TextView) d.findViewById(R.id.valias)).setText("Kitchen Mix");
        d.findViewById(R.id.vconfirm).performClick();
        AppHost.idle();
        assertEquals(2, new MusicFolderDao().getFolderNames().size());
        // rename Kitchen Mix (row 0, newest) to Dinner
        ListView list = folders.listView;
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.vedit).performClick();
        ((TextView) d.findViewById(R.id.valias)).setText("Dinner");
        d.findViewById(R.id.vconfirm).performClick();
        AppHost.idle();
        System.out.println("FOLDERS " + new MusicFolderDao().getFolderNames());
        assertTrue(new MusicFolderDao().hasFolder("Dinner"));
        assertFalse(new MusicFolderDao().hasFolder("Kitchen Mix"));
        row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.vdel).performClick();
        AppHost.idle();
        System.out.println("FOLDERS after delete " + new MusicFolderDao().getFolderNames());
        folders.moreButton.performClick(); // done

        // ---- job 3: phone music
        LocalMusicFragment phone = new LocalMusicFragment();
        phone.setFullSearch(true);
        show(a, phone);
        AppHost.idle();
        System.out.println("PHONE songs " + adapter(phone).getCount());
        assertEquals(3, adapter(phone).getCount());
        // add a song to Road Trip through the song menu
        View songRow = adapter(phone).getView(0, null, phone.listView);
        songRow.findViewById(R.id.vmore).performClick();
        AppHost.idle();
        Fragment f0 = current(a);
        System.out.println("after more: " + f0);
        // tap "add to playlist" in the song menu
        java.lang.reflect.Field menuField = BaseFragment.class.getDeclaredField("optionMenu");
        menuField.setAccessible(true);
        android.app.Dialog menu = (android.app.Dialog) menuField.get(phone);
        assertTrue(menu.isShowing());
        menu.findViewById(R.id.vadd_folder).performClick();
        AppHost.idle();
        MyMusicFragment pick = (MyMusicFragment) current(a);
        pick.listView.performItemClick(null, 0, 0);
        AppHost.idle();
        System.out.println("TOAST add: " + ShadowToast.getTextOfLatestToast());
        List<SongItem> roadTrip = new FavoriteManager().getQueueSongs("Road Trip");
        assertEquals(1, roadTrip.size());
        System.out.println("ROAD TRIP " + roadTrip.get(0).title + " " + roadTrip.get(0).playUri);

        // tap a song: plays the list on the speaker
        show(a, phone);
        AppHost.idle();
        songRow = adapter(phone).getView(1, null, phone.listView);
        songRow.performClick();
        waitOut("SOAP 127.0.0.201 PlayQueueWithIndex", 15000);
        String queue = browse(org.teleal.cling.support.c.a.f.a_2.b);
        System.out.println("QUEUE " + queue);
        assertTrue(queue.contains("audio-item-"));
        int at = queue.indexOf("<URL>") + 5;
        String url = queue.substring(at, queue.indexOf("</URL>", at));
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        InputStream in = c.getInputStream();
        byte[] b = new byte[100];
        int n = in.read(b);
        System.out.println("FETCH " + url + " -> " + new String(b, 0, n));
        assertTrue(new String(b, 0, n).startsWith("FAKE-MP3"));

        // artists tab
        call(phone, "onTabChecked", ((View) get(phone, "singerTab")).getId());
        AppHost.idle();
        System.out.println("ARTISTS " + adapter(phone).getCount() + " first " + adapter(phone).getItems().get(0).artist);

        // ---- job 2: recently played
        RecentPlayFragment recent = new RecentPlayFragment();
        recent.setTitle("Recently Played");
        show(a, recent);
        System.out.println("RECENT " + recent.adapter.getCount() + " " + recent.adapter.getSongs().get(0).title);
        assertEquals(1, new LastPlayedDao().countLastPlayed());

        // ---- job 1 cont: the folder's songs play on the speaker
        MyMusicDetailFragment detail = new MyMusicDetailFragment();
        detail.setQueueName("Road Trip");
        detail.setDetailTitle("Road Trip");
        show(a, detail);
        MyMusicDetailFragment.togglePlay(detail);
        AppHost.waitUntil(10000, () -> browse("MyFavouriteQueue").contains("Alpha"));

        // ---- job 4: search
        MusicSearchFragment search = new MusicSearchFragment();
        search.requestShowSearch();
        show(a, search);
        ((TextView) get(search, "searchInput")).setText("beta");
        AppHost.waitUntil(10000, () -> get(search, "songResults") != null && ((List) get(search, "songResults")).size() == 1 && ((android.widget.BaseAdapter) get(search, "songLoader")).getCount() == 1);
        AppHost.idle();
        System.out.println("SEARCH songs " + get(search, "songResults") + " artists " + get(search, "artistResults") + " albums " + get(search, "albumResults"));
        View result = ((android.widget.BaseAdapter) get(search, "songLoader")).getView(0, null, (ListView) get(search, "songList"));
        result.performClick();
        AppHost.waitUntil(10000, () -> browse(org.teleal.cling.support.c.a.f.a_2.b).contains("Beta"));

        // ---- job 5: UPnP media servers
        AppHost.waitUntil(30000, () -> UpnpServerManager.getInstance().getServerCount() > 0);
        DeviceListFragment servers = new DeviceListFragment();
        servers.title = "Media Servers";
        show(a, servers);
        System.out.println("SERVERS " + servers.deviceAdapter.getCount());
        ListView sl = (ListView) servers.rootView.findViewById(R.id.vlist);
        sl.performItemClick(null, 0, 0);
        AppHost.idle();
        final DeviceDetailFragment top = (DeviceDetailFragment) current(a);
        AppHost.waitUntil(10000, () -> top.adapter.getCount() > 0);
        System.out.println("TOP " + top.adapter.getItem(0).getContainer().b());
        top.listView.performItemClick(null, 0, 0);
        AppHost.idle();
        final DeviceDetailFragment music = (DeviceDetailFragment) current(a);
        AppHost.waitUntil(10000, () -> music.adapter.getCount() == 2);
        music.listView.performItemClick(null, 1, 1);
        AppHost.waitUntil(10000, () -> browse(music.title).contains("Server Song Two"));
        System.out.println("UPNP " + browse(music.title));
    }
}
