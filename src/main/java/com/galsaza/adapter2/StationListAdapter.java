/*
 * Binds station items to detail rows, caching the icon, title, description and like icon in a
 * holder kept as the row tag. Setting the list notifies observers at once, and getItem returns the
 * station itself. Each bind highlights the title when the station matches the current live
 * station, using the live name for live stations. The like icon acts as the station's more button.
 */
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

public final class StationListAdapter extends BaseMediaAdapter {

    /**
     * Package-visible so the row and like-icon listeners read the current list when tapped.
     */
    List<StationItem> stations;
    private Fragment fragment;

    public StationListAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    public final void setStations(List<StationItem> stations) {
        this.stations = stations;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return stations == null ? 0 : stations.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the station item itself rather than its index.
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

        StationItem stationItem = stations.get(position);
        // A title equal to the text "null" is shown as empty; any other title, including an empty
        // one, is shown as is.
        holder.title.setText(stationItem.title.equals("null") ? "" : stationItem.title);
        holder.desc.setText(stationItem.description);

        // The type check ignores case. Example: a type of "Live_station" becomes "LIVE_STATION",
        // which contains LIVE, so liveName is matched; any other type matches on name.
        String itemName = stationItem.type.toUpperCase().contains("LIVE") ? stationItem.liveName : stationItem.name;
        holder.desc.setTextColor(ThemeColors.textSecondary);
        // The title colour is set both ways, so a recycled row never keeps an old highlight.
        if (isCurrentTrack(itemName)) {
            holder.title.setTextColor(ThemeColors.textHighlight);
        } else {
            holder.title.setTextColor(ThemeColors.textPrimary);
        }
        loadAlbumArt(fragment, holder.icon, stationItem.imageUrl);

        // The like icon takes the more listener, and the hide flag applies to it as it does to
        // more buttons in the other adapters.
        holder.addToLike.setOnClickListener(new StationMoreClickListener(this, position));
        holder.addToLike.setVisibility(hideMoreButtons ? View.INVISIBLE : View.VISIBLE);

        // Rebuilt per bind so a recycled row reports its new position.
        convertView.setOnClickListener(new StationItemClickListener(this, position));
        return convertView;
    }

}
