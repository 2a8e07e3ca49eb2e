/*
 * Walks the name one code point at a time, so characters outside the Basic Multilingual Plane stay
 * whole, and passes each Han character on its own through one shared ICU transliterator.
 */
package com.galsaza.utils.text;

import android.icu.text.Transliterator;

/**
 * Spells a name in Latin letters, so that names in Chinese characters sort and index among the
 * others: each Chinese character becomes its pinyin, the rest stays as it is.
 */
public final class NameResolver {

	/**
	 * Created on first use under the class lock, then reused for every later call.
	 */
	private static Transliterator toLatin;

	private NameResolver() {
	}

	/**
	 * The name with each Chinese character replaced by its pinyin, without tone marks, followed by
	 * the separator. A null name gives "".
	 */
	public static String resolve(String name, String separator) {
		if (name == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(name.length());
		for (int i = 0; i < name.length(); ) {
			int c = name.codePointAt(i);
			i += Character.charCount(c);
			if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
				// The separator follows each converted character only. For example, two Han
				// characters and then "A", with separator " ", give pinyin, space, pinyin, space,
				// "A".
				sb.append(transliterator().transliterate(new String(Character.toChars(c)))).append(separator);
			} else {
				sb.appendCodePoint(c);
			}
		}
		return sb.toString();
	}

	private static synchronized Transliterator transliterator() {
		if (toLatin == null) {
			// Han-Latin produces pinyin with tone marks, and Latin-ASCII then reduces it to plain
			// ASCII letters.
			toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
		}
		return toLatin;
	}
}
