/*
 * Static entry points that parse the XML replies of the media and download actions. Each method
 * rewrites numbered Task or Item tags to a plain tag, encodes the text as UTF-8, and runs a new
 * SAX parser with a new handler: g for download tasks, j for song items, h for playlists, i for
 * tracks, and StorageInfoParser for disk info. No state is shared between calls, since every call
 * creates its own parser and handler.
 */
package org.teleal.cling.support.c.a.d;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import com.galsaza.model.h.SerializableBase;
import org.teleal.cling.support.vendor.playqueue.download.StorageInfoParser;
import org.xml.sax.SAXException;

public final class f
{
	/**
	 * Builds a parser with external general and parameter entities and external DTD loading turned
	 * off, so a reply that refers to outside resources is parsed without fetching them. setFeature
	 * throws if the platform parser does not support one of these features.
	 */
	private static SAXParser newParser() throws ParserConfigurationException, SAXException
	{
	    SAXParserFactory  spf  =  SAXParserFactory.newInstance();
	    spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	    return spf.newSAXParser();
	}

	/**
	 * Returns one DownloadTask for each Task element, in document order. An empty list means no
	 * Task element was found.
	 */
	public static List<SerializableBase> a(String content) throws IOException, ParserConfigurationException, SAXException
	{
	    SAXParser sp  =  newParser();
	    g handler =  new  g();
	    // Numbered tags such as <Task1> are reduced to a plain <Task>
	    content = content.replaceAll("<Task\\d{1,2}>", "<Task>");
	    content = content.replaceAll("</Task\\d{1,2}>", "</Task>");
	    // The text is encoded as UTF-8 on purpose, so parsing does not depend on the device
	    // default charset.
	    sp.parse(new ByteArrayInputStream(content.getBytes("utf-8")), handler);
	    return handler.a();
	}
	
	/**
	 * Returns one SongItem for each Item element. The pattern takes one or two digits, so <Item5>
	 * and <Item12> match, but <Item100> does not.
	 */
	public static List<SerializableBase> b(String content) throws IOException, ParserConfigurationException, SAXException
	{
	    SAXParser sp  =  newParser();
	    j handler =  new  j();
	    content = content.replaceAll("<Item\\d{1,2}>", "<Item>");
	    content = content.replaceAll("</Item\\d{1,2}>", "</Item>");
	    sp.parse(new ByteArrayInputStream(content.getBytes("utf-8")), handler);
	    return handler.a();
	}

	/**
	 * Returns one Playlist for each Item element, filled by h.
	 */
	public static List<SerializableBase> c(String content) throws IOException, ParserConfigurationException, SAXException
	{
	    SAXParser sp  =  newParser();
	    h handler =  new  h();
	    content = content.replaceAll("<Item\\d{1,2}>", "<Item>");
	    content = content.replaceAll("</Item\\d{1,2}>", "</Item>");
	    sp.parse(new ByteArrayInputStream(content.getBytes("utf-8")), handler);
	    return handler.a();
	}

	/**
	 * Returns one Track for each Item element, filled by i.
	 */
	public static List<SerializableBase> d(String content) throws IOException, ParserConfigurationException, SAXException
	{
	    SAXParser sp  =  newParser();
	    i handler =  new  i();
	    content = content.replaceAll("<Item\\d{1,2}>", "<Item>");
	    content = content.replaceAll("</Item\\d{1,2}>", "</Item>");
	    sp.parse(new ByteArrayInputStream(content.getBytes("utf-8")), handler);
	    return handler.a();
	}

	/**
	 * Returns the string produced by StorageInfoParser, after the same Item rewrite.
	 */
	public static String e(String content) throws IOException, ParserConfigurationException, SAXException
	{
	    SAXParser sp  =  newParser();
	    StorageInfoParser handler =  new  StorageInfoParser();
	    content = content.replaceAll("<Item\\d{1,2}>", "<Item>");
	    content = content.replaceAll("</Item\\d{1,2}>", "</Item>");
	    sp.parse(new ByteArrayInputStream(content.getBytes("utf-8")), handler);
	    return handler.getResult();
	}	
}
