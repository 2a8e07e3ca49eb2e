/*
 * Callback that issues DeleteDownloadTask. The public constructor forwards taskId and deleteFile,
 * and the private one sets TaskID, DeleteFile (wrapped in ad) and TaskContext through a().a; its
 * two a overrides have empty bodies.
 */
package org.teleal.cling.support.c.a.d;

import org.teleal.cling.controlpoint.a_2;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.model.types.ad;

public class c extends a_2
{
    public c(Service service, String taskId, int deleteFile)
    {
        this(service, taskId, deleteFile, null);
    }

    private c(Service service, String taskId, int deleteFile, String taskContext)
    {
        super(new org.teleal.cling.model.a.d(service.a("DeleteDownloadTask")));
        a().a("TaskID",taskId);
        a().a("DeleteFile", new ad(deleteFile));
        // TaskContext is always given null here, whatever the constructor received.
        a().a("TaskContext", null);
    }

    @Override
    public void a(org.teleal.cling.model.a.d invocation) {
    }

    @Override
    public void a(org.teleal.cling.model.a.d invocation, org.teleal.cling.model.c.l operation,
    		String defaultMsg) {
    }

}
