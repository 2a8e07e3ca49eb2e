/*
 * SAX handler that turns each Task element into a DownloadTask. startElement opens a task on Task
 * and gives every other tag a fresh text buffer, characters appends text to that buffer, and
 * endElement copies the buffer into the matching task field or, on Task, adds the task to list c.
 * Text fields pass through e.b, while number fields are parsed with Integer.parseInt.
 */
package org.teleal.cling.support.c.a.d;

import java.util.ArrayList;
import java.util.List;

import com.galsaza.model.media.DownloadTask;
import com.galsaza.model.h.SerializableBase;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

final class g extends DefaultHandler
{
	/**
	 * Result list returned by a(). The handler keeps adding to it for its whole life, so each
	 * parse uses a new instance.
	 */
	private List<SerializableBase> c;
	g()
	{
		c = new ArrayList<SerializableBase>();
	}
	
	/**
	 * Text of the current child element. It is not cleared on end tags, so whitespace after </URL>
	 * is appended, but the buffer is replaced at the next child start before it is read again.
	 */
	StringBuffer a = new StringBuffer();
	/**
	 * Name of the last started element. It is null only before the first element, so characters
	 * drops nothing after that.
	 */
	private String d = null;
	/**
	 * Task being filled, kept typed as SerializableBase and cast to DownloadTask for each field.
	 */
	SerializableBase b = null;
	
	@Override
	public final void endElement(String uri, String localName, String qName) throws SAXException
	{
		super.endElement(uri, localName, qName);
		if( qName != null )
		{
			if( qName.equals("Task") )
			{
				// The reference stays set after it is added; the next <Task> replaces it with a
				// new object, so every Task gives one entry.
				c.add( b );
			}
			else if( qName.equals("URL") )
			{
				((DownloadTask)b).url = org.teleal.cling.support.c.a.f.e.b(a.toString());
			}
			else if( qName.equals("TaskID") )
			{
				((DownloadTask)b).taskId = a.toString();
			}
			else if( qName.equals("FileName") )
			{
				((DownloadTask)b).fileName = org.teleal.cling.support.c.a.f.e.b(a.toString());
			}
			else if( qName.equals("Force") )
			{
				// Numeric fields are parsed only when their text is not blank, so an empty
				// <Force/> keeps the field's default value. The text is parsed untrimmed, so the
				// value must be bare digits, or parseInt throws NumberFormatException and the
				// parse stops.
				if( a.toString().trim().length() != 0 ){
					((DownloadTask)b).force = Integer.parseInt(a.toString());
				}
			}
			else if( qName.equals("Status") )
			{
				if( a.toString().trim().length() != 0 ){
					((DownloadTask)b).status = Integer.parseInt(a.toString());
				}
			}
			else if( qName.equals("Code") )
			{
				if( a.toString().trim().length() != 0 ){
					((DownloadTask)b).code = Integer.parseInt(a.toString());
				}
			}
			else if( qName.equals("Length") )
			{
				if( a.toString().trim().length() != 0 ){
					((DownloadTask)b).length = Integer.parseInt(a.toString());
				}
			}
			else if( qName.equals("Context-Length") )
			{
				// The Context-Length tag fills contextLength.
				if( a.toString().trim().length() != 0 ){
					((DownloadTask)b).contextLength = Integer.parseInt(a.toString());
				}
			}
			else if( qName.equals("Album") )
			{
				((DownloadTask)b).album = org.teleal.cling.support.c.a.f.e.b(a.toString());
			}
			else if( qName.equals("Title") )
			{
				((DownloadTask)b).title = org.teleal.cling.support.c.a.f.e.b(a.toString());
			}
			else if( qName.equals("Artist") )
			{
				((DownloadTask)b).artist = org.teleal.cling.support.c.a.f.e.b(a.toString());
			}
			else if( qName.equals("Duration") )
			{
				if( a.toString().trim().length() != 0 ){
					((DownloadTask)b).duration = Integer.parseInt(a.toString());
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
		// d is set by the first start tag and never reset, so every text run after that, including
		// whitespace between tags, goes into a.
		if( d != null )
		{
			String txt = new String( ch, start, length );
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
		// Recorded for every element, including Task and the root element.
		d = qName;
		if( qName != null )
		{
			if( qName.equals("Task") )
			{
				b = new DownloadTask();
			}
			else
			{
				// Only child tags get a new buffer. Text between <Task> and its first child lands
				// in the old buffer, which the next child start then replaces.
				a = new StringBuffer();
			}
		}
	}
	
}
