/*
 * Binds PlaylistInfo entries to editable rows, each showing the entry's path, a song count label,
 * an edit icon and a delete icon. Rows reuse inflated views through a MyMusicEditHolder kept as
 * the view tag. Every bind attaches new DeleteClickListener and EditClickListener objects that
 * call back into the OnItemEditListener set by setListener. Those objects read listener and items
 * from this adapter only when clicked, so a listener set later still receives the clicks.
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
import android.widget.ListView;
import android.widget.TextView;

import com.galsaza.resources.DrawableTintUtil;
import com.galsaza.KaYo.R;
import com.galsaza.model.PlaylistInfo;

import java.util.List;

public final class MyMusicEditAdapter extends BaseAdapter {

    /**
     * Package-visible so the click objects can read it at click time. While it is null, taps on
     * the icons do nothing.
     */
    OnItemEditListener listener;
    Context context;
    /**
     * Kept by reference as passed in. getCount and getView read it directly, so changes to it
     * appear once the list redraws.
     */
    List<PlaylistInfo> items;
    ListView listView;

    public MyMusicEditAdapter(Context context, List<PlaylistInfo> items, ListView lv) {
        super();
        this.context = context;
        this.items = items;
        this.listView = lv;
    }

    public List<PlaylistInfo> getItems() {
        return items;
    }

    public void setListener(OnItemEditListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Returns the position itself rather than the PlaylistInfo; callers reach the entry through
     * getItems.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyMusicEditHolder holder = null;
        if (convertView == null) {
            holder = new MyMusicEditHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_menu_edit_music, null);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.vdel);
            holder.titleView = (TextView) convertView.findViewById(R.id.vtitle);
            holder.songCountView = (TextView) convertView.findViewById(R.id.vsongs);
            holder.editIcon = (ImageView) convertView.findViewById(R.id.vedit);

            convertView.setTag(holder);
        } else {
            holder = (MyMusicEditHolder) convertView.getTag();
        }

        // With SHOW_NO_TITLE, title and count sizes come from dimension resources. getDimension
        // already yields pixels, so COMPLEX_UNIT_PX applies them without further scaling.
        if(AppConfig.SHOW_NO_TITLE){
            holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources().getDimension(R.dimen.ts_bigger));
            holder.songCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources().getDimension(R.dimen.ts_15));
        }

        holder.titleView.setTextColor(ThemeColors.PRIMARY_TEXT);

        PlaylistInfo info = items.get(position);
        holder.titleView.setText(info.path);
        // A count of 0 or 1 picks my_music_account_shou, and anything higher picks
        // my_music_account_shous. For example, 3 is passed as the string "3" into the second
        // format.
        if(info.songCount <= 1){
            holder.songCountView.setText(String.format(context.getString(R.string.my_music_account_shou), info.songCount+""));
        }else{
            holder.songCountView.setText(String.format(context.getString(R.string.my_music_account_shous), info.songCount+""));
        }

        // The edit icon background is tinted on each bind from a color list built of PRIMARY_TEXT
        // and SECONDARY_TEXT.
        Drawable drawable = context.getResources().getDrawable(R.drawable.select_icon_mymusic_edit_bg);
        drawable = DrawableTintUtil.mutateDrawable(drawable);
        ColorStateList accentColorList = DrawableTintUtil.createTintList(ThemeColors.PRIMARY_TEXT, ThemeColors.SECONDARY_TEXT);
        DrawableCompat.setTintList(drawable, accentColorList);
        holder.editIcon.setBackground(drawable);
        holder.editIcon.setVisibility(View.VISIBLE);

        holder.deleteIcon.setImageResource(R.drawable.select_icon_mymusic_del);

        // Both listeners are replaced on every bind so a recycled row reports its current
        // position, not the one it was first inflated for.
        holder.deleteIcon.setOnClickListener(new DeleteClickListener(this, position));

        holder.editIcon.setOnClickListener(new EditClickListener(this, position));

        return convertView;
    }
}
