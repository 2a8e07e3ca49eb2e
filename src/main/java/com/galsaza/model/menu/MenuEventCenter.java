/*
 * Assembles the side menu's rows in a fixed order and pushes them out through
 * java.util.Observable. refresh reads the app's resources and the current speaker from
 * WAApplication, asks MusicSourceManager for the source rows, and notifies observers synchronously
 * on the calling thread. The singleton is the only instance, so every screen observing it receives
 * the same freshly built list.
 */
package com.galsaza.model.menu;

import android.content.res.Resources;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.MenuItem;
import com.galsaza.model.MenuItemType;
import com.galsaza.model.event.EventType;
import com.galsaza.model.event.ModelEvent;
import com.galsaza.model.k.MusicSourceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * Builds the rows of the side menu and hands them to its observers as a ModelEvent: the phone's
 * and speaker's music, the favourites, the music services the current speaker supports, and the
 * speaker's inputs.
 */
public final class MenuEventCenter extends Observable {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final MenuEventCenter instance = new MenuEventCenter();

    public static MenuEventCenter getInstance() {
        return instance;
    }

    /**
     * Builds the rows for the current speaker and sends them as TYPE_SUPPORT_MENU.
     */
    public void refresh() {
        Resources res = WAApplication.instance.getResources();
        List<MenuItem> items = new ArrayList<MenuItem>();
        items.add(new MenuItem(R.drawable.sourcemanage_sourcehome_003_default,
                res.getString(R.string.menu_my_music), "music"));
        items.add(new MenuItem(R.drawable.sourcemanage_sourcehome_002_default,
                res.getString(R.string.menu_favorite), "favorite"));
        // The music services sit between the two fixed rows above and the add-services row below;
        // a null list leaves just the fixed rows.
        List<MenuItem> sources = MusicSourceManager.getSourceMenu();
        if (sources != null) {
            for (MenuItem source : sources) {
                // getSourceMenu leaves a null row for a source id it has no row for.
                if (source != null) {
                    items.add(source);
                }
            }
        }
        // The row after the sources opens the list of sources to switch on or off.
        items.add(new MenuItem(R.drawable.sourcemanage_sourcehome_017_default,
                res.getString(R.string.menu_add_more_services), "add_musice_service"));
        // Without a current speaker the list ends at the add-services row, with no separator and
        // no input rows. With one, line-in, Bluetooth and optical always appear, while USB and TF
        // appear only when the speaker reports them.
        DeviceInfo device = WAApplication.instance.currentDevice;
        if (device != null) {
            MenuItem separator = new MenuItem(0, "", "plm_sperator");
            separator.type = MenuItemType.SEPARATOR;
            items.add(separator);
            items.add(input(R.drawable.icon_menu_interf_bp, res.getString(R.string.plm_support_switch_linein), "plm_line-in"));
            items.add(input(R.drawable.icon_menu_bt_p, res.getString(R.string.plm_support_switch_bluetooth), "plm_bluetooth"));
            items.add(input(R.drawable.icon_menu_interf_ap, res.getString(R.string.plm_support_switch_optical), "plm_optical"));
            if (device.hasUsbDisk) {
                items.add(input(R.drawable.icon_menu_usb_p, res.getString(R.string.plm_support_switch_udisk), "plm_udisk"));
            }
            if (device.hasTfCard) {
                items.add(input(R.drawable.icon_menu_tf_pressed, res.getString(R.string.plm_support_switch_tfcard), "plm_tfcard"));
            }
        }
        // Observable ignores notifyObservers unless setChanged was called first, so this pair must
        // stay together; each call sends a newly built list.
        setChanged();
        notifyObservers(new ModelEvent(EventType.TYPE_SUPPORT_MENU, items));
    }

    /**
     * Marks a row as SWITCH_MODE, the type that sets the speaker's inputs apart from the music
     * rows built above.
     */
    private static MenuItem input(int iconRes, String title, String key) {
        MenuItem item = new MenuItem(iconRes, title, key);
        item.type = MenuItemType.SWITCH_MODE;
        return item;
    }
}
