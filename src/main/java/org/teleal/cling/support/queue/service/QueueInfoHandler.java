/*
 * Parses a queue description into a QueueInfo with one shared text buffer. startElement records
 * the latest element name, characters appends text while that name is a recognised field, and
 * endElement stores the trimmed text in the matching field and starts an empty buffer. ListInfo is
 * matched but neither gathers nor stores text, and other elements are skipped. parse2 in
 * SimpleQueueParseHandler drives the parse and returns info.
 */
package org.teleal.cling.support.queue.service;

import android.util.Log;

import org.teleal.cling.support.queue.context.service.info.QueueInfo;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class QueueInfoHandler extends SimpleQueueParseHandler {
	/**
	 * Not cleared at end tags, so text after a closing tag is still gathered under that name.
	 */
	String currentElement = null;
	/**
	 * Null until recognised text first arrives; after each stored field it becomes an empty
	 * buffer, never null again.
	 */
	StringBuffer text = null;
	
	public QueueInfoHandler(String xml) {
		super(xml);	
		info = new QueueInfo();
	}
		
	@Override
	public final void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);				
		 if (this.currentElement != null) {
	            // One text node may come in several calls, so chunks are appended rather than
	            // assigned.
	            String value = new String(ch, start, length);
	            if (this.currentElement.equals("Name")) {
	                if (text == null) {
	                    text = new StringBuffer();
					}
	                text.append(value);
	             }else if (this.currentElement.equals("ListInfo")) {	            	 
	             } else if (this.currentElement.equals("Source")) {
	            	 if (text == null) {
	                    text = new StringBuffer();
					}
	                text.append(value);
	            } else if (this.currentElement.equals("SearchUrl")) {
	            	 if (text == null) {
	                    text = new StringBuffer();
					}
	                text.append(value);	                
	            } else if (this.currentElement.equals("Quality")) {
	            	 if (text == null) {
	                    text = new StringBuffer();
					}
	                text.append(value);	
	            } else if (this.currentElement.equals("UpdateTime")) {
	            	 if (text == null) {
	                    text = new StringBuffer();
					}
	                text.append(value);	
	            } else if (this.currentElement.equals("LastPlayIndex")) {
	            	 if (text == null) {
	                    text = new StringBuffer();
					}
	                text.append(value);	
	            }	else if (this.currentElement.equals("TrackNumber")) {
	            	 if (text == null) {
	                    text = new StringBuffer();
					}
	                text.append(value);	
	            }
	        }
	}
		
	@Override
	public final void endDocument() throws SAXException {
		super.endDocument();
		Log.e("label", "parse ok----------" + info);
	}

	@Override
	public final void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		if (qName == null) {
			return;
		}
		if (qName.equals("Name")) {
			// A null buffer means no recognised text yet, so an empty first Name leaves info.name
			// unchanged; after any stored field, an empty element stores an empty string.
			if (text != null) {
				info.name = text.toString().trim();
				text = new StringBuffer();
			}
		} else if (qName.equals("ListInfo")) {		
		}else if (qName.equals("Source")) {
			if (text != null) {
				// Trimming matters because whitespace after the previous end tag lands here: for
				// <Name>a</Name>, a newline, then <Source>b</Source>, the buffer at </Source> is
				// the newline plus b, stored as b.
				info.source = text.toString().trim();
				text = new StringBuffer();
			}
		} else if (qName.equals("SearchUrl")) {
			if (text != null) {
				info.searchUrl = text.toString().trim();
				text = new StringBuffer();
			}
		}  else if (qName.equals("Quality")) {
			if (text != null) {
				info.quality = text.toString().trim();
				text = new StringBuffer();
			}
		} else if (qName.equals("UpdateTime")) {
			if (text != null) {
				info.updateTime = text.toString().trim();
				text = new StringBuffer();
			}
		} else if (qName.equals("LastPlayIndex")) {
			if (text != null) {
				info.lastPlayIndex = text.toString().trim();
				text = new StringBuffer();
			}
		}else if (qName.equals("TrackNumber")) {
			if (text != null) {
				info.trackNumber = text.toString().trim();
				text = new StringBuffer();
			}
		}
	}

	@Override
	public final void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		this.currentElement = qName;
	}
}
