/*
 * Interface that extends f and declares nothing of its own.
 */
package com.actionbarsherlock.a;

public abstract interface j extends f
{
}
