/*
 * Browse action fixed to the Douban queue; the private two-argument constructor keeps callers from
 * passing another queue name.
 */
package org.teleal.cling.support.queue.service;

import org.teleal.cling.model.meta.Service;

public abstract class DoubanQueueAction extends QueueBrowseAction {

	public DoubanQueueAction(Service service) {
		this(service, "Douban");
	}
	private DoubanQueueAction(Service service, String queueName) {
		super(service, queueName);
	}
}
