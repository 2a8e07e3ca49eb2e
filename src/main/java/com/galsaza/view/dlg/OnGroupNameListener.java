/*
 * One callback that receives the dialog's own device list, with the ticks already written into it,
 * and the trimmed group name.
 */
package com.galsaza.view.dlg;

import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.fabriq.model.SelectableDevice;

import java.util.List;

/**
 * Told the speakers ticked in a GroupNameDialog and the group name typed, when it is confirmed.
 */
public interface OnGroupNameListener {
    void onConfirm(List<SelectableDevice> devices, String name);
}
