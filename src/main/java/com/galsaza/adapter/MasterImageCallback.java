/*
 * Receives the result of loading a row's cover image and applies it on the UI thread: the bitmap
 * on success, or the global_images drawable on failure. Both paths need WAApplication's
 * currentDevice to be set. Failure also needs both uuids to be non-empty.
 */
package com.galsaza.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.quatetia.image.ImageCallback;
import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.utils.LogUtil;

final class MasterImageCallback
        implements ImageCallback
{
    final GroupController owner;
    final DeviceInfo device;
    final ItemViewHolder viewHolder;

    MasterImageCallback(GroupController groupcontroller, DeviceInfo deviceinfo, ItemViewHolder itemviewholder)
    {
        owner = groupcontroller;
        device = deviceinfo;
        viewHolder = itemviewholder;
        defaultImageRes = R.drawable.global_images;
    }

    public final void onFailure()
    {
        LogUtil.debug("ACME-UI", "loadMasterImageSyn onFillDefault");
        DeviceInfo deviceinfo = WAApplication.instance.currentDevice;
        // If either uuid is empty or there is no current device, the previous image stays in
        // place.
        if(deviceinfo != null && !TextUtils.isEmpty(deviceinfo.uuid) && !TextUtils.isEmpty(device.uuid))
            ((Activity)owner.activity).runOnUiThread(new SetDefaultImageTask(this));
    }

    /**
     * The view is updated through runOnUiThread, because widgets must be changed on the main
     * thread.
     */
    public final void onSuccess(Bitmap bitmap)
    {
        DeviceInfo deviceinfo = WAApplication.instance.currentDevice;
        if(device != null && deviceinfo != null)
        {
            Activity activity1 = (Activity)owner.activity;
            if(activity1 != null)
                activity1.runOnUiThread(new SetBitmapTask(this, bitmap));
        }
    }

    /**
     * Drawable resource shown on failure, fixed in the constructor.
     */
    final int defaultImageRes;
}
