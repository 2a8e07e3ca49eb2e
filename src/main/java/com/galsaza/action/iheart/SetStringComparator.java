/*
 * Natural String order for the TreeSet of state names in collectStateNames.
 */
package com.galsaza.action.iheart;

import java.util.Comparator;

final class SetStringComparator implements Comparator {
  
  @Override
  public int compare(Object object1, Object object2)
  {
    return ((String)object1).compareTo((String)object2);
  }
}
