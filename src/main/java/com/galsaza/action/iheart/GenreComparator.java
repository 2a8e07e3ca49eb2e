/*
 * Orders RadioInfo records by errorMessage, which GenreCallback fills with the trimmed genre name,
 * in case-sensitive String order.
 */
package com.galsaza.action.iheart;

import java.util.Comparator;

import com.galsaza.model.j.RadioInfo;

final class GenreComparator implements Comparator {
	final GenreCallback callback;
	
	GenreComparator(GenreCallback paramCallback)
	{
		this.callback = paramCallback;
	}
  
	@Override
	public int compare(Object object1, Object object2)
	{
		RadioInfo str1 = (RadioInfo)object1;
		RadioInfo str2 = (RadioInfo)object2;
		return str1.errorMessage.compareTo(str2.errorMessage);
	}
}
