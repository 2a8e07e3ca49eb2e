/*
 * Shows up to two section rows, favorite stations and recent stations, each a header label over a
 * two-column grid whose cells come from a new StationListAdapter built on every bind. getCount and
 * getView test both lists the same way, with null or empty meaning absent. Row 0 shows favorites
 * when there are any and recents otherwise, and row 1 exists only when both lists are present.
 * setItems refreshes the list but setRecents does not, so setRecents must come before setItems, or
 * before some other refresh, for its change to show. The hide-more setting and both click
 * listeners come from base adapter fields and are copied into each grid adapter.
 */
package com.galsaza.adapter2;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.iheart.station.StationItem;
import com.galsaza.view.custom_view.ExpendGridView;

import java.util.List;

public final class IHeartRadioMyStationsAdapter extends BaseMediaAdapter
{
    /**
     * Used only to inflate the row layout.
     */
    private Context context2 = null;
    private Fragment fragment = null;
    /**
     * Null or empty hides the favorites section.
     */
    private List<StationItem> favorites = null;
    private List<StationItem> recents = null;

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // Rows reuse a holder kept in the view's tag, so the label and grid lookups run only when
        // a view is first inflated.
        MyStationsViewHolder holder = null;
        if (convertView == null)
        {
            holder = new MyStationsViewHolder();
            convertView = LayoutInflater.from(context2).inflate(R.layout.iheartradio_mystations_item, null);
            holder.label = ((TextView) convertView.findViewById(R.id.label));
            holder.grid = ((ExpendGridView) convertView.findViewById(R.id.vgrid));
            holder.rootView = convertView;
            convertView.setTag(holder);
        } else
            {
                holder = (MyStationsViewHolder) convertView.getTag();
            }
        boolean hasFavorites = favorites != null && favorites.size() != 0;
        boolean hasRecents = recents != null && recents.size() != 0;
        // Padding, spacing, column count and colors are set again on every bind because a recycled
        // row may come from either section.
        holder.grid.setPadding(WAApplication.instance.getResources().getDimensionPixelOffset(R.dimen.px20), 0, 
            WAApplication.instance.getResources().getDimensionPixelOffset(R.dimen.px20), 0);
        holder.grid.setVerticalSpacing(0);
        holder.grid.setHorizontalSpacing(WAApplication.instance.getResources().getDimensionPixelOffset(R.dimen.px20));
        holder.grid.setNumColumns(2);
        holder.label.setTextColor(config.ThemeColors.TEXT_COLOR);
        holder.label.setBackgroundColor(config.ThemeColors.HEADER_BACKGROUND);
        
        // The first row shows the favorites if there are any, otherwise the recent stations
        if(position == 0)
        {
            // With favorites empty and recents present, getCount is 1 and this single row shows
            // recents instead.
            if(hasFavorites)
            {
                holder.label.setText(WAApplication.instance.getResources()
                        .getString(R.string.iheart_radio_favorite));
                StationListAdapter favoritesAdapter = new StationListAdapter(fragment);
                favoritesAdapter.setHideMoreButtons(hideMoreButtons);
                favoritesAdapter.moreClickListener = moreClickListener;
                favoritesAdapter.itemClickListener = itemClickListener;
                favoritesAdapter.setStations(favorites);
                holder.grid.setAdapter(favoritesAdapter);
            } else
            	{
            		if(hasRecents)
                    {
                        holder.label.setText(WAApplication.instance.getResources().getString(R.string.iheart_radio_recent));
                        StationListAdapter stationsAdapter = new StationListAdapter(fragment);
                        stationsAdapter.setHideMoreButtons(hideMoreButtons);
                        stationsAdapter.moreClickListener = moreClickListener;
                        stationsAdapter.itemClickListener = itemClickListener;
                        stationsAdapter.setStations(recents);
                        holder.grid.setAdapter(stationsAdapter);
            		}
            	}
        } else
            {
                // Reached only when getCount is 2, that is when both lists are non-empty, so row 1
                // is always recents.
                if(position == 1)
                {
                    holder.label.setText(WAApplication.instance.getResources().getString(R.string.iheart_radio_recent));
                    StationListAdapter stationsAdapter = new StationListAdapter(fragment);
                    stationsAdapter.setHideMoreButtons(hideMoreButtons);
                    stationsAdapter.moreClickListener = moreClickListener;
                    stationsAdapter.itemClickListener = itemClickListener;
                    stationsAdapter.setStations(recents);
                    holder.grid.setAdapter(stationsAdapter);
                }
            }
        return convertView;
    }
    
    public IHeartRadioMyStationsAdapter(Context context, Fragment fragment)
    {
        context2 = context;
        this.fragment = fragment;
    }

	@Override
	public final int getCount() {
		final boolean showFavorites = favorites != null && favorites.size() != 0;
        final boolean showRecents = recents != null && recents.size() != 0;

        // Example: three favorites and an empty recents list give 1, both lists non-empty give 2,
        // and both null give 0.
        return (!showFavorites && !showRecents) ? 0 : (!showFavorites || !showRecents) ? 1 : 2;
	}
	
	public final void setItems(List<StationItem> favorites)
    {
        this.favorites = favorites;
        notifyDataSetChanged();
    }
    
    /**
     * Does not call notifyDataSetChanged, so the new list appears only at the next refresh, such
     * as a later setItems call.
     */
    public final void setRecents(List<StationItem> stationItems)
    {
        recents = stationItems;
    }
	
	/**
	 * Rows stand for whole sections rather than single objects, so no item is returned and every
	 * id is 0.
	 */
	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

}
