/*
 * Forwards each hour wheel selection, with its index and item string, to
 * DateWheelView.dispatchHourSelected.
 */
package com.views.view.wheel;

final class HourSelectListener extends WheelSelectListener
{
    final DateWheelView wheelView;

    HourSelectListener(DateWheelView objValue)
    {
        wheelView = objValue;
    }

    @Override
    public final void onItemSelected(int selectedIndex, String item)
    {
        wheelView.dispatchHourSelected(selectedIndex, item);
    }

}
