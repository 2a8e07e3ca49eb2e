/*
 * Turns an alarm-list XML string into a_2 objects. It rewrites every numbered Item tag to one
 * marker, splits on that marker, and parses each long enough piece with a fresh f handler. Pieces
 * that fail to parse, and alarms carrying the reserved name, are left out. An exception while
 * splitting ends the loop and returns whatever was collected, for example an empty list for null
 * input.
 */
package org.teleal.cling.support.d.a.a;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

/**
 * Parse alarm list
 */
public final class e {

    /**
     * 返回一个集合
     */
    public static List<a_2> a(String xml) {
        List<a_2> alarms = new ArrayList<a_2>();

        try {
            // 替换之不合法XML标签
            xml = xml.replaceAll("<(/?)Item\\d+>", "<SPLITE_ITEM>");

            String[] array = xml.split("<SPLITE_ITEM>");

            // 去掉首位空item
            array[0] = null;
            // Drops the text before the first item and after the last one. With no Item tags the
            // array has one piece, and both writes clear it.
            array[array.length - 1] = null;

            for (String item : array) {
                // The length test skips the empty or short gaps between a closing tag and the next
                // opening tag.
                if (item != null && item.length() > 10) {
                    a_2 info = b(item);
                    if ((info != null) && !(info.a().equals("定时关闭_queue_clock"))) alarms.add(info);
                }
            }

        } catch (Exception e) {
        }

        return alarms;
    }

    /**
     * 返回一个闹铃对象
     */
    private static a_2 b(String xml) {
        a_2 info = null;

        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // 不解析外部实体
            try {
                // If the factory rejects either feature, the exception is ignored and parsing goes
                // ahead with its default settings.
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception ignored) {
            }
            SAXParser saxParser = factory.newSAXParser();

            InputSource is = new InputSource(new StringReader(xml));
            f handler = new f();

            // Any parse or handler exception is swallowed, so this item yields null and the caller
            // skips it.
            saxParser.parse(is, handler);

            info = handler.a();

        } catch (Exception e) {
        }

        return info;
    }

}
