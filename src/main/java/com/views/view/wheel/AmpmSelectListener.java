/*
 * Forwards each AM/PM wheel selection, with its index and item string, to
 * DateWheelView.dispatchApmpSelected.
 */
package com.views.view.wheel;

final class AmpmSelectListener extends WheelSelectListener
{
    final DateWheelView wheelView;

    AmpmSelectListener(DateWheelView objValue)
    {
        wheelView = objValue;
    }

    @Override
    public final void onItemSelected(int selectedIndex, String item)
    {
        wheelView.dispatchApmpSelected(selectedIndex, item);
        
        
    }


}
