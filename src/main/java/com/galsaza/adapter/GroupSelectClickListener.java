/*
 * Click handler that opens the group-select dialog only when there are enough devices to group.
 */
package com.galsaza.adapter;

import android.view.View;

import com.galsaza.service.DeviceManager;
import com.galsaza.service.DeviceManager2;
import com.galsaza.view.dlg.GroupSelectDialog;

final class GroupSelectClickListener
        implements android.view.View.OnClickListener
{

    final GroupController owner;

    GroupSelectClickListener(GroupController groupcontroller)
    {
        owner = groupcontroller;
    }

    public final void onClick(View view)
    {
        // The two managers' sizes are added together. With a total of 0 or 1, the click does
        // nothing; with 2 or more, the dialog opens.
        if(DeviceManager2.getInstance().size() + DeviceManager.getInstance().size() > 1)
            (new GroupSelectDialog(owner.activity)).show();
    }
}
