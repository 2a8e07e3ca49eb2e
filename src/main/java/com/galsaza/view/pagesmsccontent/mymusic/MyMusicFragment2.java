/*
 * Music page fragment that shows a list of music source bars: phone, USB disk or TF card, UPnP
 * servers, recent folders, all songs and recent plays. onCreate registers it with the event bus
 * and requests storage read permission. onCreateView inflates the layout, builds the views and
 * adapter in initViews and attaches listeners, and onResume then calls buildItemList, which needs
 * the resources field that initViews sets. buildItemList refills the items list, sets counts,
 * refreshes the adapter and starts an asynchronous USB song load whose UsbLoadCallback later
 * updates the disk bar. Event bus notifications arrive in update and are passed to the main thread
 * through the static mainHandler.
 */
package com.galsaza.view.pagesmsccontent.mymusic;

import config.AppConfig;
import config.AppFlags;
import config.ThemeColors;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.action.FavoriteManager;
import com.galsaza.action.LastPlayedDao;
import com.galsaza.action.MusicFolderDao;
import com.galsaza.adapter.MusicBarAdapter;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.MusicBarItem;
import com.galsaza.model.MusicBarType;
import com.galsaza.model.event.EventBus;
import com.galsaza.model.event.EventType;
import com.galsaza.model.event.ModelEvent;
import com.galsaza.model.UpnpServerManager;
import com.galsaza.service.DeviceService;
import com.galsaza.utils.MediaCleaner;
import com.galsaza.utils.mcu.NIOUartClient;
import com.galsaza.view.dlg.EditAliasDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 *
 * 音乐页面.
 *
 */
public final class MyMusicFragment2 extends BaseFragment
{

    /**
     * Inflated layout root, set in onCreateView and searched by initViews and applyTheme for child
     * views.
     */
    View rootView;

    TextView titleView;
    View headerView;
    Button backButton;
    Button moreButton;
    ListView listView;

    /**
     * Supplies the recent folder names and the full folder list used for bar titles and the
     * all-songs count.
     */
    MusicFolderDao deviceAction;
    /**
     * Supplies the number of recently played entries for the recent bar.
     */
    LastPlayedDao recentAction;
    /**
     * Supplies per-folder song counts for the user list bars.
     */
    FavoriteManager mediaTypeAction;

    /**
     * Passed to the adapter in initViews; buildItemList clears and refills it on each call, so the
     * add order there fixes the bar order.
     */
    List<MusicBarItem> items = new ArrayList<MusicBarItem>();
    MusicBarAdapter adapter = null;
    EditAliasDialog loadingDialog;
    /**
     * Set in initViews and read by buildItemList, so building items must not run before the view
     * has been created.
     */
    private Resources resources = null;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with a null parent, so the root is not attached here and the container's layout
        // params are not applied.
        rootView = inflater.inflate(R.layout.frag_menu_mymusic_bar, null);
        initViews();

        // Listeners are attached only after initViews, because initViews creates both the back
        // button and the adapter.
        backButton.setOnClickListener(new MyMusicClickListener(this));
        adapter.setListener(new MyMusicNavigator(this));
        applyTheme();
        return rootView;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        deviceAction = new MusicFolderDao();
        recentAction = new LastPlayedDao();
        mediaTypeAction = new FavoriteManager();

        // Registered here and removed in onDestroy, so update gets model events for the whole
        // fragment lifetime.
        EventBus.getInstance().addObserver(this);

        int offon = android.content.pm.PackageManager.PERMISSION_GRANTED;
        // Storage read access is requested with request code 10 only when it has not already been
        // granted; the result callback only passes it to the superclass.
        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE) != offon)
        {
            requestPermissions(new String[]{ android.Manifest.permission.READ_EXTERNAL_STORAGE}, 10);
        }
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        EventBus.getInstance().deleteObserver(this);
        MediaCleaner.clean(getActivity());
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                 int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Shared by all instances and by UsbLoadCallback; work started from observers and load
     * callbacks reaches the adapter through posts to this handler.
     */
    static Handler mainHandler = new Handler();

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

    }

    @Override
    public final void onResume()
    {
        super.onResume();

        // Rebuilt on every resume so counts and disk bars reflect the current device state.
        buildItemList();
    }

    final void buildItemList()
    {
        /**
         * 手机音乐
         */
        String p = resources.getString(R.string.my_music_phone);
        // All bars are created up front with default titles and icons; the code below decides
        // which are added to the list and which are visible.
        MusicBarItem phoneItem = new MusicBarItem(MusicBarType.PHONE, p, R.drawable.icon_mymusic_phone, "icon_mymusic_phone");

        /**
         * U盘音乐
         */
        String p2 = resources.getString(R.string.my_music_udisk);
        MusicBarItem usbItem = new MusicBarItem(MusicBarType.USB_DISK, p2, R.drawable.icon_mymusic_usb, "icon_mymusic_usb");

        /**
         * Upnp Server
         */
        String p4 = resources.getString(R.string.title_upnp_server);
        MusicBarItem upnpItem = new MusicBarItem(MusicBarType.UPNP_SERVER, p4, R.drawable.icon_mymusic_wlan, "icon_mymusic_wlan");

        /**
         * 最近播放
         */
        String p3 = resources.getString(R.string.my_music_recently_played);
        MusicBarItem recentItem = new MusicBarItem(MusicBarType.RECENTLY_PLAYED, p3, R.drawable.icon_mymusic_lastplayed, "icon_mymusic_lastplayed");

        p = resources.getString(R.string.my_music_allsongs);
        // The two user list bars start with the all-songs title; folder names replace it below
        // when there are any.
        MusicBarItem allItem1 = new MusicBarItem(MusicBarType.USER_LIST, p, R.drawable.icon_mymusic_define_song, "icon_mymusic_define_song");

        p = resources.getString(R.string.my_music_allsongs);
        MusicBarItem allItem2 = new MusicBarItem(MusicBarType.USER_LIST, p, R.drawable.icon_mymusic_define_song, "icon_mymusic_define_song");

        p = resources.getString(R.string.my_music_allsongs);
        MusicBarItem artistItem = new MusicBarItem(MusicBarType.ALL_SONGS, p, R.drawable.icon_mymusic_define_song, "icon_mymusic_define_song");

        // Three MORE bars with empty titles: one follows the source bars, one follows the folder
        // bars, and one is added last.
        MusicBarItem more1 = new MusicBarItem(MusicBarType.MORE, "", R.drawable.icon_local_more_n, "icon_local_more_n");

        MusicBarItem more2 = new MusicBarItem(MusicBarType.MORE, "", R.drawable.icon_local_more_n, "icon_local_more_n");

        MusicBarItem more3 = new MusicBarItem(MusicBarType.MORE, "", R.drawable.icon_local_more_n, "icon_local_more_n");

        // Clearing first keeps repeated calls from onResume and reload events from duplicating
        // bars.
        items.clear();
        items.add(phoneItem);

        // Without a current device, the default USB disk bar is added as built and no disk load
        // starts.
        DeviceInfo thisDevice = WAApplication.instance.currentDevice;

        if (thisDevice != null)
        {
            p2 = resources.getString(R.string.my_music_udisk);

            // When both media exist, each status check can replace the bar; if both match, the TF
            // bar wins because it is checked second, and if neither matches the default USB bar
            // keeps its visibility as it was.
            if (thisDevice.hasUsbDisk && thisDevice.hasTfCard)
            {

                //  for udisk
                if (thisDevice.usbStatus.contains("AXX+USB+001"))
                {
                    usbItem = new MusicBarItem(MusicBarType.USB_DISK, p2, R.drawable.icon_mymusic_usb, "icon_mymusic_usb");
                    usbItem.visible = true;
                }

                //  for tf
                if (thisDevice.tfStatus.contains(NIOUartClient.TF_CARD_TAG))
                {
                    String p2Tf = getString(R.string.my_music_udisk_r);
                    usbItem = new MusicBarItem(MusicBarType.TF_CARD, p2Tf, R.drawable.icon_mymusic_tf, "icon_mymusic_tf");
                    usbItem.visible = true;
                }
            }
            else if (thisDevice.hasUsbDisk && !thisDevice.hasTfCard)
            {
                usbItem = new MusicBarItem(MusicBarType.USB_DISK, p2, R.drawable.icon_mymusic_usb, "icon_mymusic_usb");
                usbItem.visible = true;
            }
            else if (!thisDevice.hasUsbDisk && thisDevice.hasTfCard)
            {
                String p2Tf = getString(R.string.my_music_udisk_r);
                usbItem = new MusicBarItem(MusicBarType.TF_CARD, p2Tf, R.drawable.icon_mymusic_tf, "icon_mymusic_tf");
                usbItem.visible = true;
            }
            else
            {
                usbItem.visible = false;
            }

            // The current play source overrides the media checks: a local song list forces the USB
            // bar and a local TF song list forces the TF bar.
            if (thisDevice.playStatus.getSourceType().equalsIgnoreCase("songlist-local"))
            {
                p2 = resources.getString(R.string.my_music_udisk);
                usbItem = new MusicBarItem(MusicBarType.USB_DISK, p2, R.drawable.icon_mymusic_usb, "icon_mymusic_usb");
                usbItem.visible = true;
            }

            if (thisDevice.playStatus.getSourceType().equalsIgnoreCase("songlist-local_tf"))
            {
                String p2Tf = resources.getString(R.string.my_music_udisk_r);
                usbItem = new MusicBarItem(MusicBarType.TF_CARD, p2Tf, R.drawable.icon_mymusic_tf, "icon_mymusic_tf");
                usbItem.visible = true;
            }

            // Set to -1 on whichever bar was chosen, before the asynchronous load below fills in
            // the real number.
            usbItem.count = -1;
        }
        // The same usbItem object is later handed to UsbLoadCallback, so the callback changes the
        // bar that sits in this list.
        items.add(usbItem);

        if (!AppFlags.hideUpnpServer)
        {
            items.add(upnpItem);
        }

        more1.visible = true;
        items.add(more1);

        // Only one or two recent folder names produce user list bars, and an empty list or three
        // or more names add none; for example, names A and B give two bars titled A and B, each
        // with its own song count.
        List<String> listTypes = deviceAction.getRecentFolderNames();

        if (listTypes.size() == 1)
        {
            allItem1.title = listTypes.get(0);
            allItem1.count = mediaTypeAction.getSongCount(allItem1.title);
            allItem1.visible = true;
            items.add(allItem1);
        }
        else if (listTypes.size() == 2)
        {
            allItem1.title = listTypes.get(0);
            allItem2.title = listTypes.get(1);
            allItem1.count = mediaTypeAction.getSongCount(allItem1.title);
            allItem2.count = mediaTypeAction.getSongCount(allItem2.title);
            allItem1.visible = true;
            allItem2.visible = true;
            items.add(allItem1);
            items.add(allItem2);
        }

        artistItem.visible = true;
        items.add(artistItem);

        more2.visible = true;
        items.add(more2);

        /**
         * 最近播放
         */
        recentItem.visible = true;
        items.add(recentItem);

        more3.visible = true;
        items.add(more3);

        // Counts are filled in after the bars are added; the list holds these same objects, so the
        // refresh below shows the values.
        phoneItem.count = org.a.a.i.b();
        phoneItem.visible = true;

        // The all-songs bar shows the number of folders, not the number of songs.
        artistItem.count = deviceAction.getFolderNames().size();
        recentItem.count = recentAction.countLastPlayed();

        int count = 0;
        // The UPnP bar is hidden when no servers are known: a server count of 0 sets visible to
        // false, while a count of 2 shows the bar with count 2.
        if (!AppFlags.hideUpnpServer)
        {
            upnpItem.count = UpnpServerManager.getInstance().getServerCount();

            count = upnpItem.count;
            if (count == 0)
            {
                upnpItem.visible = false;
            }
            else
            {
                upnpItem.visible = true;
            }
        }

        // Refreshed before the disk load so the page shows at once; the disk bar is refreshed
        // again from the callback.
        adapter.refresh();



        // The asynchronous load starts only when the device reports a USB disk or TF card and the
        // device service listener exists.
        if(thisDevice != null &&(thisDevice.hasUsbDisk || thisDevice.hasTfCard))
        {
            /***
             * 磁盘数字异步加载
             */
            DeviceService listener = WAApplication.instance.getListener();

            if (listener != null)
            {
                // The callback gets the exact bar in the list so it can later set that bar's
                // songs, count and visibility.
                UsbLoadCallback callback = new UsbLoadCallback(this,usbItem);
                listener.loadUsbSongs(callback);
            }
        }


    }


    @Override
    public final void initViews()
    {
        // Resources are taken from the application instance and kept for buildItemList's string
        // lookups.
        resources = WAApplication.instance.getResources();
        headerView = rootView.findViewById(R.id.vheader);
        listView = (ListView) rootView.findViewById(R.id.vlist);

        titleView = (TextView) rootView.findViewById(R.id.vtitle);
        backButton = (Button) rootView.findViewById(R.id.vback);
        moreButton = (Button) rootView.findViewById(R.id.vmore);

        bindRootView(rootView);

        titleView.setText(getString(R.string.title_mymusic).toUpperCase());

        loadingDialog = new EditAliasDialog(getActivity());

        moreButton.setText(R.string.my_music_edit);
        // The edit button gets its text but stays invisible while still taking up layout space.
        moreButton.setVisibility(View.INVISIBLE);

        // The adapter is built over the items field, which buildItemList changes before calling
        // refresh.
        adapter = new MusicBarAdapter(getActivity(), items);
        listView.setAdapter(adapter);
    }

    @Override
    public final void bindListeners()
    {
        // Same wiring that onCreateView performs inline.
        backButton.setOnClickListener(new MyMusicClickListener(this));
        adapter.setListener(new MyMusicNavigator(this));
    }

    @Override
    public final void applyTheme()
    {
        View topBar = rootView.findViewById(R.id.vcontent);

        // Header text size and theme colors are applied only when SHOW_NO_TITLE is set; otherwise
        // the layout's own styling stays.
        if (AppConfig.SHOW_NO_TITLE)
        {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ts_20));
            headerView.setBackgroundColor(ThemeColors.headerBackground);
            rootView.setBackgroundColor(ThemeColors.contentBackground);
        }
    }

    @Override
    public final void update(Observable observable, Object data)
    {
        super.update(observable, data);

        // Observers are called on the notifying thread, so adapter refreshes here are posted to
        // mainHandler rather than run directly.
        if (data instanceof ModelEvent)
        {
            // A media server change touches only the UPnP bar: the first such bar gets the new
            // server count and is hidden when that count is zero, a refresh is posted, and any
            // exception is printed instead of reaching the event bus.
            if (((ModelEvent) data).getType() == EventType.TYPE_MDS_CHANGED)
            {
                try
                {
                    if (adapter != null)
                    {
                        for (MusicBarItem item : adapter.getAllItems())
                            if (item.type == MusicBarType.UPNP_SERVER)
                            {
                                item.count = UpnpServerManager.getInstance().getServerCount();
                                item.visible = item.count != 0;
                                mainHandler.post(new RefreshRunnable(this));
                                break;
                            }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else if (((ModelEvent) data).getType() == EventType.TYPE_LOC_MUSIC_BARS)
            {
                // A music bar event rebuilds the entire list on the main thread.
                mainHandler.post(new ItemReloadRunnable(this));
            }
        }
    }

    private final int maxRetries = 5;
    /**
     * Consecutive failed USB loads, shared by every callback through this fragment;
     * UsbLoadCallback resets it on success and stops retrying once it reaches 5.
     */
    int retryCount;

    public MyMusicFragment2()
    {
        retryCount = 0;
    }

}
