/*
 * Browse action fixed to the Pandora queue; the private two-argument constructor keeps callers
 * from passing another queue name.
 */
package org.teleal.cling.support.queue.service;

import org.teleal.cling.model.meta.Service;

public abstract class PandoraQueueAction extends QueueBrowseAction {

	public PandoraQueueAction(Service service) {
		this(service, "Pandora");
	}
	private PandoraQueueAction(Service service, String queueName) {
		super(service, queueName);
	}
}
