/*
 * Stand-in for Cling 1.x (org.teleal.cling), which no Maven registry serves: a ContentDirectory
 * Browse of the direct children of a container, whose DIDL-Lite result is handed over parsed.
 */
package org.teleal.cling.support.contentdirectory.callback;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.support.model.DIDLContent;

public abstract class Browse extends ActionCallback {

    public Browse(Service service, String containerId) {
        super(new ActionInvocation(service.getAction("Browse")));
        actionInvocation.setInput("ObjectID", containerId);
        // Always direct children; Cling's Browse takes the browse flag as a constructor argument,
        // so it can also ask for metadata.
        actionInvocation.setInput("BrowseFlag", "BrowseDirectChildren");
        actionInvocation.setInput("Filter", "*");
        actionInvocation.setInput("StartingIndex", "0");
        actionInvocation.setInput("RequestedCount", "0");
        actionInvocation.setInput("SortCriteria", "");
    }

    public abstract void received(ActionInvocation invocation, DIDLContent didl);

    @Override
    public void success(ActionInvocation invocation) {
        DIDLContent didl;
        try {
            didl = DIDLContent.parse(invocation.getOutput("Result").toString());
        } catch (Exception e) {
            failure(invocation, null, "Error: unreadable DIDL-Lite result: " + e);
            return;
        }
        received(invocation, didl);
    }
}
