/*
 * Stand-in for the Cling fork's text helper (org.teleal.cling.support), which no Maven registry
 * serves: makes a field safe to write between XML tags.
 */
package org.teleal.cling.support.queue.context.util;

public final class XmlTextUtil {

    /** A missing value is written as empty text. */
    public static String normalize(String text) {
        return text == null ? "" : text;
    }

    public static String escapeXml(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
