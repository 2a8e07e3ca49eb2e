package com.galsaza.adapter2;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import config.ThemeColors;
import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.iheart.station.StationItem;

import java.util.List;

/**
 * Stations as grid cells (the favourites, the stations of a playlist section): artwork, title,
 * and a button for the more listener. The station now playing has its title highlighted.
 */
public final class FavoriteStationsAdapter extends BaseMediaAdapter {

    List<StationItem> stations;
    private Fragment fragment;

    public FavoriteStationsAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    public final void setItems(List<StationItem> stations) {
        this.stations = stations;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return stations == null ? 0 : stations.size();
    }

    @Override
    public final Object getItem(int position) {
        return stations.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        StationHolder holder;
        if (convertView == null) {
            holder = new StationHolder();
            convertView = LayoutInflater.from(WAApplication.instance).inflate(R.layout.iheartradio_n_item_radiodetails, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.vicon);
            holder.title = (TextView) convertView.findViewById(R.id.vtitle);
            holder.desc = (TextView) convertView.findViewById(R.id.vdesc);
            holder.addToLike = (ImageView) convertView.findViewById(R.id.add2like);
            holder.rootView = convertView;
            convertView.setTag(holder);
        } else {
            holder = (StationHolder) convertView.getTag();
        }
        StationItem station = stations.get(position);
        holder.title.setText(station.title);
        holder.desc.setText(station.description);
        holder.desc.setTextColor(ThemeColors.textSecondary);
        holder.title.setTextColor(isCurrentTrack(station.name) ? ThemeColors.textHighlight : ThemeColors.textPrimary);
        loadAlbumArt(fragment, holder.icon, station.imageUrl);
        holder.addToLike.setOnClickListener(new FavoriteMoreClickListener(this, position));
        holder.addToLike.setVisibility(hideMoreButtons ? View.INVISIBLE : View.VISIBLE);
        convertView.setOnClickListener(new FavoriteItemClickListener(this, position));
        return convertView;
    }
}
