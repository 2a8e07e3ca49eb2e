/*
 * Posted to GroupController's handler by GroupSyncTimerTask, so the success dialog is built there
 * instead of on the timer thread.
 */
package com.galsaza.adapter;

import com.galsaza.view.dlg.SyncSuccessDialog;

final class SyncSuccessDialogTask implements Runnable
{
    final GroupSyncTimerTask parent;

    SyncSuccessDialogTask(GroupSyncTimerTask grouptimertask)
    {
        parent = grouptimertask;
    }

    public final void run()
    {
        (new SyncSuccessDialog(parent.owner.activity)).show();
    }
}
