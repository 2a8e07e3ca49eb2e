/*
 * SAX handler that reduces an XML reply to one "Number:FreeSize" string. startElement clears the
 * text buffer when a Number or FreeSize element opens, characters keeps adding to it, and
 * endElement copies the buffer into result when that element closes. For example,
 * <Number>2</Number><FreeSize>1024</FreeSize> yields "2:1024". Element names are matched on the
 * qualified name, so prefixed names do not match.
 */
package org.teleal.cling.support.vendor.playqueue.download;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class StorageInfoParser extends DefaultHandler
{
	/**
	 * Holds text only since the last Number or FreeSize start, but characters inside nested child
	 * elements are also appended.
	 */
	StringBuffer text = new StringBuffer();
	private String currentElement = null;
	
	/**
	 * Starts empty, so a FreeSize seen without a Number gives ":1024".
	 */
	private String result = "";
	
	public final String getResult() 
	{
		return this.result;
	}

	@Override
	public final void characters(char[] ch, int start, int length)
			throws SAXException 
	{
		super.characters(ch, start, length);
		// Null only before the first element opens, so text between any later elements is appended
		// too.
		if(currentElement!=null)
		{
			String temp = new String(ch, start, length);			
			text.append(temp);
		}		
	}	

	@Override
	public final void endDocument() throws SAXException 
	{
		super.endDocument();
	}

	@Override
	public final void endElement(String uri, String localName, String name)
			throws SAXException 
	{		
		super.endElement(uri, localName, name);		
		
		if (name == null)
		{
			return;
		}
		
		if(name.equals("Number"))
		{
			// Blank content leaves result unchanged; non-blank content is stored untrimmed.
			if (text.toString().trim().length()!= 0)
			{
				// A second Number overwrites everything collected so far, including an earlier
				// FreeSize.
				this.result = text.toString(); 
			}			
		}
		else if(name.equals("FreeSize"))
		{
			if (text.toString().trim().length()!= 0)
			{
				// Each FreeSize appends another ":" segment, so two FreeSize elements give
				// "2:1024:512".
				this.result += ":" + text.toString();				
			}			
		}				
	}

	@Override
	public final void startDocument() throws SAXException 
	{
		super.startDocument();
	}

	@Override
	public final void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException 
	{		
		super.startElement(uri, localName, name, attributes);
		this.currentElement = name;
		if (name == null) 
        {  
            return;  
        }
		
		if (name.equals("Number"))
        {  
            this.text = new StringBuffer();  
        }  
        else if (name.equals("FreeSize"))
        {  
            this.text = new StringBuffer();  
        }
	}
}
