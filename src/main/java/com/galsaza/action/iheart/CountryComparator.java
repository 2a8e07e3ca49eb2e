/*
 * Sorts countries by name with case-sensitive String compareTo; for example "Chad" comes before
 * "Cuba" because 'h' precedes 'u'.
 */
package com.galsaza.action.iheart;

import java.util.Comparator;

import com.galsaza.model.j.RadioBase;

final class CountryComparator implements Comparator {
	final CountryCallback callback;
	
	CountryComparator(CountryCallback paramCallback)
	{
		this.callback = paramCallback;
	}
  
	@Override
	public int compare(Object object1, Object object2)
	{
		RadioBase str1 = (RadioBase)object1;
		RadioBase str2 = (RadioBase)object2;
		return str1.name.compareTo(str2.name);
	}
}
