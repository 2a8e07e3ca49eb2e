/*
 * Stand-in for the queue-context model of the Cling fork (org.teleal.cling.support), which no
 * Maven registry serves: a plain queue description.
 */
package org.teleal.cling.support.queue.context.service.info;

public class QueueInfo extends BaseQueueInfo {
}
