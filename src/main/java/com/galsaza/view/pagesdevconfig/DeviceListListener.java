/*
 * Callback interface that receives a list of DeviceInfo entries together with an int value.
 */
package com.galsaza.view.pagesdevconfig;

import com.galsaza.model.DeviceInfo;

import java.util.List;

public interface DeviceListListener
{

    public abstract void onDeviceList(List<DeviceInfo> list, int i);
}
