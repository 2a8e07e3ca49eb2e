/*
 * Builds the device settings rows and shows them in a bottom popup, where MenuItemClickListener
 * turns taps into screens or the Bluetooth speaker lookup. The rows come from a string array whose
 * positions match the DeviceMenuItem type constants. One Bluetooth row is added at the end when
 * the default device's capability bits allow it. The context is static and shared with the Bt
 * callbacks and the click listener, so they all use the context of the most recently built menu.
 * The enable setters find rows by type constant and change only the row data.
 */
package com.galsaza.view.dlg;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceCapability;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.DeviceMenuItem;
import com.galsaza.view.pagesdevconfig.bt_transmitter.service.BtTransmitterService;
import com.galsaza.view.pagesdevconfig.bt_transmitter.service.BtTransmitterServiceImpl;
import config.AppFlags;

import java.util.ArrayList;
import java.util.List;

public final class DeviceSettingsMenu {
	/**
	 * Written by each constructor and cast to Activity by the callbacks, so it must be an Activity
	 * for the Bluetooth flow and its toasts.
	 */
	static Context context = null;
	private String[] items;
	public MenuPopupWindow popup = null;
	private List<DeviceMenuItem> menuItems = new ArrayList<DeviceMenuItem>();
	private DeviceInfo device;
	
	/**
	 * Bound to the thread that builds the menu; BtSearchCallback posts its failure handling
	 * through it.
	 */
	Handler handler = new Handler();
	/**
	 * The field initializer sets this before the constructor body runs, so buildItems can already
	 * use it for the Bluetooth row title.
	 */
	private Resources resources = WAApplication.instance.getResources();
    public boolean fromOption = false;

	private void buildItems() {
		// Each array position decides its row's type: the index equal to TYPE_ALIAS becomes the
		// alias row, and so on. An index that matches no constant becomes a TYPE_NONE row that is
		// neither enabled nor clickable, which keeps list index equal to type for every array
		// entry.
		items = context.getResources().getStringArray(
				R.array.devicemanage_devicehome_setting);
		if (items != null) {
			for (int i = 0; i < items.length; i++) {
				DeviceMenuItem item = new DeviceMenuItem();
				item.title = items[i];
				if (i == DeviceMenuItem.TYPE_ALIAS) {
					item.enabled = true;
					item.clickable = true;
					item.type = DeviceMenuItem.TYPE_ALIAS;
					item.iconRes = R.drawable.devicemanage_devicehome_001_an;
				} else if (i == DeviceMenuItem.TYPE_CHANGE_COLOR) {
					item.enabled = false;
					item.clickable = true;
					item.type = DeviceMenuItem.TYPE_CHANGE_COLOR;
					item.iconRes = R.drawable.devicemanage_devicehome_changecolor_wisound;
				} else if (i == DeviceMenuItem.TYPE_ABOUT) {
					item.enabled = true;
					item.clickable = true;
					item.type = DeviceMenuItem.TYPE_ABOUT;
					item.iconRes = R.drawable.devicemanage_devicehome_002_an;
				} else if (i == DeviceMenuItem.TYPE_CONTENT) {
					// hideDeviceContent grays out the content row and makes it unclickable, but
					// the row stays in the list.
					if (AppFlags.hideDeviceContent) {
						item.enabled = false;
						item.clickable = false;
					} else {
						item.enabled = true;
						item.clickable = true;
					}
					item.type = DeviceMenuItem.TYPE_CONTENT;
					item.iconRes = R.drawable.devicemanage_devicehome_004_an;
				} else if (i == DeviceMenuItem.TYPE_ALARM) {
					item.enabled = false;
					item.clickable = true;
					item.type = DeviceMenuItem.TYPE_ALARM;
					item.iconRes = R.drawable.devicemanage_devicehome_003_an;
				} else if (i == DeviceMenuItem.TYPE_ALARM_TIME) {
					item.enabled = false;
					item.clickable = true;
					item.type = DeviceMenuItem.TYPE_ALARM_TIME;
					item.iconRes = R.drawable.devicemanage_devicehome_006;
                }else if (i == DeviceMenuItem.TYPE_TEXT_ONLY) {
                    item.enabled = false;
                    item.clickable = true;
                    item.type = DeviceMenuItem.TYPE_TEXT_ONLY;
                } else if(i == DeviceMenuItem.TYPE_SHUTDOWN){
                    item.enabled = true;
                    item.clickable = true;
                    item.type = DeviceMenuItem.TYPE_SHUTDOWN;
                    item.iconRes = R.drawable.devicemanage_devicehome_005_an;
                }else if(i == DeviceMenuItem.TYPE_NO_ACTION){
                    item.enabled = false;
                    item.clickable = true;
                    item.iconRes = R.drawable.devicemanage_devicehome_008_an_new;
                    item.type = DeviceMenuItem.TYPE_NO_ACTION;
                } else if(i == DeviceMenuItem.TYPE_BASS_TREBLE){
                    item.enabled = true;
                    item.clickable = true;
                    item.iconRes = R.drawable.devicemanage_devicehome_bass_treble;
                    item.type = DeviceMenuItem.TYPE_BASS_TREBLE;
                } else if(i == DeviceMenuItem.TYPE_WIFI_STRENGTH) {
                    item.enabled = true;
                    item.clickable = true;
					item.iconRes = R.drawable.devicemanage_devicehome_wifi_strength;
                    item.type = DeviceMenuItem.TYPE_WIFI_STRENGTH;
                } else if(i == DeviceMenuItem.TYPE_ALEXA_SETTINGS) {
                    item.enabled = false;
                    item.clickable = true;
                    item.iconRes = R.drawable.icon_alexa_setting;
                    item.type = DeviceMenuItem.TYPE_ALEXA_SETTINGS;
                } else {
					item.enabled = false;
					item.clickable = false;
					item.type = DeviceMenuItem.TYPE_NONE;
					item.iconRes = 0;
				}
				this.menuItems.add(item);
			}
			
			// The capability bits come from the default device, not from the device passed to the
			// constructor; that default device and its detail must be non-null here.
			DeviceCapability.FeatureBits deviceFeature = new DeviceCapability.FeatureBits(
					WAApplication.instance.defaultDevice.detail.capability,
					WAApplication.instance.defaultDevice.detail.capabilityExt);
			
			boolean isSupportBluetoothCtrl = false;
			// Only the 0x20000 bit is tested. When it is set, the Bluetooth row is added after all
			// array rows, at the array length rather than at a type constant, so
			// setBluetoothItemEnabled finds it by type.
			if ((deviceFeature.flags & 0x20000) == 0x20000) {
				isSupportBluetoothCtrl = true;
			}
			
			if (isSupportBluetoothCtrl) {
				DeviceMenuItem item = new DeviceMenuItem();
				item.title = resources.getString(R.string.Bluetooth_Speakers_Setting);
				item.enabled = true;
				item.clickable = true;
				item.iconRes = R.drawable.devicemanage_devicehome_010;
				item.type = DeviceMenuItem.TYPE_BT_SPEAKERS;
				this.menuItems.add(item);
			}
		}
	}

	/**
	 * Uses the popup created in the constructor; the click listener is attached after the popup is
	 * shown.
	 */
	public final void show(final View parentView) {
		this.popup.setItems(this.menuItems);
		this.popup.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		this.popup.setOnItemClickListener(new MenuItemClickListener(this));
	}

	/**
	 * The static context must be set before buildItems reads its resources, and the popup is
	 * created afterwards with that same context.
	 */
	public DeviceSettingsMenu(final Context context, final DeviceInfo device) {
		DeviceSettingsMenu.context = context;
		this.device = device;
		this.buildItems();
		this.popup = new MenuPopupWindow(DeviceSettingsMenu.context);
		resources = WAApplication.instance.getResources();
	}

	/**
	 * Sets the rows that depend on the speaker: the sleep timer row is on unless the build hides
	 * it.
	 */
	public final void initMenu() {
		setShutdownEnabled(true);
	}

	/** Draws the Bluetooth speakers row, when the menu has one, as active or grayed. */
	public final void setBluetoothItemEnabled(boolean enabled) {
		for (DeviceMenuItem item : this.menuItems) {
			if (item.type == DeviceMenuItem.TYPE_BT_SPEAKERS) {
				item.enabled = enabled;
			}
		}
	}

	public final void disableAlarmItem() {
        // With fewer than TYPE_ALARM + 1 rows the call does nothing instead of throwing
        // IndexOutOfBoundsException.
        if (DeviceMenuItem.TYPE_ALARM < this.menuItems.size()) {
            this.menuItems.get(DeviceMenuItem.TYPE_ALARM).enabled = false;
        }
    }

    public final void setAlexaEnabled(boolean enabled) {
	    if (DeviceMenuItem.TYPE_ALEXA_SETTINGS < this.menuItems.size()) {
	        this.menuItems.get(DeviceMenuItem.TYPE_ALEXA_SETTINGS).enabled = enabled;
        }
    }

	public final void startBtSearch() {
		DeviceInfo deviceInfo = WAApplication.instance.defaultDevice;
		if (deviceInfo != null) {
			BtTransmitterService service = new BtTransmitterServiceImpl();
			WAApplication.instance.showProgressDialog((Activity)context, true, WAApplication.instance.getResources().getString(R.string.search_bt_status));
			service.getStatus(deviceInfo, new BtSearchCallback(this));
		}
	}

	/**
	 * hideShutdown overrides the argument, so setShutdownEnabled(true) still leaves the row
	 * disabled when the flag is set. The row is found by its type index and skipped when the list
	 * is too short.
	 */
	public final void setShutdownEnabled(final boolean enabled) {
		boolean paired = enabled;
		if (AppFlags.hideShutdown) {
			paired = false;
		}

		if (DeviceMenuItem.TYPE_SHUTDOWN < this.menuItems.size()) {
			this.menuItems.get(DeviceMenuItem.TYPE_SHUTDOWN).enabled = paired;
		}
	}
}
