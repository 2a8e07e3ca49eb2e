/*
 * Orders stations by city name in case-sensitive String order, so "Zeta" sorts before "alpha";
 * groupByState uses it within each state.
 */
package com.galsaza.action.iheart;

import java.util.Comparator;

import com.galsaza.model.j.RadioStationExtended;

final class CityNameComparator implements Comparator {
  
	  @Override
	  public int compare(Object object1, Object object2)
	  {
	    RadioStationExtended station1 = (RadioStationExtended)object1;
	    RadioStationExtended station2 = (RadioStationExtended)object2;
	    return station1.name.compareTo(station2.name);
	  }
}
