/*
 * ListView adapter for the speaker popup, built over maps that each hold a "speaker_name" string
 * and a "checked" Boolean. A row is inflated from select_speaker_item only when no recycled row is
 * given, and its views are kept in a ViewHolder stored in the row tag. The arrow icon is visible
 * only on the checked entry. The list is held by reference, so SpeakerItemClickListener edits it
 * through getItems and then calls notifyDataSetChanged.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsaza.KaYo.R;

import config.AppConfig;
import config.ThemeColors;

import java.util.List;
import java.util.Map;

final class SpeakerListAdapter extends BaseAdapter
{
    private List<Map<String, Object>> items;
    private LayoutInflater           inflater;
    private Context                  context;
    final SelectSpeakerFragment parentFragment;

    public SpeakerListAdapter(SelectSpeakerFragment paramSelectSpeakerFragment,
                                  Context context, List<Map<String, Object>> items)
    {
        super();

        parentFragment = paramSelectSpeakerFragment;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes made by callers show on the
     * next redraw.
     */
    public final List<Map<String, Object>> getItems()
    {
        return this.items;
    }

    public int getCount()
    {
        return this.items.size();
    }

    public Object getItem(int position)
    {
        return this.items.get(position);
    }

    public long getItemId(int position)
    {
        // Every row reports id 0, so rows can only be told apart by position.
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder localViewHolder;

        // Recycled rows already carry their ViewHolder in the tag, so findViewById runs only for
        // newly inflated rows.
        if (convertView == null)
        {
            localViewHolder = new ViewHolder(this);
            convertView = this.inflater.inflate(R.layout.select_speaker_item, null);
            localViewHolder.container = convertView.findViewById(R.id.container);
            localViewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            localViewHolder.arrowIcon = (ImageView) convertView.findViewById(R.id.iv_arrow);
            convertView.setTag(localViewHolder);
        }
        else
        {
            localViewHolder = (ViewHolder) convertView.getTag();
        }

        Map<String, Object> data = this.items.get(position);

        // The unboxing cast requires every map to contain "checked"; a missing key yields null and
        // throws NullPointerException.
        if ((Boolean) data.get("checked"))
        {
            localViewHolder.arrowIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            localViewHolder.arrowIcon.setVisibility(View.GONE);
        }

        // Theme colours are applied only in the custom skin; otherwise the colours from the row
        // layout stand.
        if (AppConfig.customSkin)
        {
            localViewHolder.container.setBackgroundColor(ThemeColors.backgroundColor);
            localViewHolder.nameText.setTextColor(ThemeColors.textColor);
        }

        localViewHolder.nameText.setText((String) data.get("speaker_name"));

        return convertView;
    }
}
