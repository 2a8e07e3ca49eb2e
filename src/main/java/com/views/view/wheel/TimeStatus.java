/*
 * Holds two int state constants, 1 and 2; DateWheelView starts at STATE_ONE.
 */
package com.views.view.wheel;

final class TimeStatus
{
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;

    protected TimeStatus()
    {
    }

}
