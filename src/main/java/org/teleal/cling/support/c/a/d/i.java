/*
 * SAX handler that turns each Item element into a Track. startElement opens a Track on Item and
 * gives every other tag a new text buffer, characters appends text to it, and endElement copies
 * Name, Pic and Num into the open Track or, on Item, adds it to list c, which a() returns.
 */
package org.teleal.cling.support.c.a.d;

import java.util.ArrayList;
import java.util.List;

import com.galsaza.model.h.SerializableBase;
import com.galsaza.model.h.Track;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

final class i extends DefaultHandler
{
	/**
	 * Result list in document order; it is never cleared, so each parse needs a new handler.
	 */
	private List<SerializableBase> c;
	i()
	{
		c = new ArrayList<SerializableBase>();
	}
	
	/**
	 * Text of the current child tag, replaced each time a child tag starts.
	 */
	StringBuffer a = new StringBuffer();
	private String d = null;
	SerializableBase b = null;
	
	@Override
	public final void endElement(String uri, String localName, String qName) throws SAXException
	{
		super.endElement(uri, localName, qName);
		if( qName != null )
		{
			if( qName.equals("Item") )
			{
				c.add( b );
			}
			else if( qName.equals("Name") )
			{
				// A blank Name is skipped, so the Track keeps its default name.
				if( a.toString().trim().length() != 0 ){
					((Track)b).name = org.teleal.cling.support.c.a.f.e.b(a.toString());
				}
			}
			else if( qName.equals("Pic") )
			{
				((Track)b).description = org.teleal.cling.support.c.a.f.e.b(a.toString());
			}
			else if( qName.equals("Num") )
			{
				// Num is parsed untrimmed: "7" gives count 7, while any text around the digits
				// makes parseInt throw NumberFormatException.
				if( a.toString().trim().length() != 0 ){
					if( a.toString().trim().length() != 0 ){
						((Track)b).count = Integer.parseInt(a.toString());
					}
				}
			}
		}
	}
	
	public final List<SerializableBase> a()
	{ return c; }

	@Override
	public final void characters(char[] ch, int start, int length) throws SAXException
	{
		super.characters(ch, start, length);
		if( d != null )
		{
			String txt = new String( ch, start, length );
			// Once any element has started, every text run, whitespace included, is appended to
			// the current buffer.
			a.append( txt );
		}
	}

	@Override
	public final void endDocument() throws SAXException
	{
		super.endDocument();
	}

	@Override
	public final void startDocument() throws SAXException
	{
		super.startDocument();
	}

	@Override
	public final void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		super.startElement(uri, localName, qName, attributes);
		d = qName;
		if( qName != null )
		{
			if( qName.equals("Item") )
			{
				b = new Track();
			}
			else
			{
				// Item does not reset the buffer; the first child start replaces it before any
				// value is read.
				a = new StringBuffer();
			}
		}
	}
	
}
