/*
 * Builds a Cling action callback that calls the service's "ResumeDownloadTask" action with the
 * given task ID as TaskID and a null TaskContext. The public constructor hands off to a private
 * one that sets up the invocation. Both result handlers are empty, so the outcome of the call is
 * not reported through this class.
 */
package org.teleal.cling.support.vendor.playqueue.download;

import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.model.types.UnsignedIntegerFourBytes;

public class ResumeDownloadAction extends org.teleal.cling.controlpoint.ActionCallback
{	
	/**  
	 * Resume a paused Download Task.
	 * 
	 * @param downloadTaskID - To identify one download task
	 */  
    public ResumeDownloadAction(Service service, String downloadTaskID)
    {
    	// The null passed for errorMessage is never read by the private constructor.
    	this(service, downloadTaskID, null);
    	new UnsignedIntegerFourBytes(0L);
    }
	
    private ResumeDownloadAction(final Service service, String downloadTaskID, String errorMessage)
    {
        // The service must expose an action named exactly "ResumeDownloadTask"; a null service
        // throws here before any input is set.
        super(new org.teleal.cling.model.action.ActionInvocation(service.getAction("ResumeDownloadTask")));		
        getActionInvocation().setInput("TaskID", downloadTaskID);
        // TaskContext is still set as an input, with a null value.
        getActionInvocation().setInput("TaskContext", null);
    }

    /**
     * Output arguments of a successful response are ignored.
     */
    @SuppressWarnings("rawtypes")
    @Override
	public void success(org.teleal.cling.model.action.ActionInvocation invocation)
    {
    }

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public void failure(org.teleal.cling.model.action.ActionInvocation arg0, UpnpResponse arg1, String arg2) 
	{
	}    
}
