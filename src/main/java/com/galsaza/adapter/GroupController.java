/*
 * Builds the speaker list as one flat list, rows, with each online master followed by its slaves
 * unless folded away. getView binds each row afresh with new listener objects that call back into
 * the static helpers here. Those helpers select a speaker as current, toggle play, set volume,
 * fold groups and apply group changes. Speaker state is read from the DeviceManager and
 * DeviceManager2 singletons and DlnaManager services. The selected speaker and the sync flags are
 * written into WAApplication.instance and PlayState. rebuild must run after any change to those
 * managers or to collapsed for the rows to follow.
 */
package com.galsaza.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.action.ActionUtil;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.PlmManager;
import com.galsaza.model.PlayStatus;
import com.galsaza.network.HttpResponseHandler;
import com.galsaza.service.DeviceManager;
import com.galsaza.service.DeviceManager2;
import com.galsaza.service.DeviceService;
import com.galsaza.service.DlnaManager;
import com.galsaza.service.volume.SeekBarAdapter;
import com.galsaza.view.dlg.GroupNameDialog;
import com.galsaza.view.pagesmsccontent.BottomPlayFragment;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;
import com.galsaza.view.pagesmsccontent.PlayState;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.fabriq.model.SelectableDevice;
import com.quatetia.image.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

/**
 * The rows of the speaker list: each master (a single speaker or a group's master), sorted by
 * name, with its slaves under it. A row plays or pauses its speaker, sets its volume, opens its
 * settings and makes it the current speaker; groups are changed from here.
 */
public class GroupController extends BaseAdapter {
    /**
     * Static and bound to the main looper, so it is shared by every instance; slave volume changes
     * are posted through it.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());

    final FragmentActivity activity;
    /**
     * The same object as activity, kept under the Context type for inflating and resources.
     */
    final Context context;
    final PlayState fragment;
    /**
     * True while a group change only takes speakers out of the group, so that its end is reported
     * as separate playback; cleared when a speaker is joined.
     */
    boolean playAsync;

    /**
     * Row positions index this list directly; each master is followed by its slaves when not
     * folded.
     */
    private final List<DeviceInfo> rows = new ArrayList<DeviceInfo>();
    /** The masters whose slaves are folded away. */
    private final List<String> collapsed = new ArrayList<String>();

    public GroupController(FragmentActivity activity, PlayState fragment) {
        this.activity = activity;
        this.context = activity;
        this.fragment = fragment;
        // The list is filled at construction, so the adapter never starts empty while speakers are
        // online.
        rebuild();
    }

    /** Lays out the rows again from DeviceManager2 and DeviceManager. */
    public void rebuild() {
        // Every rebuild starts from scratch, so rows never keep a speaker the managers no longer
        // list.
        rows.clear();
        List<DeviceInfo> masters = DeviceManager2.getInstance().getOnlineDevices();
        Collections.sort(masters, new DeviceNameComparator(this));
        for (DeviceInfo master : masters) {
            rows.add(master);
            // A folded master still gets its own row; only its slaves are skipped.
            if (!collapsed.contains(master.uuid)) {
                List<DeviceInfo> slaves = DeviceManager.getInstance().getSlaves(master.uuid);
                Collections.sort(slaves, new DeviceComparator(this));
                rows.addAll(slaves);
            }
        }
        // Called at the end of every rebuild, including from the constructor, so the list redraws
        // with the new rows.
        notifyDataSetChanged();
    }

    /** The group button: asks which master to group others with. */
    public void bindGroupButton(View button) {
        button.setOnClickListener(new GroupSelectClickListener(this));
    }

    /**
     * Lets the user tick the speakers of the master's group and name it. The first entry is the
     * master itself; then its slaves (ticked) and the other single speakers.
     */
    public void showGroupEditor(DeviceInfo master) {
        // Two lists are built, so the dialog can change ticks on its own list while before keeps
        // the group as it was. GroupSelectCallback is handed before.
        List<SelectableDevice> before = groupCandidates(master);
        // The group name is used when set, otherwise the master's own name.
        String name = TextUtils.isEmpty(master.groupName) ? master.name : master.groupName;
        GroupNameDialog dialog = new GroupNameDialog(context, name, groupCandidates(master));
        dialog.setListener(new GroupSelectCallback(this, dialog, before, master));
        dialog.show();
    }

    private static List<SelectableDevice> groupCandidates(DeviceInfo master) {
        List<SelectableDevice> list = new ArrayList<SelectableDevice>();
        // The master is added first and ticked.
        list.add(new SelectableDevice(master, true));
        for (DeviceInfo slave : DeviceManager.getInstance().getSlaves(master.uuid)) {
            list.add(new SelectableDevice(slave, true));
        }
        for (DeviceInfo other : DeviceManager2.getInstance().getOnlineDevices()) {
            // Other speakers qualify only when they have no slaves of their own, so another
            // group's master is never offered.
            if (!other.uuid.equals(master.uuid) && DeviceManager.getInstance().getSlaves(other.uuid).isEmpty()) {
                list.add(new SelectableDevice(other, false));
            }
        }
        return list;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes whenever rebuild reorders or folds rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // A holder is made only for a freshly inflated view and kept as its tag, so recycled views
        // skip the findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_device_group, parent, false);
            holder = new ItemViewHolder(this);
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.vroot);
            holder.coverImage = (ImageView) convertView.findViewById(R.id.vcover);
            holder.nameText = (TextView) convertView.findViewById(R.id.vname);
            holder.groupText = (TextView) convertView.findViewById(R.id.vgroup);
            holder.sourceText = (TextView) convertView.findViewById(R.id.vsource);
            holder.statusText = (TextView) convertView.findViewById(R.id.vstatus);
            holder.playButton = (Button) convertView.findViewById(R.id.vplay);
            holder.muteImage = (ImageView) convertView.findViewById(R.id.vmute);
            holder.volumeBar = (SeekBar) convertView.findViewById(R.id.vvolume);
            holder.volumeText = (TextView) convertView.findViewById(R.id.vvolume_text);
            holder.iconImage = (ImageView) convertView.findViewById(R.id.vcontent);
            holder.arrowImage = (ImageView) convertView.findViewById(R.id.varrow);
            holder.moreButton = (ImageView) convertView.findViewById(R.id.vmore);
            holder.upgradeImage = (ImageView) convertView.findViewById(R.id.vupgrade);
            convertView.setTag(holder);
        } else {
            // A recycled view still carries the last row's listeners, padding and visibilities, so
            // every one of them is set again below for both slaves and masters.
            holder = (ItemViewHolder) convertView.getTag();
        }
        DeviceInfo device = rows.get(position);
        PlayStatus status = device.playStatus;
        // role must not be null, since equals is called on it.
        boolean slave = device.role.equals("slave");
        // Falls back to the ssid when the name is empty. The text is kept on the holder, which the
        // listeners below are also given.
        holder.subtitle = TextUtils.isEmpty(device.name) ? device.ssid : device.name;
        holder.nameText.setText(holder.subtitle);
        // With a maximum of 100, the bar's progress is the volume value itself.
        holder.volumeBar.setMax(100);
        showVolumeState(holder, status);
        // New listener objects are made on each bind, so a recycled row always acts on the device
        // it now shows.
        holder.volumeBar.setOnSeekBarChangeListener(new SeekBarAdapter(new GroupVolumeCallback(this, device)));
        holder.muteImage.setOnClickListener(new VolumeButtonListener(this, device, holder));
        holder.moreButton.setOnClickListener(new MoreMenuListener(this, device, holder));
        // The upgrade mark shows only when getUpdateState returns 1.
        holder.upgradeImage.setVisibility(device.callback.getUpdateState() == 1 ? View.VISIBLE : View.GONE);
        holder.upgradeImage.setOnClickListener(new UpgradeImageListener(this, device));
        if (slave) {
            // Slaves are indented and lose every master-only view, then return early with no play,
            // cover or group controls.
            holder.rootLayout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.device_slave_indent), 0, 0, 0);
            holder.rootLayout.setOnClickListener(new SlaveClickListener(this, device));
            holder.groupText.setVisibility(View.GONE);
            holder.coverImage.setVisibility(View.GONE);
            holder.sourceText.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.GONE);
            holder.playButton.setVisibility(View.GONE);
            holder.iconImage.setVisibility(View.GONE);
            holder.arrowImage.setVisibility(View.GONE);
            return convertView;
        }
        // Padding is reset because this view may last have shown an indented slave.
        holder.rootLayout.setPadding(0, 0, 0, 0);
        holder.rootLayout.setOnClickListener(new CheckDeviceListener(this, device));
        // A master counts as grouped only if DeviceManager lists slaves for it; the group name and
        // fold arrow show only then.
        boolean grouped = !DeviceManager.getInstance().getSlaves(device.uuid).isEmpty();
        holder.groupText.setVisibility(grouped ? View.VISIBLE : View.GONE);
        holder.groupText.setText(device.groupName);
        holder.arrowImage.setVisibility(grouped ? View.VISIBLE : View.GONE);
        // Selected means unfolded: the master is not in collapsed.
        holder.arrowImage.setSelected(!collapsed.contains(device.uuid));
        holder.arrowImage.setOnClickListener(new ToggleListener(this, device));
        holder.sourceText.setVisibility(View.VISIBLE);
        // Shows the source name, or the source type when the name is empty.
        holder.sourceText.setText(TextUtils.isEmpty(status.getSourceName()) ? status.getSourceType() : status.getSourceName());
        holder.statusText.setVisibility(View.VISIBLE);
        holder.statusText.setText(playStateText(status.getPlayState()));
        holder.playButton.setVisibility(View.VISIBLE);
        // The play button is selected only in state PLAYING.
        holder.playButton.setSelected("PLAYING".equals(status.getPlayState()));
        holder.playButton.setOnClickListener(new DelayedButtonListener(this, holder, device, position));
        holder.iconImage.setVisibility(View.VISIBLE);
        holder.iconImage.setOnClickListener(new OpenContentListener(this, device));
        holder.coverImage.setVisibility(View.VISIBLE);
        // The default image is set first, so a recycled row does not keep showing another
        // speaker's cover while the load runs or when there is no URL.
        holder.coverImage.setImageResource(R.drawable.global_images);
        if (!TextUtils.isEmpty(status.currentSong.coverUrl)) {
            ImageLoader.loadWithCallback(context, status.currentSong.coverUrl, null, new MasterImageCallback(this, device, holder));
        }
        return convertView;
    }

    /**
     * Any state other than PLAYING or PAUSED_PLAYBACK, null included, reads as stopped.
     */
    private String playStateText(String state) {
        if ("PLAYING".equals(state)) {
            return context.getString(R.string.devicelist_playing);
        } else if ("PAUSED_PLAYBACK".equals(state)) {
            return context.getString(R.string.devicelist_paused);
        }
        return context.getString(R.string.devicelist_stopped);
    }

    /**
     * True when the speaker cannot be chosen: it left the list, or stopped answering.
     */
    boolean checkDevice(DeviceInfo device) {
        // True means unusable, so callers act only on !checkDevice.
        return device == null || device.expired;
    }

    /**
     * Makes the speaker the current one, whose playback the player shows, and slides the player
     * up.
     */
    static boolean selectDevice(GroupController owner, DeviceInfo device) {
        // Without a DeviceService for the uuid, nothing is changed and false is returned.
        DeviceService service = DlnaManager.getInstance().getService(device.uuid);
        if (service == null) {
            return false;
        }
        WAApplication.instance.setListener(service);
        WAApplication.instance.currentDevice = device;
        WAApplication.instance.userAgent = device.uuid;
        // The side menu builds its rows again for this speaker (its inputs).
        PlmManager.EventBus.getInstance().selectDevice(device.uuid);
        BottomPlayFragment.setFooterVisible(true);
        // The page switch and player slide-up happen only when the host is
        // MusicContentPagersActivity; otherwise only the current-speaker state above is set.
        if (owner.activity instanceof MusicContentPagersActivity) {
            MusicContentPagersActivity pages = (MusicContentPagersActivity) owner.activity;
            pages.showPage(1);
            new Thread(new ExpandSlideTask(owner, pages, true)).start();
        }
        return true;
    }

    /** A slave's row stands for its group: its master is chosen. */
    static void onSlaveClick(GroupController owner, DeviceInfo slave) {
        // The master is looked up by the slave's masterUuid. If it is missing or expired, the tap
        // does nothing.
        DeviceInfo master = DeviceManager2.getInstance().getDevice(slave.masterUuid);
        if (!owner.checkDevice(master)) {
            selectDevice(owner, master);
        }
    }

    /** Folds the master's slaves away, or shows them again. */
    static void toggleDevice(GroupController owner, DeviceInfo device) {
        // remove returns false when the master was not folded, so one call both folds and unfolds.
        // The rows are then rebuilt.
        if (!owner.collapsed.remove(device.uuid)) {
            owner.collapsed.add(device.uuid);
        }
        owner.rebuild();
    }

    /**
     * Flips between play and pause on the speaker's service, or does nothing when it has none.
     */
    static void togglePlayback(GroupController owner, DeviceInfo device) {
        DeviceService service = DlnaManager.getInstance().getService(device.uuid);
        if (service == null) {
            return;
        }
        // The row's state is written here right after the command, not read back from the speaker,
        // and the list is redrawn at once.
        if ("PLAYING".equals(device.playStatus.getPlayState())) {
            service.pause();
            device.playStatus.setPlayState("PAUSED_PLAYBACK");
        } else {
            service.play();
            device.playStatus.setPlayState("PLAYING");
        }
        owner.notifyDataSetChanged();
    }

    /**
     * A row's volume bar moved: a master takes the volume itself, a slave through its master.
     */
    static void onSlaveVolumeChanged(GroupController owner, DeviceInfo device, int volume) {
        if (device.role.equals("slave")) {
            // A slave's change is posted to the main-thread handler as a SlaveVolumeTask, with the
            // volume passed twice.
            handler.post(new SlaveVolumeTask(owner, device, volume, volume));
        } else {
            DeviceService service = DlnaManager.getInstance().getService(device.uuid);
            // The stored volume is updated even when no service was found.
            if (service != null) {
                service.setVolume(volume);
            }
            device.playStatus.setVolume(volume);
        }
    }

    /** The state the volume button goes to next: 0, 1, 2, then 0 again. */
    static int nextVolumeState(GroupController owner, DeviceInfo device) {
        int volume = device.playStatus.getVolume();
        if (volume == 0) {
            return 1;
        } else if (volume == 1) {
            return 2;
        } else if (volume == 2) {
            return 0;
        }
        // Any other volume is returned unchanged, for example 37 gives 37.
        return volume;
    }

    static void showVolumeState(ItemViewHolder holder, PlayStatus status) {
        holder.volumeBar.setProgress(status.getVolume());
        holder.volumeText.setText(String.valueOf(status.getVolume()));
    }

    static void updateVolumeButton(GroupController owner, ItemViewHolder holder, PlayStatus status) {
        // The mute image is selected only at volume 0; the bar and number are refreshed too.
        holder.muteImage.setSelected(status.getVolume() == 0);
        showVolumeState(holder, status);
    }

    /**
     * Takes slavesDelete out of the master's group and joins slavesNew to it, then waits (at most
     * 45 s) until the speaker lists show the new group.
     */
    static void updateGroup(GroupController owner, DeviceInfo master, List<DeviceInfo> slavesNew, List<DeviceInfo> slavesDelete) {
        // Both flags are set and the progress dialog shown before any request goes out.
        PlayState.syncing = true;
        owner.playAsync = true;
        WAApplication.instance.showProgressDialog(owner.activity, true, owner.context.getString(R.string.pleasewait));
        for (DeviceInfo slave : slavesDelete) {
            // Removals are sent with a bare HttpResponseHandler.
            ActionUtil.removeSlave(master, slave, new HttpResponseHandler());
        }
        for (DeviceInfo device : slavesNew) {
            // Each join starts by asking the new speaker's version; DeviceVersionCallback goes on
            // from there with the device and master.
            ActionUtil.getVersion(device, new DeviceVersionCallback(owner, device, master));
        }
        Timer timer = new Timer();
        // The task runs every 1000 ms, starting after 1000 ms. It is given the start time and its
        // own Timer, so it can stop itself. The lists are copied, so later changes to the caller's
        // lists do not reach it. It is also told whether any speaker joins and whether the master
        // was playing.
        timer.schedule(new GroupSyncTimerTask(owner, System.currentTimeMillis(), timer,
                new ArrayList<DeviceInfo>(slavesDelete), new ArrayList<DeviceInfo>(slavesNew),
                !slavesNew.isEmpty(), "PLAYING".equals(master.playStatus.getPlayState()), master), 1000L, 1000L);
    }

    /** The number in the speaker id's last group (the hex of its MAC address); 0 if there is none. */
    static long parseDeviceId(String uuid) {
        try {
            // Only the text after the last '-' is parsed as hex; for example "a-b-1f" gives 31.
            // With no '-', the whole string is parsed. Non-hex text, or a value too large for a
            // long, gives 0. A null uuid is not caught.
            return Long.parseLong(uuid.substring(uuid.lastIndexOf('-') + 1), 16);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** The key slaves are listed by: their device id. */
    static long sortKey(String uuid) {
        // Every id that fails to parse gives key 0, so such slaves all tie.
        return parseDeviceId(uuid);
    }
}
