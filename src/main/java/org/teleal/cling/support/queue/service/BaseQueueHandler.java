/*
 * Holds the raw XML string and the BaseQueueInfo result that the SAX handler subclasses fill while
 * parsing it.
 */
package org.teleal.cling.support.queue.service;

import org.teleal.cling.support.queue.context.service.info.BaseQueueInfo;
import org.xml.sax.helpers.DefaultHandler;

public abstract class BaseQueueHandler extends DefaultHandler{
	protected String xml;	
	protected BaseQueueInfo info = null;

	public BaseQueueHandler(String xml){
		this.xml = xml;		
	}	
}
