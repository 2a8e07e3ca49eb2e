/*
 * Caches the views of a row with an icon, name, count and toggle switch, for the DeviceInfoAdapter
 * that creates it and is kept as owner.
 */
package com.galsaza.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

final class SwitchItemHolder {
    public ViewGroup container;
    public ImageView iconImage;
    public TextView nameText;
    public TextView countText;
    public Switch toggleSwitch;
    final DeviceInfoAdapter owner;    
    SwitchItemHolder(DeviceInfoAdapter paramDeviceInfoAdapter)
    {
      this.owner = paramDeviceInfoAdapter;
    }
}
