/*
 * Wraps a UPnP BrowseQueue action call. The constructor builds the invocation from the service's
 * BrowseQueue action and sets the QueueName input. On success, the QueueContext output value is
 * handed to the subclass's handleQueueContext.
 */
package org.teleal.cling.support.queue.service;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.meta.Service;

public abstract class QueueBrowseAction extends ActionCallback {
    protected String queueName;
    private QueueBrowseAction(ActionInvocation invocation){
    	super(invocation);
    }    
    public QueueBrowseAction(Service service, String queueName) {
    	this(new ActionInvocation(service.getAction("BrowseQueue")));
		getActionInvocation().setInput("QueueName", queueName);		
		this.queueName = queueName;
	}
    
    public abstract void handleQueueContext(Object obj);

    @Override
    public void success(ActionInvocation invocation) {
        try {
            // Any exception here, including one thrown by handleQueueContext, becomes a failure
            // callback with no response object and the exception text.
            Object context = invocation.getOutput("QueueContext").getValue();
            handleQueueContext(context);        
         } catch (Exception ex) {
            failure(invocation, null, ex.toString());
        }
    }
}
