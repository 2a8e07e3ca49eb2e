/*
 * Builds a vertical tab widget: a horizontal header row of equally weighted TextView tabs sits
 * above a content row that holds one FrameLayout per tab. Each tab gets a TabClickListener that
 * calls selectTabAtIndex and then showTabFrameAtIndex. The clicked header takes its pressed
 * background, the other headers go back to their status background, and only the matching frame
 * stays visible. Per-tab backgrounds live in maps keyed by tab index and are filled by the
 * setTab*Res methods. Every setter ignores indices outside 0..tabCount-1 and returns this for
 * chaining.
 */
package com.views.view.tabframe;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsaza.KaYo.R;

import java.util.HashMap;
import java.util.Map;

public class TabFramelayout extends LinearLayout
{
    /**
     * Sizes every array in init, and bgcolors there has three entries, so a count above 3 would
     * run past that array.
     */
    int                        tabCount;
    LinearLayout               vtabcontent;
    LinearLayout               vtabheader;
    TextView[]                 vtabs;
    FrameLayout[]              vtabFrames;
    OnTabChangedListener       onTabChangedListener;
    /**
     * Tab index to drawable resource ID; the getters unbox the stored value, so reading an index
     * that has no entry throws NullPointerException.
     */
    Map<Integer, Integer>      tabFoucusedRes;
    Map<Integer, Integer>      tabPressedRes;
    Map<Integer, Integer>      tabStatusRes;

    public TabFramelayout(Context context)
    {
        this(context, null);
    }

    public TabFramelayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public TabFramelayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // Must be set, and the maps created, before init runs, because init's setters check
        // indices against tabCount and write into these maps.
        tabCount = 3;
        tabFoucusedRes = new HashMap();
        tabPressedRes = new HashMap();
        tabStatusRes = new HashMap();
        init(context);
    }

    private void init(Context context)
    {
        int i = tabCount;
        vtabheader = new LinearLayout(context);
        // With weightSum equal to the tab count and each tab at width 0 and weight 1, the tabs
        // split the header evenly: 900 px wide with 3 tabs gives 300 px each.
        vtabheader.setWeightSum(1F * i);
        vtabheader.setOrientation(0);
        vtabheader.setBackgroundColor(Color.LTGRAY);
        vtabs = new TextView[i];
        vtabFrames = new FrameLayout[i];
        setOrientation(1);
        // One colour per content frame, picked by tab position in the frame loop below.
        int[] bgcolors = new int[] { Color.GRAY, Color.YELLOW, Color.GREEN };
        for(int j = 0; j < i; j++)
        {
            vtabs[j] = new TextView(context);
            android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(0, 100);
            layoutparams.weight = 1;
            vtabheader.addView(vtabs[j], layoutparams);
            vtabs[j].setTextColor(Color.RED);
            // Every tab starts with the same text and backgrounds; only status and pressed
            // resources are stored here, and no focused resource is stored.
            setTabText(j, R.string.volume_ling);
            setTabStatusRes(j, R.drawable.abs_dialog_btn_selector);
            setTabPressedRes(j, R.drawable.abs_dialog_btn_press); 
        }
        
        addView(vtabheader);
        android.widget.LinearLayout.LayoutParams infoparams = new android.widget.LinearLayout.LayoutParams(-1, -1);
        vtabcontent = new LinearLayout(context);
        vtabcontent.setBackgroundColor(Color.MAGENTA);
        addView(vtabcontent, infoparams);

        for(int l = 0; l < i; l++)
        {
            vtabFrames[l] = new FrameLayout(context);
            vtabcontent.addView(vtabFrames[l], infoparams);
            vtabFrames[l].setBackgroundColor(bgcolors[l]);
        }

        for(int index = 0; index < i; index++)
            vtabs[index].setOnClickListener(new TabClickListener(this, index));

        invalidate();
    }
    
    private boolean isValidIndex(int index)
    {
        return index >= 0 && index < getTabCount();
    }

    private boolean isValidResID(int resID)
    {
        return resID > 0;
    }

    final TabFramelayout selectTabAtIndex(int index)
    {
        // An out-of-range index changes nothing. For index 1 of 3, tabs 0 and 2 get their status
        // background and tab 1 gets its pressed one.
        if(isValidIndex(index))
        {
            int i = 0;
            final int tabCount = getTabCount();
            for(; i < tabCount; i++)
                if(i != index)
                    vtabs[i].setBackgroundResource(getTabStatusResID(i));

            vtabs[index].setBackgroundResource(getTabPressedResID(index));
        }
        return this;
    }

    final TabFramelayout showTabFrameAtIndex(int index)
    {
        if(isValidIndex(index))
        {
            // Shows the chosen frame first, then sets every other visible frame to GONE so it
            // takes no space in the content row.
            if(vtabFrames[index].getVisibility() != View.VISIBLE)
                vtabFrames[index].setVisibility(View.VISIBLE);
            for(int i = 0; i < getTabCount(); i++)
                if(i != index && vtabFrames[i].getVisibility() == View.VISIBLE)
                    vtabFrames[i].setVisibility(View.GONE);

        }
        return this;
    }

    int getTabCount()
    {
        return tabCount;
    }

    int getTabFocusedResID(int index)
    {
        // Throws NullPointerException unless setTabFocusedRes has stored a value for this index,
        // which init does not do.
        return tabFoucusedRes.get(Integer.valueOf(index)).intValue();
    }

    int getTabPressedResID(int index)
    {
        return tabPressedRes.get(Integer.valueOf(index)).intValue();
    }

    int getTabStatusResID(int index)
    {
        return tabStatusRes.get(Integer.valueOf(index)).intValue();
    }

    TextView getTabViewAtIndex(int index)
    {
        // No range check here; the callers in this class run isValidIndex first.
        return vtabs[index];
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnTabChangedListener(OnTabChangedListener listener)
    {
        onTabChangedListener = listener;
    }

    @Override
    public void setOrientation(int orientation)
    {
        // Ignores the argument and always forces vertical, which keeps the header above the
        // content.
        super.setOrientation(VERTICAL);
    }

    TabFramelayout setTabFocusedRes(int index, int resID)
    {
        if(isValidIndex(index))
            tabFoucusedRes.put(Integer.valueOf(index), Integer.valueOf(resID));
        return this;
    }

    TabFramelayout setTabPressedRes(int index, int resID)
    {
        if(isValidIndex(index))
            tabPressedRes.put(Integer.valueOf(index), Integer.valueOf(resID));
        return this;
    }

    TabFramelayout setTabStatusRes(int index, int resID)
    {
        if(isValidIndex(index))
            tabStatusRes.put(Integer.valueOf(index), Integer.valueOf(resID));
        return this;
    }

    TabFramelayout setTabText(int index, int resID)
    {
        if(isValidIndex(index))
            getTabViewAtIndex(index).setText(resID);
        return this;
    }

    TabFramelayout setTabText(int index, String text)
    {
        if(isValidIndex(index))
            getTabViewAtIndex(index).setText(text);
        return this;
    }
}
