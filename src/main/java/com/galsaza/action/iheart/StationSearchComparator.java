/*
 * Orders search results by station name in case-sensitive String order; for example "KQED"
 * precedes "kexp" since upper-case letters sort first.
 */
package com.galsaza.action.iheart;

import java.util.Comparator;

import com.galsaza.model.j.RadioConverter;

final class StationSearchComparator implements Comparator {
	final StationSearchCallback callback;
	
	StationSearchComparator(StationSearchCallback paramCallback)
	{
		this.callback = paramCallback;
	}
  
	@Override
	public int compare(Object object1, Object object2)
	{
		RadioConverter str1 = (RadioConverter)object1;
		RadioConverter str2 = (RadioConverter)object2;
		return str1.name.compareTo(str2.name);
	}
}
