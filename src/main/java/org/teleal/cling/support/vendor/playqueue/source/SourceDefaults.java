/*
 * A mutable static copied from ListInfoConstants.defaultSource when the class is initialized.
 */
package org.teleal.cling.support.vendor.playqueue.source;

public final class SourceDefaults 
{
	public static int defaultSource = org.teleal.cling.support.vendor.playqueue.item.ListInfoConstants.defaultSource;
}
