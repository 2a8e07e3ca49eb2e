/*
 * Parses a station description into a StationInfo through one shared text buffer. startElement
 * records the latest element name, characters appends text while that name is a recognised field,
 * and endElement copies the trimmed text into the matching field and starts an empty buffer.
 * Common fields go to BaseQueueInfo members and station-only ones through a cast to StationInfo.
 * Every value is kept as a trimmed string, and an element that appears twice keeps its later text.
 * Elements not listed, including ListName and ListInfo, are skipped; parse2 in
 * SimpleQueueParseHandler runs the parse and returns info.
 */
package org.teleal.cling.support.queue.service;

import android.util.Log;

import org.teleal.cling.support.queue.context.service.info.StationInfo;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class StationInfoHandler extends SimpleQueueParseHandler {
	/**
	 * Holds the last started element and is not cleared at end tags, so text after a closing tag
	 * is still gathered under that name.
	 */
	String currentElement = null;
	/**
	 * Null until recognised text first arrives, then an empty buffer after each stored field; it
	 * is never set back to null.
	 */
	StringBuffer text = null;
	
	public StationInfoHandler(String xml) {
		super(xml);	
		// The result object exists before parse2 runs, so fields absent from the XML keep whatever
		// StationInfo starts with.
		info = new StationInfo();
	}
		
	@Override
	public final void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);				
		 if (this.currentElement != null) {
	            // The parser may split one text node across calls, so chunks are appended rather
	            // than assigned.
	            String value = new String(ch, start, length);
	            // Names listed here must match the endElement branches. A name matched only there
	            // would see just leftover text from earlier elements, which after trimming is
	            // usually an empty string.
	            if (this.currentElement.equals("Name")) {
	                if (text == null) {
	                    text = new StringBuffer();
					}
	                text.append(value);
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
	            }	else if (this.currentElement.equals("PicUrl")) {
	            	 if (text == null) {
	                    text = new StringBuffer();
					}
	                text.append(value);	   
	            }	else if (this.currentElement.equals("Quality")) {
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
	            }	else if (this.currentElement.equals("AutoGenerate")) {
	            	 if (text == null) {
	                    text = new StringBuffer();
					}
	                text.append(value);	
	            }	else if (this.currentElement.equals("StationLimit")) {
	            	 if (text == null) {
	                    text = new StringBuffer();
					}
	                text.append(value);	
	            }
	        	else if (this.currentElement.equals("MarkSearch")) {
	            	 if (text == null) {
	                    text = new StringBuffer();
					}
	                text.append(value);	
	            }
	        	else if (this.currentElement.equals("StationID")) {
	            	 if (text == null) {
	                    text = new StringBuffer();
					}
	                text.append(value);	
	            }else if (this.currentElement.equals("Description")) {
	            	 if (text == null) {
	                    text = new StringBuffer();
					}
	                text.append(value);	
	            }else if (this.currentElement.equals("Group_name")) {
	            	 if (text == null) {
	                    text = new StringBuffer();
					}
	                text.append(value);	
	            }else if (this.currentElement.equals("Collected")) {
	            	 if (text == null) {
	                    text = new StringBuffer();
					}
	                text.append(value);	
	            }else if (this.currentElement.equals("MaxTrackNumber")) {
	            	 if (text == null) {
	                    text = new StringBuffer();
					}
	                text.append(value);	
	            }else if (this.currentElement.equals("CurrentPage")) {
	            	 if (text == null) {
	                    text = new StringBuffer();
					}
	                text.append(value);	
	            }else if (this.currentElement.equals("TotalPages")) {
	            	 if (text == null) {
	                    text = new StringBuffer();
					}
	                text.append(value);	
	            }else if (this.currentElement.equals("Tracks")) {
	            	 if (text == null) {
	                    text = new StringBuffer();
					}
	                text.append(value);	
	            }else if (this.currentElement.equals("Icon")) {
	            	 if (text == null) {
	                    text = new StringBuffer();
					}
	                text.append(value);	
	            }else if (this.currentElement.equals("UserID")) {
	            	 if (text == null) {
	                    text = new StringBuffer();
					}
	                text.append(value);	
	            }else if (this.currentElement.equals("LikeNum")) {
	            	 if (text == null) {
	                    text = new StringBuffer();
					}
	                text.append(value);	
	            }else if (this.currentElement.equals("BannedNum")) {
	            	 if (text == null) {
	                    text = new StringBuffer();
					}
	                text.append(value);	
	            }else if (this.currentElement.equals("PlayedNum")) {
	            	 if (text == null) {
	                    text = new StringBuffer();
					}
	                text.append(value);	
	            }else if (this.currentElement.equals("ProStatus")) {
	            	 if (text == null) {
	                    text = new StringBuffer();
					}
	                text.append(value);	
	            }else if (this.currentElement.equals("ProExprieDate")) {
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
		// A null qName returns early and leaves the buffer for the next recognised end tag.
		if (qName == null) {
			return;
		}
		if (qName.equals("Name")) {
			// A null buffer means no recognised text yet, so an empty first Name leaves info.name
			// unchanged; after any stored field, an empty element stores an empty string.
			if (text != null) {
				// Only Name sets info.name here, because ListName is not among the names this
				// handler matches.
				info.name = text.toString().trim();
				text = new StringBuffer();
			}
		} else if (qName.equals("Source")) {
			if (text != null) {
				// Trimming removes whitespace carried over from after the previous end tag: after
				// </Name>, a newline and indent are appended while currentElement is still Name,
				// so at </Source> the buffer is that whitespace plus the source text, and only the
				// text is stored.
				info.source = text.toString().trim();
				text = new StringBuffer();
			}
		} else if (qName.equals("SearchUrl")) {
			if (text != null) {
				info.searchUrl = text.toString().trim();
				text = new StringBuffer();
			}
		} else if (qName.equals("PicUrl")) {
			if (text != null) {
				// info is typed as BaseQueueInfo, so the instanceof check guards the downcast; the
				// buffer is reset even if the check fails.
				if (info instanceof StationInfo) {
					((StationInfo) info).picUrl = text.toString().trim();
				}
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
				// TrackNumber, like the count fields below, is stored as text without numeric
				// parsing, so " 12 " becomes "12" and a non-number passes through as written.
				info.trackNumber = text.toString().trim();
				text = new StringBuffer();
			}
		}else if (qName.equals("Login_username")) {
			if (text != null) {
				if (info instanceof StationInfo) {
					((StationInfo) info).loginUsername = text.toString().trim();			
				}
				text = new StringBuffer();
			}
		}else if (qName.equals("Login_password")) {
			if (text != null) {
				if (info instanceof StationInfo) {
					((StationInfo) info).loginPassword = text.toString().trim();			
				}
				text = new StringBuffer();
			}
		}else if (qName.equals("AutoGenerate")) {
			if (text != null) {
				if (info instanceof StationInfo) {
					((StationInfo) info).autoGenerate = text.toString().trim();			
				}
				text = new StringBuffer();
			}
		}else if (qName.equals("StationLimit")) {
			if (text != null) {
				if (info instanceof StationInfo) {
					((StationInfo) info).stationLimit = text.toString().trim();			
				}
				text = new StringBuffer();
			}
		}
		else if (qName.equals("MarkSearch")) {
			if (text != null) {
				if (info instanceof StationInfo) {
					((StationInfo) info).markSearch = text.toString().trim();			
				}
				text = new StringBuffer();
			}
		}
		else if (qName.equals("StationID")) {
			if (text != null) {
				if (info instanceof StationInfo) {
					((StationInfo) info).stationId = text.toString().trim();			
				}
				text = new StringBuffer();
			}
		}else if (qName.equals("Description")) {
			if (text != null) {
				if (info instanceof StationInfo) {
					((StationInfo) info).description = text.toString().trim();			
				}
				text = new StringBuffer();
			}
		}else if (qName.equals("Group_name")) {
			// Underscored element names map to camel-case fields: Group_name fills groupName, as
			// Login_username fills loginUsername above.
			if (text != null) {
				if (info instanceof StationInfo) {
					((StationInfo) info).groupName = text.toString().trim();			
				}
				text = new StringBuffer();
			}
		}else if (qName.equals("Collected")) {
			if (text != null) {
				if (info instanceof StationInfo) {
					((StationInfo) info).collected = text.toString().trim();			
				}
				text = new StringBuffer();
			}
		}else if (qName.equals("MaxTrackNumber")) {
			if (text != null) {
				if (info instanceof StationInfo) {
					((StationInfo) info).maxTrackNumber = text.toString().trim();			
				}
				text = new StringBuffer();
			}
		}else if (qName.equals("CurrentPage")) {
			// CurrentPage and TotalPages are the elements PlaylistXmlBuilder fills from an item's
			// priority and rank.
			if (text != null) {
				if (info instanceof StationInfo) {
					((StationInfo) info).currentPage = text.toString().trim();			
				}
				text = new StringBuffer();
			}
		}else if (qName.equals("TotalPages")) {
			if (text != null) {
				if (info instanceof StationInfo) {
					((StationInfo) info).totalPages = text.toString().trim();			
				}
				text = new StringBuffer();
			}
		}else if (qName.equals("Tracks")) {
			// Text is gathered only while Tracks is the latest started element, so for Tracks with
			// children only the text before the first child is kept, and a recognised child such
			// as Name would also overwrite that top-level field. For the builder's empty
			// <Tracks/>, tracks becomes the empty buffer left by TotalPages.
			if (text != null) {
				if (info instanceof StationInfo) {
					((StationInfo) info).tracks = text.toString().trim();			
				}
				text = new StringBuffer();
			}
		}else if (qName.equals("Icon")) {
			if (text != null) {
				if (info instanceof StationInfo) {
					((StationInfo) info).icon = text.toString().trim();			
				}
				text = new StringBuffer();
			}
		}else if (qName.equals("UserID")) {
			if (text != null) {
				if (info instanceof StationInfo) {
					((StationInfo) info).userId = text.toString().trim();			
				}
				text = new StringBuffer();
			}
		}else if (qName.equals("LikeNum")) {
			if (text != null) {
				if (info instanceof StationInfo) {
					((StationInfo) info).likeNum = text.toString().trim();			
				}
				text = new StringBuffer();
			}
		}else if (qName.equals("BannedNum")) {
			if (text != null) {
				if (info instanceof StationInfo) {
					((StationInfo) info).bannedNum = text.toString().trim();			
				}
				text = new StringBuffer();
			}
		}else if (qName.equals("PlayedNum")) {
			if (text != null) {
				if (info instanceof StationInfo) {
					((StationInfo) info).playedNum = text.toString().trim();			
				}
				text = new StringBuffer();
			}
		}else if (qName.equals("ProStatus")) {
			if (text != null) {
				if (info instanceof StationInfo) {
					((StationInfo) info).proStatus = text.toString().trim();			
				}
				text = new StringBuffer();
			}
		}else if (qName.equals("ProExprieDate")) {
			// The element is matched by the spelling ProExprieDate and stored in proExpireDate.
			if (text != null) {
				if (info instanceof StationInfo) {
					((StationInfo) info).proExpireDate = text.toString().trim();			
				}
				text = new StringBuffer();
			}
		}
		 
	}


	@Override
	public final void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// Only the latest name is kept, with no stack, so nesting is flattened to whichever
		// element started last.
		this.currentElement = qName;
	}
}
