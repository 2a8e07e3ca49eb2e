/*
 * Shows one row per PlaylistSection, each a title header over a two-column grid of that section's
 * tracks. setItems stores the list and refreshes it. getView builds a new StationListAdapter for
 * the bound section on every call and copies in the hide-more setting and any click listeners from
 * the base adapter fields. It also applies grid layout and theme colors again on every bind
 * because rows are recycled.
 */
package com.galsaza.adapter2;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.iheartradio.data.PlaylistSection;
import com.galsaza.view.custom_view.ExpendGridView;

import java.util.List;

public final class PlaylistAdapter extends BaseMediaAdapter 
{
	private Fragment fragment ;  
	/**
	 * Null until setItems is called, and getCount then reports no rows.
	 */
	private List<PlaylistSection> items3 ;  
	
	public PlaylistAdapter(Fragment fragment) {  
		items3 = null;  
		this.fragment = fragment; 
	}
	
	public final void setItems(List<PlaylistSection> items) { 
		this.items3 = items;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return items3 == null ? 0 : items3.size();
	}

	@Override
	public final Object getItem(int position) {
		return items3.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// The holder is kept in the view's tag, so the view lookups run only on first inflation.
		GridViewHolder holder = null;
		if (convertView == null) 
		{   
			holder = new GridViewHolder(this);  
			convertView = LayoutInflater.from(WAApplication.instance).inflate(R.layout.iheartradio_playlist_item, null);
			holder.titleView = (TextView)convertView.findViewById(R.id.label);
			holder.gridView = (ExpendGridView)convertView.findViewById(R.id.vgrid);
			holder.rootView = convertView;  
			convertView.setTag(holder);  
		} else holder = (GridViewHolder)convertView.getTag();  

		final PlaylistSection track = items3.get(position);
		holder.titleView.setText(track.title);
		
		// A fresh grid adapter per bind, so nothing carries over from the section the recycled row
		// showed before.
		StationListAdapter adapter = new StationListAdapter(fragment);
		adapter.setHideMoreButtons(hideMoreButtons);
		adapter.setStations(track.tracks);
		holder.gridView.setAdapter(adapter);
		holder.gridView.setNumColumns(2);
		holder.gridView.setPadding(WAApplication.instance.getResources().getDimensionPixelSize(R.dimen.px20), 0, 
		    WAApplication.instance.getResources().getDimensionPixelSize(R.dimen.px20), 0);
		holder.gridView.setVerticalSpacing(0);
		holder.gridView.setHorizontalSpacing(WAApplication.instance.getResources().getDimensionPixelSize(R.dimen.px20));
		// Listeners are copied only when set, so a null base listener leaves the new grid
		// adapter's own value in place.
		if(itemClickListener != null) 
			adapter.itemClickListener = itemClickListener;
		if(moreClickListener != null)
		    adapter.moreClickListener = moreClickListener;
		holder.titleView.setTextColor(config.ThemeColors.TEXT_COLOR);
		holder.titleView.setBackgroundColor(config.ThemeColors.HEADER_BACKGROUND);
		
        return convertView;
	}

	
}
