/*
 * Backs a list view of history entries from a caller-supplied list, which it holds by reference,
 * so getItems returns the very list it renders. Each row is inflated once and reused through a
 * HistoryViewHolder kept in the view tag. Every bind gives the row icon a HistoryClickListener
 * carrying that row's position, and a tap forwards the position and the shared list to the
 * HistoryListener set with setListener. The adapter never calls notifyDataSetChanged itself, so a
 * caller that changes the list must call it to redraw.
 */
package com.galsaza.adapter;

import config.ThemeColors;
import config.AppConfig;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.model.HistoryItem;

import java.util.List;

public final class HistoryAdapter extends BaseAdapter {
	
	Context context;
	List<HistoryItem> items;
	HistoryListener listener;
	
	/**
	 * Fixed at construction with no setter, so switching delete mode needs a new adapter.
	 */
	private boolean showDelete;
	public HistoryAdapter(Context aContext, List<HistoryItem> aItems, boolean aShowDelete) {		
		this.context = aContext;
		this.items = aItems;
		this.showDelete = aShowDelete;
	}
	
	public final void setListener(HistoryListener aListener) {
		this.listener = aListener;
	}
	
	public final boolean isShowDelete() {
		return this.showDelete;
	}

	public final List<HistoryItem> getItems() {
		return this.items;
	}
	
	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself, not the HistoryItem; callers look the entry up through
		// getItems().
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final android.view.View getView(int aPosition, android.view.View aConvertView, android.view.ViewGroup aParent) {
		HistoryViewHolder holder = null;
		// A recycled row already carries its holder in its tag, so findViewById runs only when a
		// row is first inflated.
		if (aConvertView == null) {
			holder = new HistoryViewHolder(this);
			aConvertView = LayoutInflater.from(this.context).inflate(R.layout.item_menu_history, null);
			holder.iconView = (ImageView)aConvertView.findViewById(R.id.vicon);
			holder.titleView = (TextView)aConvertView.findViewById(R.id.vtitle);
			aConvertView.setTag(holder);
		}
		else {
			holder = (HistoryViewHolder)aConvertView.getTag();
		}
			

		HistoryItem item = this.items.get(aPosition);
			
		// The delete icon shows only when showDelete is true; when it is false the icon is
		// cleared.
		if (this.showDelete) {
			holder.iconView.setImageResource(R.drawable.select_icon_search_del_history);
		}
		else {
			holder.iconView.setImageDrawable(null);
		}
		holder.titleView.setText(item.title);
		
		// SHOW_NO_TITLE enlarges the title to the ts_bigger dimension, applied in pixels as
		// getDimension returns it; otherwise the row background is painted with the theme
		// background.
		if (AppConfig.SHOW_NO_TITLE) {
            holder.titleView.setTextColor(ThemeColors.PRIMARY_TEXT_COLOR);
			holder.titleView.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					this.context.getResources().getDimension(R.dimen.ts_bigger));
        }
        else{
            aConvertView.setBackgroundColor(ThemeColors.BACKGROUND_COLOR);
            holder.titleView.setTextColor(ThemeColors.PRIMARY_TEXT_COLOR);
        }

		// A new listener is set on every bind because recycled rows move between positions, and a
		// listener kept from an earlier bind would report the old position.
		holder.iconView.setOnClickListener(new HistoryClickListener(this, aPosition));
		
		return aConvertView;
	}

}
