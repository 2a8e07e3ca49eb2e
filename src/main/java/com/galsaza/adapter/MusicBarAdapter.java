/*
 * Renders the music bar list from a full item list, showing only the items whose visible flag is
 * set. refresh must run before rows appear: it rebuilds visibleItems from allItems, and until then
 * getCount reports zero. For each position, getView inflates either a spacer layout for EMPTY
 * items or a full row with icon, title, count text and more-button, then picks which of three
 * divider lines to show from the types of the neighbouring items. A ReentrantLock keeps a rebuild
 * in refresh and a bind in getView from interleaving, and row taps go to MusicBarClickListener
 * with the row's item.
 */
package com.galsaza.adapter;

import config.ThemeColors;
import config.AppConfig;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galsaza.resources.DrawableTintUtil;
import com.galsaza.KaYo.R;
import com.galsaza.model.MusicBarItem;
import com.galsaza.model.MusicBarType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public final class MusicBarAdapter extends BaseAdapter {

	Context context;
	/**
	 * Every item, visible or not, held by reference from the constructor; refresh reads it but
	 * does not modify it.
	 */
	List<MusicBarItem> allItems;
	/**
	 * Visible-only snapshot of allItems; null until the first refresh, which getCount treats as an
	 * empty list.
	 */
	List<MusicBarItem> visibleItems;
	MusicBarListener listener;
	/**
	 * Taken by refresh while it replaces visibleItems and by getView for the whole bind.
	 */
	ReentrantLock lock = new ReentrantLock();
	
	public MusicBarAdapter(Context aContext, List<MusicBarItem> allItems) {
		this.context = aContext;
		this.allItems = allItems;
	}
	
	public final List<MusicBarItem> getAllItems() {
		return allItems;
	}
	
	public final void setListener(MusicBarListener aListener) {
		this.listener = aListener;
	}
	
	/**
	 * Rebuilds visibleItems from allItems, then notifies the list view. Example: items [A visible,
	 * B hidden, C visible] give visibleItems [A, C] and a count of 2.
	 */
	public final void refresh() {
		this.lock.lock();
		
		// A fresh list is filled and only then assigned, so the field always points at a complete
		// list.
		List<MusicBarItem> items = new ArrayList<MusicBarItem>();
		for(MusicBarItem item : this.allItems) {
			if (item.visible == true)
				items.add(item);
		}
		this.visibleItems = items;
		
		this.lock.unlock();
		
		// Called outside the lock; the new list is already in place, so the redraw it triggers
		// reads the rebuilt data.
		this.notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return (this.visibleItems == null) ? 0 : this.visibleItems.size();
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Inflates a new row on every call and overwrites aConvertView, so a recycled view never
	 * carries the wrong one of the two layouts; the whole bind runs under the lock.
	 */
	@Override
	public final android.view.View getView(int aPosition, android.view.View aConvertView, android.view.ViewGroup aParent) {
		MusicBarRowHolder holder = null;
		
		this.lock.lock();
		try {
        // Positions index visibleItems, so they count visible items only, not allItems.
        MusicBarItem item = this.visibleItems.get(aPosition);
        if (item.type == MusicBarType.EMPTY) {
            // EMPTY items get a spacer layout and return early, so none of the title, count or
            // divider logic below applies to them.
            aConvertView = LayoutInflater.from(this.context).inflate(R.layout.item_mymusic_bar_empty, null);
            EmptyRowHolder hldEmpty = new EmptyRowHolder(this, aConvertView);
            aConvertView.setTag(hldEmpty);
            View vContent = hldEmpty.rowView.findViewById(R.id.vcontent);
            // Spacer colour: the theme background in light theme or SHOW_NO_TITLE mode, otherwise
            // the color_transgray resource.
            if(AppConfig.isLightTheme || AppConfig.SHOW_NO_TITLE) {
                vContent.setBackgroundColor(ThemeColors.BACKGROUND_COLOR);
            }else{
                vContent.setBackgroundColor(context.getResources().getColor(R.color.color_transgray));
            }
            // A spacer in the last position uses the theme background, overriding the choice
            // above.
            if (aPosition == (getCount()-1)) {
                vContent.setBackgroundColor(ThemeColors.BACKGROUND_COLOR);
            }
            // Spacer taps go to EmptyRowClickListener, whose onClick does nothing.
            hldEmpty.rowView.setOnClickListener(new EmptyRowClickListener(this));
            return aConvertView;
        } else {
            aConvertView = LayoutInflater.from(this.context).inflate(R.layout.item_mymusic_bar, null);
            holder = new MusicBarRowHolder(this, aConvertView);
            aConvertView.setTag(holder);
        }

		holder.titleView.setText(item.title);

        if (AppConfig.SHOW_NO_TITLE) {
            holder.titleView.setTextColor(ThemeColors.PRIMARY_TEXT_COLOR);
            holder.countView.setTextColor(ThemeColors.SECONDARY_TEXT_COLOR);
            holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    this.context.getResources().getDimension(R.dimen.ts_bigger));
            holder.countView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    this.context.getResources().getDimension(R.dimen.ts_15));
        }
        else{
            holder.titleView.setTextColor(ThemeColors.PRIMARY_TEXT_COLOR);
            holder.countView.setTextColor(ThemeColors.SECONDARY_TEXT_COLOR);
        }

        // The item icon is tinted with a list built from ICON_COLOR for both of its colours; the
        // more-button below is tinted with the primary and secondary text colours.
        Drawable icon = DrawableTintUtil.wrap(this.context.getResources().getDrawable(item.iconResId));
        ColorStateList tint = DrawableTintUtil.createTintList(ThemeColors.ICON_COLOR, ThemeColors.ICON_COLOR);
        DrawableCompat.setTintList(icon, tint);
        holder.iconView.setImageDrawable(icon);

        Drawable img = DrawableTintUtil.wrap(this.context.getResources().getDrawable(R.drawable.select_icon_menu_local_more));
        tint = DrawableTintUtil.createTintList(ThemeColors.PRIMARY_TEXT_COLOR, ThemeColors.SECONDARY_TEXT_COLOR);
        DrawableCompat.setTintList(img, tint);
        holder.moreView.setBackground(img);

        // Light theme replaces the more-button tint, using ACCENT_COLOR first when ALT_THEME is
        // set and HIGHLIGHT_COLOR otherwise; the title also switches to HIGHLIGHT_COLOR,
        // overriding the colour set above.
        if (AppConfig.isLightTheme) {
            if (AppConfig.ALT_THEME) {
                tint = DrawableTintUtil.createTintList(ThemeColors.ACCENT_COLOR, ThemeColors.SECONDARY_TEXT_COLOR);
                DrawableCompat.setTintList(img, tint);
                holder.moreView.setBackground(img);
            }
            else{
                tint = DrawableTintUtil.createTintList(ThemeColors.HIGHLIGHT_COLOR, ThemeColors.SECONDARY_TEXT_COLOR);
                DrawableCompat.setTintList(img, tint);
                holder.moreView.setBackground(img);
            }
            holder.titleView.setTextColor(ThemeColors.HIGHLIGHT_COLOR);
            holder.countView.setTextColor(ThemeColors.SECONDARY_TEXT_COLOR);
        }

		holder.rowView.setBackgroundResource(R.drawable.select_playing_item_bg);
		// The click listener captures the item object itself rather than its position.
		holder.rowView.setOnClickListener(new MusicBarClickListener(MusicBarAdapter.this, item));

		// ACCOUNT and SERVICE rows use the my_music_account_ge_accounts string when count exceeds
		// 1 and my_music_account_ge_account otherwise; for example, count 3 formats the plural
		// string with "3", and count 1 or 0 formats the singular.
		if (item.type == MusicBarType.ACCOUNT) {
            if (item.count > 1){
                holder.countView.setText(String.format(context.getString(R.string.my_music_account_ge_accounts), (item.count + "")));
            }
            else{
                holder.countView.setText(String.format(context.getString(R.string.my_music_account_ge_account), (item.count + "")));
            }
        } else if (item.type == MusicBarType.SERVICE) {
            if (item.count > 1){
                holder.countView.setText(String.format(context.getString(R.string.my_music_account_ge_accounts), (item.count + "")));
            }
            else{
                holder.countView.setText(String.format(context.getString(R.string.my_music_account_ge_account), (item.count + "")));
            }
        }
		else {
			// Other types: a count of 2 or more uses my_music_account_shous, -1 shows the loading
			// string, and any other value (0, 1 or another negative) formats my_music_account_shou
			// with that number.
			if (item.count > 1)
				holder.countView.setText(String.format(this.context.getString(R.string.my_music_account_shous), (item.count + "")));
			else if (item.count==-1) {
                holder.countView.setText(this.context.getString(R.string.loading));
            } else
				holder.countView.setText(String.format(this.context.getString(R.string.my_music_account_shou), (item.count + "")));
		}
		
		// Divider choice: the first row shows only vline3 when a spacer follows it, and only
		// vline2 otherwise.
		if (aPosition == 0) {

			// Position 0 reads the next item, so this path needs at least two visible items.
			MusicBarItem nextItem = this.visibleItems.get(aPosition + 1);
			if (nextItem.type == MusicBarType.EMPTY) {
                holder.rowView.setBackgroundColor(ThemeColors.BACKGROUND_COLOR);
                holder.rowView.findViewById(R.id.vline1).setVisibility(View.GONE);
                holder.rowView.findViewById(R.id.vline2).setVisibility(View.GONE);
                holder.rowView.findViewById(R.id.vline3).setVisibility(View.VISIBLE);
			}
			else {
				holder.rowView.findViewById(R.id.vline1).setVisibility(View.GONE);
				holder.rowView.findViewById(R.id.vline2).setVisibility(View.VISIBLE);
				holder.rowView.findViewById(R.id.vline3).setVisibility(View.GONE);
				holder.rowView.setBackgroundColor(ThemeColors.BACKGROUND_COLOR);
			}
		}
		else if (aPosition == (getCount()-2)) {
			holder.rowView.findViewById(R.id.vline1).setVisibility(View.VISIBLE);
			holder.rowView.findViewById(R.id.vline2).setVisibility(View.GONE);
			holder.rowView.findViewById(R.id.vline3).setVisibility(View.VISIBLE);
			holder.rowView.setBackgroundColor(ThemeColors.BACKGROUND_COLOR);
		}
		else {
			// Middle rows look at both neighbours. After a spacer they show vline1 and vline2, or
			// vline1 and vline3 when a spacer also follows; otherwise they show vline3 alone
			// before a spacer and vline2 alone between normal rows.
			MusicBarItem preItem = this.visibleItems.get(aPosition -1);
			MusicBarItem nextItem = this.visibleItems.get(aPosition +1);
			if (preItem.type == MusicBarType.EMPTY) {
				holder.rowView.findViewById(R.id.vline1).setVisibility(View.VISIBLE);
				holder.rowView.findViewById(R.id.vline2).setVisibility(View.VISIBLE);
				holder.rowView.findViewById(R.id.vline3).setVisibility(View.GONE);
                holder.rowView.setBackgroundColor(ThemeColors.BACKGROUND_COLOR);
                if (nextItem.type == MusicBarType.EMPTY){
                    holder.rowView.findViewById(R.id.vline1).setVisibility(View.VISIBLE);
                    holder.rowView.findViewById(R.id.vline2).setVisibility(View.GONE);
                    holder.rowView.findViewById(R.id.vline3).setVisibility(View.VISIBLE);
                    holder.rowView.setBackgroundColor(ThemeColors.BACKGROUND_COLOR);
                }
			}
			else {
				if (nextItem.type == MusicBarType.EMPTY) {
					holder.rowView.findViewById(R.id.vline1).setVisibility(View.GONE);
					holder.rowView.findViewById(R.id.vline2).setVisibility(View.GONE);
					holder.rowView.findViewById(R.id.vline3).setVisibility(View.VISIBLE);
                    holder.rowView.setBackgroundColor(ThemeColors.BACKGROUND_COLOR);
				}
				else {
					holder.rowView.findViewById(R.id.vline1).setVisibility(View.GONE);
					holder.rowView.findViewById(R.id.vline2).setVisibility(View.VISIBLE);
					holder.rowView.findViewById(R.id.vline3).setVisibility(View.GONE);
                    holder.rowView.setBackgroundColor(ThemeColors.BACKGROUND_COLOR);
                }
			}
		}
		
		// SHOW_NO_TITLE replaces every background chosen above with the color_20000000 resource.
		if (AppConfig.SHOW_NO_TITLE) {
			holder.rowView.setBackgroundColor(this.context.getResources().getColor(R.color.color_20000000));
		}
		
		int trigger = MusicBarType.DEFAULT;
		holder.countView.setVisibility(View.VISIBLE);
		} finally {
			this.lock.unlock();
		}
		
		return aConvertView;
	}

}
