/*
 * Singleton, made eagerly when the class loads. Its toPinyin hands the name to NameResolver with
 * an empty second argument and returns the result.
 */
package com.galsaza.view.pagesmsccontent.mymusic.pinyin;

import com.galsaza.utils.text.NameResolver;

/**
 * Spells names in Latin letters for the letter index of the music lists.
 */
public final class PinyinHelper {
	private static final PinyinHelper instance = new PinyinHelper();

	public static PinyinHelper getInstance() {
		return instance;
	}

	/** The name with its Chinese characters in pinyin, as NameResolver spells it. */
	public String toPinyin(String name) {
		return NameResolver.resolve(name, "");
	}
}
