/*
 * Lists SongOption entries as rows of an icon and a title, reusing inflated rows through a
 * SongOptionHolder stored in the view tag. Each bind loads the item's icon from application
 * resources, then applies tint and alpha according to the theme flags and the item's enabled
 * state, and sets the title color and size. The items list is held by reference, and a null list
 * gives a count of zero.
 */
package com.galsaza.adapter;

import config.AppConfig;
import config.ThemeColors;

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
import com.galsaza.app.WAApplication;
import com.galsaza.model.SongOption;

import java.util.ArrayList;
import java.util.List;

public final class SongOptionAdapter extends BaseAdapter {

    private Context context = null;
    private List<SongOption> items = new ArrayList<SongOption>();

    public SongOptionAdapter(Context context){
        this.context = context;
    }

    public List<SongOption> getItems() {
        return items;
    }

    public void setItems(List<SongOption> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SongOptionHolder holder = null;

        if(convertView == null){
            holder = new SongOptionHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_song_option, null);
            holder.icon = (ImageView)convertView.findViewById(R.id.vicon);
            holder.title = (TextView)convertView.findViewById(R.id.vtitle);
            convertView.setTag(holder);
        }else{
            holder = (SongOptionHolder)convertView.getTag();
        }

        SongOption item = items.get(position);

        // The icon comes from the application's resources, not from the adapter's context.
        Drawable drawable = WAApplication.instance.getResources().getDrawable(item.iconRes);
        // With TABLET_LAYOUT the icon is tinted a single ACCENT color, with null checks after
        // loading and after mutate.
        if (AppConfig.TABLET_LAYOUT) {
            if (drawable != null) {
                drawable = DrawableTintUtil.mutate(drawable);
                if (drawable != null) {
                    DrawableCompat.setTint(drawable, ThemeColors.ACCENT);
                }
            }
        }

        if (drawable != null)
            holder.icon.setImageDrawable(drawable);
        holder.title.setText(item.title);
        // Disabled options use alpha 125 of 255 and gray 0xff888888 text. Enabled options use full
        // alpha and PRIMARY_TEXT.
        if(!item.enabled){
            holder.icon.getDrawable().setAlpha(125);
            holder.title.setTextColor(0xff888888);
        }else{
            holder.icon.getDrawable().setAlpha(255);
            holder.title.setTextColor(ThemeColors.PRIMARY_TEXT);
        }

        // LEGACY_UI loads the icon again, tints it from PRIMARY_TEXT and SECONDARY_TEXT, and sets
        // it in place of the one above. Otherwise, SHOW_NO_TITLE only enlarges the title text.
        if(AppConfig.LEGACY_UI) {
            drawable = WAApplication.instance.getResources().getDrawable(item.iconRes);
            drawable = DrawableTintUtil.mutate(drawable);
            ColorStateList accentColorList = DrawableTintUtil.buildTintList(ThemeColors.PRIMARY_TEXT, ThemeColors.SECONDARY_TEXT);
            DrawableCompat.setTintList(drawable, accentColorList);
            holder.icon.setImageDrawable(drawable);
        } else if(AppConfig.SHOW_NO_TITLE) {
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources().getDimension(R.dimen.ts_bigger));
        }

        return convertView;
    }

}
