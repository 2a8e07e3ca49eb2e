/*
 * SAX handler that fills one a_2 from the child elements of a single AlarmInfo fragment.
 * startDocument creates the text buffer, and characters appends to it. endElement reads the
 * buffer, routes the text to the setter matching the element name, and then empties the buffer.
 * Elements missing from the input leave a_2's defaults in place. The handler holds state for one
 * document, and a() is read once parsing is done.
 */
package org.teleal.cling.support.d.a.a;

import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX Parser.
 *
 */
final class f extends DefaultHandler {
    private a_2	c_3;	 // 当前读取到的闹铃标签对象
    private StringBuffer a; 	 // 当前标签中累积的文本
    private String		 b_3;	 // 最近一次结束的标签的文本内容
 
     public f() {
         super();
         // A new a_2 supplies the defaults: the current UTC time, the Enable state, the Stop
         // method and the Once trigger.
         this.c_3 = new a_2();
     }
     
     /**
      * Return the alarm parsed.
      */
     public final a_2 a() {
         return c_3;
     }
 
     @Override
     public final void characters(char[] ch, int start, int length) {
      /*
       * 标签文本可能分多次读出，只能拼接。
       */
         a.append(ch, start, length);
     }
 
     @Override
     public final void endDocument() {
 
     }
 
     @Override
     public final void endElement(String uri, String localName, String qName) {
         b_3 = a.toString();
 
         if (qName.equals("Time")) {
             String string = a.toString().trim();
             c_3.b(string);
         }
         else if (qName.equals("Trigger")) {
            // Any value other than "Once" becomes EveryDay, including "EveryWeek". When
            // DaysSpecial then contains a 0, toString sends it back out as EveryWeek.
            if (a.toString().trim().equals("Once")) {
                c_3.a(d.Once);
            }
            else {
                c_3.a(d.EveryDay);
            }
         }
         else if (qName.equals("Enable")) {
            String string = a.toString().trim();
            // Only the exact text "1" enables the alarm; "0", "true" or an empty value disable it.
            if (string.toString().equals("1")) {
                c_3.a(b.Enable);
            }
            else {
                c_3.a(b.Disable);
            }
         }
         else if (qName.equals("DaysSpecial")) {
            String string = a.toString().trim();
            c_3.c(string);
         }
         else if (qName.equals("Context")) {
            String string = a.toString().trim();
            c_3.d(string);
         }
         else if (qName.equals("Volume")) {
            String string = a.toString().trim();
            // The text is parsed as a double and truncated, so "45.7" gives 45. Non-numeric text
            // throws, which makes e drop the whole item.
            c_3.a((int)Double.parseDouble(string));
         }
         else if (qName.equals("Method")) {
            String string = a.toString().trim();
            // Other methods are matched by name; unknown methods keep the default Stop.
            if (string.equals("PlayUrl")) {
                c_3.a(c.PlayUrl);
            }
            else if (string.equals("RunScript")) {
                c_3.a(c.RunScript);
            }
            else if (string.equals("PlayQueue")) {
                c_3.a(c.PlayQueue);
            }
            else if (string.equals("Stop")) {
                c_3.a(c.Stop);
            }
            else {
                // Matching is by exact, case-sensitive constant name. This is how PlayKeyMap is
                // set; text with no match keeps the method set earlier.
                for (c m : c.values()) {
                    if (m.name().equals(string)) {
                        c_3.a(m);
                    }
                }
            }
         }
         else if (qName.equals("Name")) {
            String string = a.toString().trim();
            c_3.a(string);
         }
 
         // Clearing after every end tag keeps an element's text from carrying over text from
         // earlier siblings. Whitespace between tags is removed by the trim calls.
         a.delete(0, a.length());
     }
 
     @Override
     public final void startDocument() {
         // characters and endElement depend on this buffer, and the parser calls startDocument
         // before either of them.
         a = new StringBuffer();
     }
 
}
