/*
 * Feeds three sources into refresh on the handler's thread: a repeating timer, DeviceListModel
 * observer calls and status broadcasts. All of them are registered in onResume and removed in
 * onPause, so nothing runs while the page is paused. Polling is started only while the page is
 * both resumed and visible. The polled list records exactly which polls this page must stop later.
 */
package com.galsaza.view.pagesmsccontent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galsaza.KaYo.R;
import com.galsaza.adapter.GroupController;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.devicelist.DeviceListModel;
import com.galsaza.service.DeviceManager2;
import com.galsaza.service.DeviceService;
import com.galsaza.service.DlnaManager;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * The speaker list page of the main pages: every speaker found, masters with their slaves under
 * them, drawn by GroupController. It is drawn again every two seconds, when the lists are told of
 * a change and when a speaker reports a new state; while it is shown, the speakers' UPnP status is
 * polled so that each row shows its own play state and volume.
 */
public class PlayState extends Fragment implements Observer {
    /** Set while a row's volume bar is dragged: the list is then not redrawn. */
    public static boolean volumeAdjusting = false;
    /** Set while a group change waits for the speaker lists to show it. */
    public static boolean syncing = false;

    private static final long REFRESH_MS = 2000L;

    GroupController controller;
    ListView listView;
    private final Handler handler = new Handler();
    /**
     * True while the page is resumed and visible; refresh reads it to start polls for speakers
     * that came online.
     */
    private boolean shown;
    /** The speakers whose status poll this page started. */
    private final List<String> polled = new ArrayList<String>();

    /**
     * Refreshes, then reposts itself every REFRESH_MS. Only removeCallbacks in onPause ends the
     * chain, and posting it twice would run two chains.
     */
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refresh();
            handler.postDelayed(this, REFRESH_MS);
        }
    };

    private final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_device_list, container, false);
        listView = (ListView) view.findViewById(R.id.vlist);
        controller = new GroupController(getActivity(), this);
        listView.setAdapter(controller);
        controller.bindGroupButton(view.findViewById(R.id.vgroup));
        view.findViewById(R.id.vadd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an entry extra the set-up starts at the step the build flags choose.
                startActivity(new Intent(getActivity(), LinkDeviceAddActivity.class));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        DeviceListModel.getInstance().addObserver(this);
        IntentFilter filter = new IntentFilter();
        // Action strings must match the senders exactly, inner and trailing spaces included, or
        // the broadcast is missed.
        filter.addAction("play status update");
        filter.addAction("volume update ");
        filter.addAction("album info update ");
        filter.addAction("alias   update");
        getActivity().registerReceiver(statusReceiver, filter);
        // Posted rather than run, so the first refresh comes after onResume returns.
        handler.post(refreshTask);
        // The pager keeps offscreen pages resumed, so the visibility hint decides whether polling
        // starts here.
        if (getUserVisibleHint()) {
            setPolling(true);
        }
    }

    @Override
    public void onPause() {
        // Undoes onResume in full, so no refresh or poll runs while the page is paused.
        handler.removeCallbacks(refreshTask);
        getActivity().unregisterReceiver(statusReceiver);
        DeviceListModel.getInstance().deleteObserver(this);
        setPolling(false);
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager may set the hint before the fragment is resumed; then only the hint is stored,
        // and onResume starts polling.
        if (isResumed()) {
            setPolling(isVisibleToUser);
        }
    }

    /**
     * Starts the status poll of the listed speakers not yet polled, or stops every poll started
     * here; the current speaker's poll is left to the player.
     */
    private void setPolling(boolean on) {
        shown = on;
        if (!on) {
            // Stops only the polls this page started. A speaker that has since become current is
            // skipped, so its poll keeps running for the player.
            for (String uuid : polled) {
                DeviceService service = DlnaManager.getInstance().getService(uuid);
                if (service != null && !isCurrent(uuid)) {
                    service.stopPositionPolling();
                }
            }
            polled.clear();
            return;
        }
        // Starts polls only for speakers not yet polled. For example, with A current and B, C
        // online, only B and C start; a later call with D online starts just D.
        for (DeviceInfo device : DeviceManager2.getInstance().getOnlineDevices()) {
            DeviceService service = DlnaManager.getInstance().getService(device.uuid);
            if (service != null && !polled.contains(device.uuid) && !isCurrent(device.uuid)) {
                service.startPositionPolling();
                polled.add(device.uuid);
            }
        }
    }

    private static boolean isCurrent(String uuid) {
        DeviceInfo current = WAApplication.instance.currentDevice;
        return current != null && current.uuid.equals(uuid);
    }

    /** The lists changed (DeviceListModel); may be told on any thread. */
    @Override
    public void update(Observable observable, Object data) {
        // Posting moves the redraw onto the handler's thread, where the list view may be touched.
        handler.post(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    void refresh() {
        // Null before onCreateView. While a volume bar is dragged the whole redraw, polling
        // included, is skipped, and the next tick or event catches up.
        if (controller != null && !volumeAdjusting) {
            if (shown) {
                setPolling(true);
            }
            controller.rebuild();
        }
    }

    /** Lets the user choose the speakers of the master's group and its name. */
    public void showGroupEditor(DeviceInfo master) {
        controller.showGroupEditor(master);
    }
}
