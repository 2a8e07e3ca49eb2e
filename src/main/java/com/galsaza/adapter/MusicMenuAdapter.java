/*
 * Backs a list of music menu entries held by reference from the constructor. Rows are inflated
 * once and reused through a MusicMenuViewHolder kept in the view tag, and each bind sets the
 * item's tinted icon, its title and a count line. The adapter does not call notifyDataSetChanged,
 * so changes made to the list returned by getItems appear only after the caller calls it.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.galsaza.resources.DrawableTintUtil;
import com.galsaza.KaYo.R;
import com.galsaza.model.MusicMenuItem;

import java.util.List;

public final class MusicMenuAdapter extends BaseAdapter {
	Context context;
	List<MusicMenuItem> items;
	public MusicMenuAdapter(Context aContext, List<MusicMenuItem> aItems) {
		
		this.context = aContext;
		this.items = aItems;
	}
	
	public final List<MusicMenuItem> getItems() {
		return items;
	}
	
	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final android.view.View getView(int aPosition, android.view.View aConvertView, android.view.ViewGroup aParent) {
		MusicMenuViewHolder holder = null;
		// Only a fresh inflation looks up the three child views; a recycled row gets them from its
		// tag.
		if (aConvertView == null) {
			holder = new MusicMenuViewHolder(this);
			aConvertView = LayoutInflater.from(this.context).inflate(R.layout.item_menu_music, null);
			holder.iconView = (ImageView)aConvertView.findViewById(R.id.vicon);
			holder.titleView = (TextView)aConvertView.findViewById(R.id.vtitle);
			holder.countView = (TextView)aConvertView.findViewById(R.id.vsongs);
			aConvertView.setTag(holder);
		}
		else {
			holder = (MusicMenuViewHolder)aConvertView.getTag();
		}
		
		// In SHOW_NO_TITLE mode the title and count sizes come from the ts_bigger and ts_15
		// dimension resources, applied in pixels.
		if (AppConfig.SHOW_NO_TITLE) {
			holder.titleView.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					this.context.getResources().getDimension(R.dimen.ts_bigger));

			holder.countView.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					this.context.getResources().getDimension(R.dimen.ts_15));
		}

        // The title colour is set on every bind, so recycled rows pick up the current theme
        // colour.
        holder.titleView.setTextColor(ThemeColors.PRIMARY_TEXT_COLOR);
		MusicMenuItem item = this.items.get(aPosition);
        // The item icon is tinted with a list built from ICON_COLOR for both of its colours before
        // it goes into the row.
        Drawable icon = DrawableTintUtil.wrap(this.context.getResources().getDrawable(item.iconResId));
        ColorStateList tint = DrawableTintUtil.createTintList(ThemeColors.ICON_COLOR, ThemeColors.ICON_COLOR);
        DrawableCompat.setTintList(icon, tint);

		if (icon != null) {
			holder.iconView.setImageDrawable(icon);
		}
		
		holder.titleView.setText(item.title);
		// A count of 0 or 1, or any negative value, uses the singular my_music_account_shou
		// string, and 2 or more uses the plural; for example, count 5 formats
		// my_music_account_shous with "5". Unlike MusicBarAdapter, -1 gets no loading text here.
		if (item.count <= 1) {
			holder.countView.setText(String.format(this.context.getString(R.string.my_music_account_shou), (item.count + "")));
		}
		else {
			holder.countView.setText(String.format(this.context.getString(R.string.my_music_account_shous), (item.count + "")));
		}
		
		return aConvertView;
	}

}
