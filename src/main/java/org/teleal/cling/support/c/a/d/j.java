/*
 * SAX handler that turns each Item element into a SongItem. startElement opens a SongItem on Item
 * and gives other tags a new buffer, characters fills that buffer, and endElement stores FileID,
 * Album, AlbumURL, Title, Artist and Path in the open item or, on Item, adds it to list c, which
 * a() returns. Text fields pass through e.b.
 */
package org.teleal.cling.support.c.a.d;

import java.util.ArrayList;
import java.util.List;

import com.galsaza.model.h.SerializableBase;
import com.galsaza.model.SongItem;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

final class j extends DefaultHandler
{
	/**
	 * Result list, filled in document order and never cleared.
	 */
	private List<SerializableBase> c;
	j()
	{
		c = new ArrayList<SerializableBase>();
	}
	
	/**
	 * Text of the current child tag, replaced whenever a child tag starts.
	 */
	StringBuffer a = new StringBuffer();
	private String d = null;
	/**
	 * SongItem being filled, cast from SerializableBase for each field.
	 */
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
			else if( qName.equals("FileID") )
			{
				// FileID becomes the numeric id; blank text leaves the default, and text that is
				// not bare digits makes parseInt throw, which stops the parse.
				if( a.toString().trim().length() != 0 ){
					((SongItem)b).id = Integer.parseInt(a.toString());
				}
			}
			else if( qName.equals("Album") )
			{
				((SongItem)b).album = org.teleal.cling.support.c.a.f.e.b(a.toString());
			}
			else if( qName.equals("AlbumURL") )
			{
				((SongItem)b).coverUrl = org.teleal.cling.support.c.a.f.e.b(a.toString());
			}
			else if( qName.equals("Title") )
			{
				((SongItem)b).title = org.teleal.cling.support.c.a.f.e.b(a.toString());
			}
			else if( qName.equals("Artist") )
			{
				// Artist and Path, which fills playUri, are set only when their text is not blank.
				if( a.toString().trim().length() != 0 ){	
					((SongItem)b).artist = org.teleal.cling.support.c.a.f.e.b(a.toString());
				}
			}
			else if( qName.equals("Path") )
			{
				if( a.toString().trim().length() != 0 ){	
					((SongItem)b).playUri = org.teleal.cling.support.c.a.f.e.b(a.toString());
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
			// Text is collected whenever an element has started, including whitespace between
			// tags.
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
				b = new SongItem();
			}
			else
			{
				// Item keeps the old buffer; the first child start replaces it, so no Item text
				// leaks into a field.
				a = new StringBuffer();
			}
		}
	}
	
}
