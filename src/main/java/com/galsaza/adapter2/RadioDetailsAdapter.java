/*
 * Binds radio items to detail rows with an icon, title and description, caching the row's views in
 * a holder stored as the tag. Unlike the search-result adapters, setting the list notifies
 * observers at once, and getItem returns the radio item itself. A row click listener is attached
 * only when an item listener is present at bind time. The like icon is hidden on every bind.
 */
package com.galsaza.adapter2;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import config.ThemeColors;
import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.iheartradio.data.RadioItem;

import java.util.List;

public final class RadioDetailsAdapter extends BaseMediaAdapter {

    /**
     * Package-visible so the row click listener can read the current list when tapped.
     */
    List<RadioItem> radios;
    private Fragment fragment;

    public RadioDetailsAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    public final void setRadios(List<RadioItem> radios) {
        this.radios = radios;
        // Triggers a rebind of the visible rows, so callers need no extra refresh.
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return radios == null ? 0 : radios.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the radio item itself rather than its index, unlike the search-result adapters.
        return radios.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        RadioHolder holder;
        if (convertView == null) {
            holder = new RadioHolder();
            convertView = LayoutInflater.from(WAApplication.instance).inflate(R.layout.iheartradio_n_item_radiodetails, null);
            holder.titleLayout = (RelativeLayout) convertView.findViewById(R.id.vtitlelayout);
            holder.descLayout = (RelativeLayout) convertView.findViewById(R.id.vdesclayout);
            holder.icon = (ImageView) convertView.findViewById(R.id.vicon);
            holder.title = (TextView) convertView.findViewById(R.id.vtitle);
            holder.desc = (TextView) convertView.findViewById(R.id.vdesc);
            holder.addToLike = (ImageView) convertView.findViewById(R.id.add2like);
            holder.rootView = convertView;
            convertView.setTag(holder);
        } else {
            holder = (RadioHolder) convertView.getTag();
        }
        // Both layouts are reset to visible on each bind, so a recycled row shows them whatever
        // its earlier state.
        holder.descLayout.setVisibility(View.VISIBLE);
        holder.titleLayout.setVisibility(View.VISIBLE);
        RadioItem radioItem = radios.get(position);
        holder.title.setText(radioItem.title);
        holder.desc.setText(radioItem.description);
        // Rows bound while no item listener is set get no click listener attached here.
        if(itemClickListener!=null){
            convertView.setOnClickListener(new RadioItemClickListener(this,position));
        }
        holder.title.setTextColor(ThemeColors.textPrimary);
        holder.desc.setTextColor(ThemeColors.textSecondary);

        loadAlbumArt(fragment, holder.icon, radioItem.imageUrl);
        // Hidden on each bind, so a recycled row never shows it.
        holder.addToLike.setVisibility(View.GONE);
        return convertView;
    }

}
