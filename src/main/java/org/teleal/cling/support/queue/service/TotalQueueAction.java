/*
 * Browse action fixed to the TotalQueue queue; the private two-argument constructor keeps callers
 * from passing another queue name.
 */
package org.teleal.cling.support.queue.service;

import org.teleal.cling.model.meta.Service;

public abstract class TotalQueueAction extends QueueBrowseAction {

	public TotalQueueAction(Service service) {
		this(service, "TotalQueue");
	}
	private TotalQueueAction(Service service, String queueName) {
		super(service, queueName);
	}
}
