/*
 * Parses a Pandora list description into a PandoraInfo using one shared text buffer. startElement
 * records the latest element name, characters appends text while that name is a recognised field,
 * and endElement copies the trimmed text into the matching field and starts a fresh buffer. Both
 * Name and ListName write info.name, so whichever closes later wins. ListInfo is matched but
 * stores nothing, and its children are read by their own names. Fields only PandoraInfo has are
 * written through a cast, and parse2 in SimpleQueueParseHandler runs the parse and returns info.
 */
package org.teleal.cling.support.queue.service;

import android.util.Log;

import org.teleal.cling.support.queue.context.service.info.PandoraInfo;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class PandoraInfoHandler extends SimpleQueueParseHandler {
	/**
	 * Not cleared at end tags, so text that follows a closing tag is still gathered under the last
	 * started element.
	 */
	String currentElement = null;
	/**
	 * Starts null and becomes an empty buffer after each stored field, so null only means no
	 * recognised text has been seen yet.
	 */
	StringBuffer text = null;
	
	public PandoraInfoHandler(String xml) {
		super(xml);	
		info = new PandoraInfo();
	}
		
	@Override
	public final void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);				
		 if (this.currentElement != null) {
	            // The parser may split one text node across several calls, so each chunk is
	            // appended; text under an unlisted name, or under ListInfo, adds nothing.
	            String value = new String(ch, start, length);
	            if (this.currentElement.equals("Name")) {
	                if (text == null) {
	                    text = new StringBuffer();
					}
	                text.append(value);
	            } else if (this.currentElement.equals("ListName")) {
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
	            }	else if (this.currentElement.equals("UpdateTime")) {
	            	 if (text == null) {
	                    text = new StringBuffer();
					}
	                text.append(value);	
	            }	else if (this.currentElement.equals("LastPlayIndex")) {
	            	 if (text == null) {
	                    text = new StringBuffer();
					}
	                text.append(value);	
	            }	else if (this.currentElement.equals("TrackNumber")) {
	            	 if (text == null) {
	                    text = new StringBuffer();
					}
	                text.append(value);	
	            }	else if (this.currentElement.equals("Http_proxy")) {
	            	 if (text == null) {
	                    text = new StringBuffer();
					}
	                text.append(value);	
	            }	else if (this.currentElement.equals("Login_username")) {
	            	 if (text == null) {
	                    text = new StringBuffer();
					}
	                text.append(value);	
	            }	else if (this.currentElement.equals("Login_password")) {
	            	 if (text == null) {
	                    text = new StringBuffer();
					}
	                text.append(value);	
	            }	else if (this.currentElement.equals("StationID")) {
	            	 if (text == null) {
	                    text = new StringBuffer();
					}
	                text.append(value);	
	            }	else if (this.currentElement.equals("MarkSearch")) {
	            	 if (text == null) {
	                    text = new StringBuffer();
					}
	                text.append(value);	
	            }else if (this.currentElement.equals("PicUrl")) {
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
		// A null qName returns early, so the buffer is left for the next recognised end tag.
		if (qName == null) {
			return;
		}
		if (qName.equals("Name")) {
			// If no text has arrived yet, an empty first Name leaves info.name unchanged; once any
			// field is stored the buffer is empty rather than null, so a later empty element
			// stores an empty string.
			if (text != null) {
				info.name = text.toString().trim();
				text = new StringBuffer();
			}
		} else if (qName.equals("ListName")) {
			if (text != null) {
				// ListName overwrites what Name stored: with <Name>a</Name><ListName>b</ListName>,
				// info.name ends as b.
				info.name = text.toString().trim();
				text = new StringBuffer();
			}
		}else if (qName.equals("ListInfo")) {			
		}else if (qName.equals("Source")) {
			if (text != null) {
				// Trimming drops text carried over from after the previous end tag. The newline
				// and indent after </Name> are appended while currentElement is still Name, so at
				// </Source> the buffer holds that whitespace plus x, and only x is stored.
				info.source = text.toString().trim();
				text = new StringBuffer();
			}
		} else if (qName.equals("SearchUrl")) {
			if (text != null) {
				info.searchUrl = text.toString().trim();
				text = new StringBuffer();
			}
		} else if (qName.equals("Quality")) {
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
		}else if (qName.equals("Http_proxy")) {
			if (text != null) {
				// info is typed as BaseQueueInfo, so the instanceof check guards the downcast; the
				// buffer is reset whether or not the check passes.
				if (info instanceof PandoraInfo) {
					((PandoraInfo) info).httpProxy = text.toString().trim();			
				}
				text = new StringBuffer();
			}
		}else if (qName.equals("Login_username")) {
			if (text != null) {
				if (info instanceof PandoraInfo) {
					((PandoraInfo) info).loginUsername = text.toString().trim();			
				}
				text = new StringBuffer();
			}
		}else if (qName.equals("Login_password")) {
			if (text != null) {
				if (info instanceof PandoraInfo) {
					((PandoraInfo) info).loginPassword = text.toString().trim();			
				}
				text = new StringBuffer();
			}
		}else if (qName.equals("StationID")) {
			if (text != null) {
				if (info instanceof PandoraInfo) {
					((PandoraInfo) info).stationId = text.toString().trim();			
				}
				text = new StringBuffer();
			}
		}else if (qName.equals("MarkSearch")) {
			if (text != null) {
				if (info instanceof PandoraInfo) {
					((PandoraInfo) info).markSearch = text.toString().trim();			
				}
				Log.w("Pandora", "-------MarkSearch==" + text.toString());
				text = new StringBuffer();
			}
		}else if (qName.equals("PicUrl")) {
			if (text != null) {
				if (info instanceof PandoraInfo) {
					((PandoraInfo) info).picUrl = text.toString().trim();			
				}
				text = new StringBuffer();
			}
		}
	}

	@Override
	public final void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// Only the latest name is kept, with no stack, so inside ListInfo the current element
		// becomes each child in turn and stays so after the child closes.
		currentElement = qName;
	}
}
