/*
 * UI-thread runnable from MasterImageCallback.onFailure that shows the callback's default drawable
 * in the row's cover.
 */
package com.galsaza.adapter;

final class SetDefaultImageTask
        implements Runnable
{

    final MasterImageCallback parent;

    SetDefaultImageTask(MasterImageCallback masterimagecallback)
    {
        parent = masterimagecallback;
    }

    public final void run()
    {
        parent.viewHolder.coverImage.setImageResource(parent.defaultImageRes);
    }
}
