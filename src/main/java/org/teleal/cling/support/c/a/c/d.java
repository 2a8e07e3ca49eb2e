/*
 * SAX handler that builds b entries from Key elements. startElement records the current tag and
 * starts a new entry or a fresh text buffer, characters appends text to the buffer for that tag,
 * and endElement copies the buffer into the entry or, on Key, closes the entry and adds it to the
 * result list a. Text is only kept while an entry is open.
 */
package org.teleal.cling.support.c.a.c;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

final class d extends DefaultHandler
{
	/**
	 * Result list, read by c.a once the parse has finished; entries appear in document order.
	 */
	List<b> a;
	d()
	{
		a = new ArrayList<b>();
	}
	
	/**
	 * One text buffer per child tag: c for Name, d for Url, e_3 for PicUrl, f for Metadata, g for
	 * Source. Each is replaced by an empty buffer when its tag starts.
	 */
	StringBuffer c = new StringBuffer();
	StringBuffer d = new StringBuffer();
	StringBuffer e_3 = new StringBuffer();
	StringBuffer f = new StringBuffer();
	StringBuffer g = new StringBuffer();
	/**
	 * Entry being filled; null outside a Key element, which makes endElement ignore child tags
	 * that are not inside a Key.
	 */
	b b;
	/**
	 * Name of the most recently started element. It is not cleared on end tags, so whitespace
	 * after </Name> still goes into c, but that buffer has already been read and is replaced at
	 * the next <Name>.
	 */
	String h = null;
	
	@Override
	public final void characters(char[] ch, int start, int length) throws SAXException
	{
		super.characters(ch, start, length);
		if( h != null )
		{
			String txt = new String( ch, start, length );
			// Text directly inside Key, such as whitespace between child tags, is dropped.
			if( h.equals("Key") )
			{
				;
			}
			else if( h.equals("Name") )
			{
				c.append( txt );
			}
			else if( h.equals("Url") )
			{
				d.append( txt );
			}
			else if( h.equals("Metadata") )
			{
				f.append( txt );
			}
			else if( h.equals("PicUrl") )
			{
				e_3.append( txt );
			}
			else if( h.equals("Source") )
			{
				g.append( txt );
			}
		}
	}

	@Override
	public final void endDocument() throws SAXException
	{
		super.endDocument();
	}

	@Override
	public final void endElement(String uri, String localName, String qName) throws SAXException
	{
		super.endElement(uri, localName, qName);
		// Nothing is stored without an open entry, so a Name before the first Key or between two
		// Keys is ignored.
		if( qName != null && b != null )
		{
			if( qName.equals("Key") )
			{
				// The flag f is set only when the entry has a non-empty Url. Example:
				// <Key1><Name>A</Name><Url>u</Url></Key1> gives one entry with a and b taken from
				// e.b of "A" and "u", and f true.
				if( b.b != null && b.b.length()>0){
					b.f = true;
				}
				a.add( b );
				// Clearing the entry closes it, so later child tags are ignored until the next Key
				// starts.
				b = null;
				Log.e("tuneBrowseProxy", "parsePageFromxml: end"+qName+"==>"+a.size()+"");
			}
			else if( qName.equals("Name") )
			{
				// Name and Url text pass through e.b; Metadata, PicUrl and Source are stored as
				// raw text.
				b.a = org.teleal.cling.support.c.a.f.e.b(c.toString());
				Log.e("tuneBrowseProxy", "parsePageFromxml: end"+qName+"==>"+b.a);
			}
			else if( qName.equals("Url") )
			{
				b.b = org.teleal.cling.support.c.a.f.e.b(d.toString());
				Log.e("tuneBrowseProxy", "parsePageFromxml: end"+qName+"==>"+b.b);
			}
			else if( qName.equals("Metadata") )
			{
				b.d = f.toString();
				Log.e("tuneBrowseProxy", "parsePageFromxml: end"+qName+"==>"+b.d);
			}
			else if( qName.equals("PicUrl") )
			{
				b.c = e_3.toString();
			}
			else if( qName.equals("Source") )
			{
				b.e = g.toString();
			}
		}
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
		Log.e("tuneBrowseProxy", "parsePageFromxml:start"+qName);
		// Set before the checks below, so any start tag, known or not, decides where characters
		// sends text.
		h = qName;
		if( qName != null )
		{
			if( qName.equals("Key") )
			{
				// Each Key starts a new entry; the child buffers are reset only when their own
				// tags start.
				b = new b();
			}
			else if( qName.equals("Name") )
			{
				c = new StringBuffer();
			}
			else if( qName.equals("Url") )
			{
				d = new StringBuffer();
			}
			else if( qName.equals("Metadata") )
			{
				f = new StringBuffer();
			}
			else if( qName.equals("PicUrl") )
			{
				e_3 = new StringBuffer();
			}
			else if( qName.equals("Source") )
			{
				g = new StringBuffer();
			}
		}
	}
	
}
