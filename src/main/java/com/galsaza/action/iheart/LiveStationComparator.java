/*
 * Orders RadioStation objects by name with case-sensitive String compareTo, so capitalised names
 * sort before lower-case ones; LiveStationCallback uses it.
 */
package com.galsaza.action.iheart;

import java.util.Comparator;

import com.galsaza.model.j.RadioStation;

final class LiveStationComparator implements Comparator {
	final LiveStationCallback callback;
	
	LiveStationComparator(final LiveStationCallback paramCallback)
	{
		this.callback = paramCallback;
	}
  
	@Override
	public int compare(Object object1, Object object2)
	{
		RadioStation str1 = (RadioStation)object1;
		RadioStation str2 = (RadioStation)object2;
		return str1.name.compareTo(str2.name);
	}
}
