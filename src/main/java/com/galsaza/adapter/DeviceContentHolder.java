/*
 * Holds the views of one device-content row so DeviceContentAdapter can rebind a recycled row
 * without looking its views up again.
 */
package com.galsaza.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class DeviceContentHolder {
    public ImageView currentlyImage;
    public ImageView iconImage;
    public ImageView numberImage;
    public TextView titleText;
    final DeviceContentAdapter adapter;

    public DeviceContentHolder(DeviceContentAdapter adapter) {
        this.adapter = adapter;
    }
}
