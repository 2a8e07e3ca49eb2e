/*
 * Renders a list of preset slots, each row showing a label from the preset_indexes string array, a
 * name and an icon. setItems replaces the list and notifies the view. getView then takes, by
 * position, an icon from one of two ten-entry drawable tables: one for slots whose fields test
 * empty and one for filled slots. Each position indexes the label array and both tables directly,
 * so the list must not hold more items than any of them has entries, which is ten for the tables.
 */
package com.galsaza.adapter;

import config.AppConfig;
import config.AppFlags;
import config.ThemeColors;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.swipemenulistview.a_2;
import com.galsaza.resources.DrawableTintUtil;
import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.view.dlg.TitleFormatter;

import java.util.ArrayList;
import java.util.List;

import org.teleal.cling.support.c.a.c.b;

public final class PresetAdapter extends a_2 {
	
	
	/**
	 * Loaded once from the preset_indexes array resource; entry i labels row i.
	 */
	final String []indexLabels;
	
	/**
	 * Starts empty rather than null; setItems may replace it with null, which getCount reports as
	 * zero rows.
	 */
	List<b> items = new ArrayList<b>();
	Context context;
	
	public PresetAdapter(Context aContext) {
		this.context = aContext;
		this.indexLabels = context.getResources().getStringArray(R.array.preset_indexes);
	}
	
	public final List<b> getItems(){
		
		return this.items;
	}
	
	/**
	 * Swaps the list by reference and redraws at once, so callers need no separate
	 * notifyDataSetChanged call.
	 */
	public final void setItems(List<b> aItems) {
		this.items = aItems;
		
		this.notifyDataSetChanged();
	}


    /**
     * Icons for empty slots, indexed by row position 0 to 9.
     */
    private int[] presetImages = new int[] {
            R.drawable.devicemanage_devicecontents_001_w_an,
            R.drawable.devicemanage_devicecontents_002_w_an,
            R.drawable.devicemanage_devicecontents_003_w_an,
            R.drawable.devicemanage_devicecontents_004_w_an,
            R.drawable.devicemanage_devicecontents_005_w_an,
            R.drawable.devicemanage_devicecontents_006_w_an,
            R.drawable.devicemanage_devicecontents_013_w_an,
            R.drawable.devicemanage_devicecontents_015_w_an,
            R.drawable.devicemanage_devicecontents_017_w_an,
            R.drawable.devicemanage_devicecontents_019_w_an,
    };
    /**
     * Icons for filled slots, also indexed by row position 0 to 9.
     */
    private int[] presetImagesAlt = new int[] {
            R.drawable.devicemanage_devicecontents_007_w_an,
            R.drawable.devicemanage_devicecontents_008_w_an,
            R.drawable.devicemanage_devicecontents_009_w_an,
            R.drawable.devicemanage_devicecontents_010_w_an,
            R.drawable.devicemanage_devicecontents_011_w_an,
            R.drawable.devicemanage_devicecontents_012_w_an,
            R.drawable.devicemanage_devicecontents_014_w_an,
            R.drawable.devicemanage_devicecontents_016_w_an,
            R.drawable.devicemanage_devicecontents_018_w_an,
            R.drawable.devicemanage_devicecontents_020_w_an,
    };
	
	/**
	 * Creates the holder and looks up the views only on first inflation; a recycled row gets its
	 * holder back from the view tag.
	 */
	@Override
	public final android.view.View getView(int aPosition, android.view.View aConvertView, android.view.ViewGroup aParent) {
		PresetViewHolder holder = null;
		if (aConvertView == null) {
			holder = new PresetViewHolder(this);
			if (AppFlags.enabled){
				
				aConvertView = LayoutInflater.from(context).inflate(R.layout.item_key_preset_view_new, null);
			}
			else{
				aConvertView = LayoutInflater.from(context).inflate(R.layout.item_key_preset_view_new, null);
			}

			holder.iconView = (ImageView)aConvertView.findViewById(R.id.vpreset_img);
            holder.secondaryIconView = (ImageView)aConvertView.findViewById(R.id.vpreset_img1);
			holder.indexView = (TextView)aConvertView.findViewById(R.id.vpreset_index);
			holder.nameView = (TextView)aConvertView.findViewById(R.id.vpreset_name);
			holder.rowView = aConvertView;
			aConvertView.setTag(holder);
		}
		else {
			holder = (PresetViewHolder)aConvertView.getTag();
		}
		
		b item = this.items.get(aPosition);
		
		// The label comes from indexLabels by position; for example, position 2 shows the array's
		// third string.
		String idx = this.indexLabels[aPosition];
		
		holder.indexView.setText(idx);
        // Text colours are reapplied on every bind, so recycled rows follow the current theme.
        holder.indexView.setTextColor(ThemeColors.PRIMARY_TEXT_COLOR);
        holder.nameView.setTextColor(ThemeColors.SECONDARY_TEXT_COLOR);
		// A slot counts as empty when item.a is blank after trimming and item.c is null or blank;
		// item.a is trimmed with no null check, so it must not be null.
		if (item.a.trim().length() == 0 && (item.c == null || item.c.trim().length() == 0)){
			holder.nameView.setText(WAApplication.instance.getString(R.string.dev_content_empty));
			// The plain table icon is set first, then replaced by a wrapped drawable tinted with
			// the primary and secondary text colours.
			holder.iconView.setImageResource(presetImages[aPosition]);

            if (AppConfig.isLightTheme) {
                Drawable iconEmpty = DrawableTintUtil.wrap(WAApplication.instance.getResources().getDrawable(presetImages[aPosition]));
                ColorStateList emptyTint = DrawableTintUtil.createTintList(ThemeColors.PRIMARY_TEXT_COLOR, ThemeColors.SECONDARY_TEXT_COLOR);
                DrawableCompat.setTintList(iconEmpty, emptyTint);
                holder.iconView.setImageDrawable(iconEmpty);
            } else {
                Drawable iconEmpty = DrawableTintUtil.wrap(WAApplication.instance.getResources().getDrawable(presetImages[aPosition]));
                ColorStateList emptyTint = DrawableTintUtil.createTintList(ThemeColors.PRIMARY_TEXT_COLOR, ThemeColors.SECONDARY_TEXT_COLOR);
                DrawableCompat.setTintList(iconEmpty, emptyTint);
                holder.iconView.setImageDrawable(iconEmpty);
            }
		}
		else {
			// Filled slots show item.a passed through TitleFormatter.format and take their icon
			// from presetImagesAlt at the same position.
			String t = TitleFormatter.format(item.a);
			holder.nameView.setText(t);
			
			if (AppFlags.enabled){
                Drawable iconEmpty = DrawableTintUtil.wrap(WAApplication.instance.getResources().getDrawable(presetImagesAlt[aPosition]));
                ColorStateList emptyTint = DrawableTintUtil.createTintList(ThemeColors.PRIMARY_TEXT_COLOR, ThemeColors.SECONDARY_TEXT_COLOR);
                DrawableCompat.setTintList(iconEmpty, emptyTint);
                holder.iconView.setImageDrawable(iconEmpty);
            }
			else{
                Drawable iconEmpty = DrawableTintUtil.wrap(WAApplication.instance.getResources().getDrawable(presetImagesAlt[aPosition]));
                ColorStateList emptyTint = DrawableTintUtil.createTintList(ThemeColors.PRIMARY_TEXT_COLOR, ThemeColors.SECONDARY_TEXT_COLOR);
                DrawableCompat.setTintList(iconEmpty, emptyTint);
                holder.iconView.setImageDrawable(iconEmpty);
			}
		}	
		
		return aConvertView;
	}


	/**
	 * This override of a() returns false.
	 */
	@Override
	public final boolean a() {
		
		return false;
	}

	@Override
	public final int getCount() {
		// Checks for null because setItems accepts a null list.
		return (this.items == null) ? 0 : this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

}
