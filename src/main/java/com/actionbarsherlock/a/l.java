/*
 * Empty interface that declares no methods or constants.
 */
package com.actionbarsherlock.a;

public abstract interface l
{
}
