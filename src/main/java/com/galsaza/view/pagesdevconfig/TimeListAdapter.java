/*
 * Adapter that shows the fragment's slot labels, one row per entry. Each row shows a tinted check
 * icon and the highlight color only when its label equals the fragment's selectedTime, so a new
 * selection appears after notifyDataSetChanged. Row views are reused through a ViewHolder stored
 * as the view's tag.
 */
package com.galsaza.view.pagesdevconfig;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import config.AppConfig;
import config.ThemeColors;

import com.galsaza.resources.DrawableTintUtil;
import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;

import java.util.ArrayList;
import java.util.List;

final class TimeListAdapter extends BaseAdapter
{

    public TimeListAdapter(SilenceUpgradeFragment silenceupgradefragment, Context context1, List list1)
    {
        super();
        fragment = silenceupgradefragment;
        context = context1;
        items = list1;
    }

    public final int getCount()
    {
        return items.size();
    }

    public final Object getItem(int i)
    {
        return items.get(i);
    }

    public final long getItemId(int i)
    {
        return (long)i;
    }

    /**
     * A recycled view already carries its ViewHolder in its tag, so inflation and findViewById run
     * only for new rows.
     */
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        View view1 = view;
        if(view1 == null)
        {
            view1 = LayoutInflater.from(context).inflate(R.layout.frag_silenceupgrade_list_item, null);
            holder = new ViewHolder(fragment);
            holder.timeText = (TextView)view1.findViewById(R.id.selected_time);
            holder.checkImage = (ImageView)view1.findViewById(R.id.selected_img);
            // The row layout's root is cast to RelativeLayout, so that layout must keep a
            // RelativeLayout at its top.
            holder.itemLayout = (RelativeLayout)view1;
            view1.setTag(holder);
        } else
        {
            holder = (ViewHolder)view1.getTag();
        }
        // The check drawable is fetched and tinted with HIGHLIGHT_COLOR on every call. A null
        // drawable or a null wrap result leaves the image empty.
        Drawable drawable = WAApplication.instance.getResources().getDrawable(R.drawable.global_choice_an);
        WAApplication waapplication = WAApplication.instance;
        int j = ThemeColors.HIGHLIGHT_COLOR;
        if(drawable == null)
            drawable = null;
        else
        if((drawable = DrawableTintUtil.wrap(drawable)) == null)
        {
            drawable = null;
        } else
        {
            DrawableCompat.setTint(drawable, j);
        }
        holder.checkImage.setImageDrawable(drawable);
        holder.timeText.setText((CharSequence)items.get(i));
        String s = (String)items.get(i);
        if(fragment.selectedTime.equals(s))
        {
            holder.checkImage.setVisibility(0);
            holder.timeText.setTextColor(ThemeColors.HIGHLIGHT_COLOR);
        } else
        {
            // Visibility 4 is INVISIBLE, which keeps the icon's space on unselected rows.
            holder.checkImage.setVisibility(4);
            holder.timeText.setTextColor(ThemeColors.TEXT_COLOR);
        }
        // ts_bigger is applied in pixels in SHOW_NO_TITLE builds.
        if(AppConfig.SHOW_NO_TITLE)
            holder.timeText.setTextSize(0, fragment.getResources().getDimension(R.dimen.ts_bigger));
        return view1;
    }

    private ViewHolder holder;
    private Context context;
    private List items = new ArrayList();
    final SilenceUpgradeFragment fragment;
}
