/*
 * Forwards each minute wheel selection, with its index and item string, to
 * DateWheelView.dispatchMinuteSelected.
 */
package com.views.view.wheel;

final class MinuteSelectListener extends WheelSelectListener
{
    final DateWheelView wheelView;

    MinuteSelectListener(DateWheelView objValue)
    {
        wheelView = objValue;
    }

    @Override
    public final void onItemSelected(int selectedIndex, String item)
    {
        wheelView.dispatchMinuteSelected(selectedIndex, item);
    }

}
