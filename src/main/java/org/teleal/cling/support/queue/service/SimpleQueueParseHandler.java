/*
 * Runs a SAX parse of the stored XML with the handler itself as the callback target, so a
 * subclass's element callbacks fill info, which parse2 returns.
 */
package org.teleal.cling.support.queue.service;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.teleal.cling.support.queue.context.service.info.BaseQueueInfo;
import org.xml.sax.InputSource;

public class SimpleQueueParseHandler extends BaseQueueHandler {
	

	public SimpleQueueParseHandler(String xml) {
		super(xml);	
	}
	
	/**
	 * On any setup or parse error the exception is logged and info is returned as far as it was
	 * filled; a plain SimpleQueueParseHandler never sets info, so it returns null.
	 */
	public final BaseQueueInfo parse2(){
		try {
			// UTF-8 bytes match the XML default when no encoding is declared, as in
			// PlaylistXmlBuilder's output.
			InputStream stream = new ByteArrayInputStream(xml.getBytes("utf-8"));
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			parser.parse(stream, this);
			stream.close();
		}catch(Exception e){
			e.printStackTrace();
			Log.w("Pandora", "--------------SimpleTotalQueueParseHandler--" + e);
		}	
		return info;
	}

	// External entities resolve to empty input so a document cannot pull in outside resources
	@Override
	public InputSource resolveEntity(String publicId, String systemId) {
		return new InputSource(new StringReader(""));
	}
	
}
