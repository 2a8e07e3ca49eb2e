/*
 * Browse action bound to the queue named CurrentQueue; subclasses still supply handleQueueContext.
 */
package org.teleal.cling.support.queue.service;

import org.teleal.cling.model.meta.Service;

public abstract class CurrentQueueAction extends QueueBrowseAction {

	public CurrentQueueAction(Service service) {
		super(service, "CurrentQueue");
	}
}
