/*
 * Empty listener type that DateWheelView stores through setOnDateWheelViewListener.
 */
package com.views.view.wheel;

public interface OnDateWheelViewListener
{

}
