/*
 * UI-thread runnable from MasterImageCallback.onSuccess that puts the loaded bitmap into the row
 * holder's cover image.
 */
package com.galsaza.adapter;

import android.graphics.Bitmap;

final class SetBitmapTask
        implements Runnable
{

    final MasterImageCallback parent;
    final Bitmap bitmap;

    SetBitmapTask(MasterImageCallback masterimagecallback, Bitmap bitmap1)
    {
        parent = masterimagecallback;
        bitmap = bitmap1;
    }

    public final void run()
    {
        parent.viewHolder.coverImage.setImageBitmap(bitmap);
    }
}
