/*
 * Time picker built from three WheelViews placed side by side for AM/PM, hour and minute, centred
 * in a RelativeLayout over a full-width center TextView. init builds the views and registers the
 * selection listeners and the divider size listener. It then fills the lists with "1".."2",
 * "1".."12" and "0".."59" and applies the colours and initial selections. When the hour wheel
 * reports its divider rectangles, DividerLayoutListener replaces this view's background with a
 * DividerDrawable. That drawable draws two divider lines, or stretches mTimeCenterView between
 * them once a center background has been set.
 */
package com.views.view.wheel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class DateWheelView extends RelativeLayout
{
    OnDateWheelViewListener onDateWheelViewListener;
    /**
     * Starts at 1, the value of TimeStatus.STATE_ONE, in every constructor.
     */
    private int             timeStatus;
    TextView                mTimeCenterView;
    WheelView               mTimeAMPMView;
    WheelView               mTimeHourView;
    WheelView               mTimeMinuteView;
    LinearLayout            mTimebox;
    private String          mDescTime;
    private String          mDescMorning;
    private String          mDescAfternoon;
    /**
     * Item lists behind the wheels; each constructor creates them before init fills them, and
     * setAmpmList refills ampmList in place.
     */
    List<String>            hoursList;
    List<String>            minutesList;
    List<String>            ampmList;
    private int             textColor;
    private int             selectedTextColor;
    /**
     * DividerDrawable reads this to choose between drawing divider lines and laying out
     * mTimeCenterView; it starts false and only the setTimeCenterBackground methods change it,
     * always to true.
     */
    boolean                 mHasCenterBg;

    public DateWheelView(Context context)
    {
        super(context);
        timeStatus = 1;
        ampmList = new ArrayList<String>();
        hoursList = new ArrayList<String>();
        minutesList = new ArrayList<String>();
        textColor = android.graphics.Color.GRAY;
        selectedTextColor = android.graphics.Color.WHITE;
        mHasCenterBg = false;
        // The fields must be set before init, which reads textColor and selectedTextColor and
        // fills the lists.
        init(context);
    }

    public DateWheelView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        timeStatus = TimeStatus.STATE_ONE;
        ampmList = new ArrayList<String>();
        hoursList = new ArrayList<String>();
        minutesList = new ArrayList<String>();
        textColor = android.graphics.Color.GRAY;
        selectedTextColor = android.graphics.Color.WHITE;
        mHasCenterBg = false;
        init(context);
    }

    public DateWheelView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        timeStatus = TimeStatus.STATE_ONE;
        ampmList = new ArrayList<String>();
        hoursList = new ArrayList<String>();
        minutesList = new ArrayList<String>();
        textColor = android.graphics.Color.GRAY;
        selectedTextColor = android.graphics.Color.WHITE;
        mHasCenterBg = false;
        init(context);
    }

    private void disableFadingEffects(WheelView wv)
    {
        wv.setHorizontalFadingEdgeEnabled(false);
        wv.setVerticalScrollBarEnabled(false);
        wv.setSmoothScrollingEnabled(true);
        wv.setOverScrollMode(WheelView.OVER_SCROLL_NEVER);
    }

    private void dispatchWheelEvents()
    {
        mTimeHourView.setOnWheelViewSizeChanged(new DividerLayoutListener(this));  // hourView尺寸变化时，按其上下分隔线位置设置背景
        mTimeAMPMView.setOnWheelViewListener(new AmpmSelectListener(this));
        mTimeHourView.setOnWheelViewListener(new HourSelectListener(this));
        mTimeMinuteView.setOnWheelViewListener(new MinuteSelectListener(this));
    }

    public String getDescAfternoon()
    {
        return mDescAfternoon;
    }

    public String getDescMorning()
    {
        return mDescMorning;
    }

    public String getDescTime()
    {
        return mDescTime;
    }

    private void init(Context context)
    {
        mTimebox = new LinearLayout(context);
        mTimeCenterView = new TextView(context);
        mTimeAMPMView = new WheelView(context);
        mTimeHourView = new WheelView(context);
        mTimeMinuteView = new WheelView(context);
        mTimebox.setOrientation(0);
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(-2, -2);
        params.gravity = Gravity.CENTER_VERTICAL;
        // Divides 80 by the screen density and rounds: density 2.0 gives 80/2 + 0.5 = 40.5,
        // truncated to 40, used as both the left and the right margin.
        int deviationlen = (int) (80F / context.getResources().getDisplayMetrics().density + 0.5F);
        params.rightMargin = params.leftMargin = deviationlen;
        android.widget.RelativeLayout.LayoutParams param = new android.widget.RelativeLayout.LayoutParams(-2, -2);
        // 13 is RelativeLayout.CENTER_IN_PARENT, so the wheel row is centred in this view.
        param.addRule(13);
        mTimebox.setLayoutParams(param);
        LinearLayout mhourbox = new LinearLayout(context);
        mhourbox.addView(mTimeHourView);
        LinearLayout mAMPMbox = new LinearLayout(context);
        mAMPMbox.addView(mTimeAMPMView);
        android.widget.LinearLayout.LayoutParams ampmparams = new android.widget.LinearLayout.LayoutParams(-2, -2);
        ampmparams.gravity = Gravity.CENTER_VERTICAL;
        // The AM/PM box has no side margins, while the hour box and the minute wheel share params
        // and so get the same margins.
        mTimebox.addView(mAMPMbox, ampmparams);
        mTimebox.addView(mhourbox, params);
        mTimebox.addView(mTimeMinuteView, params);
        // The center view is added first, so the wheel row added after it is drawn on top of it.
        addView(mTimeCenterView);
        addView(mTimebox);
        // Full width, wrap-content height and centred; DividerDrawable lays it out again between
        // the divider rectangles once a center background is set.
        RelativeLayout.LayoutParams centerParam = new RelativeLayout.LayoutParams(-1, -2);
        centerParam.addRule(13);
        mTimeCenterView.setLayoutParams(centerParam);
        dispatchWheelEvents();
        // The lists end up with 12, 60 and 2 strings.
        for(int i = 1; i <= 12; i++)
            hoursList.add(String.valueOf(i));

        for(int i = 0; i < 60; i++)
            minutesList.add(String.valueOf(i));

        for(int i = 1; i <= 2; i++)
            ampmList.add(String.valueOf(i));

        disableFadingEffects(mTimeAMPMView);
        disableFadingEffects(mTimeHourView);
        disableFadingEffects(mTimeMinuteView);
        mTimeAMPMView.setOffset(2);
        mTimeHourView.setOffset(2);
        mTimeMinuteView.setOffset(2);
        mTimeHourView.setItems(hoursList);
        mTimeMinuteView.setItems(minutesList);
        mTimeAMPMView.setItems(ampmList);
        setTextColor(textColor);
        setSelectedTextColor(selectedTextColor);
        // Indices are positions in the lists filled above: AM/PM 0 is "1", hour 8 is "9" and
        // minute 10 is "10".
        mTimeAMPMView.setSeletion(0);
        mTimeHourView.setSeletion(8);
        mTimeMinuteView.setSeletion(10);
    }

    void dispatchApmpSelected(int selectedIndex, String item)
    {
        
    }

    void dispatchHourSelected(int selectedIndex, String item)
    {
        
    }

    void dispatchMinuteSelected(int selectedIndex, String item)
    {
       
    }

    public void setAmpmList(List<String> list)
    {
        // The caller's list is copied into ampmList, but the wheel receives the caller's own list;
        // a null list throws from addAll after ampmList has already been cleared.
        ampmList.clear();
        ampmList.addAll(list);
        if(mTimeAMPMView != null)
            mTimeAMPMView.setItems(list);
        invalidate();
    }

    public void setOnDateWheelViewListener(OnDateWheelViewListener listener)
    {
        onDateWheelViewListener = listener;
    }

    public void setSelectedTextColor(int color)
    {
        selectedTextColor = color;
        // The colour is stored first and then pushed to each wheel that exists, so the field and
        // the wheels agree.
        if(mTimeAMPMView != null)
            mTimeAMPMView.setSelectedTextColor(color);
        if(mTimeHourView != null)
            mTimeHourView.setSelectedTextColor(color);
        if(mTimeMinuteView != null)
            mTimeMinuteView.setSelectedTextColor(color);
    }

    public void setTextColor(int color)
    {
        textColor = color;
        if(mTimeAMPMView != null)
            mTimeAMPMView.setTextColor(color);
        if(mTimeHourView != null)
            mTimeHourView.setTextColor(color);
        if(mTimeMinuteView != null)
            mTimeMinuteView.setTextColor(color);
    }

    public void setTimeCenterBackground(int resId)
    {
        if(mTimeCenterView != null)
        {
            // Switches DividerDrawable from drawing lines to positioning this view; requestLayout
            // asks for a new layout pass with the new background.
            mHasCenterBg = true;
            mTimeCenterView.setBackgroundResource(resId);
            requestLayout();
        }
    }

    public void setTimeCenterBackground(Drawable drawable)
    {
        if(mTimeCenterView != null)
        {
            mHasCenterBg = true;
            mTimeCenterView.setBackgroundDrawable(drawable);
            requestLayout();
        }
    }

}
