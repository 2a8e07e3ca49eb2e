/*
 * Feeds the page's ListView with the list passed to setStations, which replaces the old list whole
 * and redraws. Each row shows the station's name and description. The button's label and action
 * follow page.showingFavorites as read when the row is drawn. Both listeners are set again on
 * every getView, because a recycled row still carries the listeners of the station it showed
 * before.
 */
package com.galsaza.view.pagesmsccontent.vtuner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.model.vtuner.VTunerStation;

import java.util.ArrayList;
import java.util.List;

/**
 * The stations of the vTuner page: name, description, and a button that removes a favourite or
 * adds a found station.
 */
final class VTunerStationAdapter extends BaseAdapter {
	final VTunerFragment page;
	/**
	 * Starts empty, so getCount is 0 until the first reply.
	 */
	List<VTunerStation> stations = new ArrayList<VTunerStation>();

	VTunerStationAdapter(VTunerFragment page) {
		this.page = page;
	}

	void setStations(List<VTunerStation> stations) {
		this.stations = stations;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return stations.size();
	}

	@Override
	public Object getItem(int position) {
		return stations.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across setStations.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row the list hands back is reused; only new rows are inflated.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vtuner_station, parent, false);
		}
		VTunerStation station = stations.get(position);
		((TextView) convertView.findViewById(R.id.vtitle)).setText(station.name);
		((TextView) convertView.findViewById(R.id.vdesc)).setText(station.description);
		Button action = (Button) convertView.findViewById(R.id.vaction);
		// Read on every draw, so after a switch between favourites and results the redrawn rows
		// show the new label.
		action.setText(page.showingFavorites ? R.string.vtuner_remove : R.string.vtuner_add);
		action.setOnClickListener(new StationClickListener(page, station, true));
		// Taps on the row itself play the station; the button's own listener takes taps on the
		// button.
		convertView.setOnClickListener(new StationClickListener(page, station, false));
		return convertView;
	}
}
