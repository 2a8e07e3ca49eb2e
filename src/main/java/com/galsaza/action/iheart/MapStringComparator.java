/*
 * Natural String order for the TreeMap keys that groupByState builds.
 */
package com.galsaza.action.iheart;

import java.util.Comparator;

final class MapStringComparator implements Comparator {
  
  @Override
  public int compare(Object object1, Object object2)
  {
    return ((String)object1).compareTo((String)object2);
  }
}
