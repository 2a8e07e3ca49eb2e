/*
 * Turns a key-mapping XML string into a list of b entries. Numbered Key tags are first rewritten
 * to a plain Key, the whole text is logged, and a fresh d handler then builds one entry per Key
 * element during a single SAX parse.
 */
package org.teleal.cling.support.c.a.c;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public final class c
{
	/**
	 * Synchronized on the class, so concurrent calls run one at a time, even though each call
	 * builds its own factory, parser and handler.
	 */
	public static synchronized List<b> a(String content) throws IOException, ParserConfigurationException, SAXException
	{
		// Numbered tags such as <Key1> are reduced to a plain <Key>
		content = content.replaceAll("<Key\\d{1,2}>", "<Key>");
		// The pattern takes one or two digits, so <Key7> and <Key42> become <Key>, but <Key100>
		// stays as it is and is never treated as an entry.
		content = content.replaceAll("</Key\\d{1,2}>", "</Key>");
		Log.e("tuneBrowseProxy", "parsePageFromxml ==> parser===>"+content);
		
	    SAXParserFactory  spf  =  SAXParserFactory.newInstance();
	    SAXParser sp  =  spf.newSAXParser();
	    d siteListHandler =  new  d();
	    // getBytes() without an argument encodes with the platform default charset.
	    sp.parse(new ByteArrayInputStream(content.getBytes()), siteListHandler);
	    return siteListHandler.a;
	}
	
}
