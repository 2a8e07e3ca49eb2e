/*
 * Shows two groups of stations for the current speaker's user, recents and then favourites, read
 * one after the other through RecentsListener and FavoritesListener. The favourites list is kept
 * so a row's button can tell which group it came from: a favourite's button removes it, any other
 * adds it, and the answer reloads both groups through FavoriteChangeCallback.
 */
package com.galsaza.view.pagesmsccontent.iheart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.action.iheart.IHeartAction;
import com.galsaza.action.iheart2.IHeartApi;
import com.galsaza.adapter2.IHeartRadioMyStationsAdapter;
import com.galsaza.adapter2.ItemClickListener;
import com.galsaza.adapter2.MoreClickListener;
import com.galsaza.app.WAApplication;
import com.galsaza.model.iheart.station.StationItem;
import com.galsaza.view.pagesmsccontent.MusicContentFragment;

import java.util.List;

/**
 * The user's favourite stations and the stations played lately, for the user of the current
 * speaker. A station plays when tapped; a favourite's button removes it, a recent station's button
 * makes it a favourite. Without a signed-in user the page says so.
 */
public class IHeartMyStationsFragment extends MusicContentFragment implements ItemClickListener, MoreClickListener {
	TextView emptyView;
	IHeartRadioMyStationsAdapter adapter;
	/**
	 * The list last given to showFavorites; onMoreClick tells favourites from recents by comparing
	 * the clicked list to this one by reference.
	 */
	List<StationItem> favorites;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_iheart_main, container, false);
		((TextView) rootView.findViewById(R.id.vtitle)).setText(R.string.iheart_my_stations);
		rootView.findViewById(R.id.vsearch_bar).setVisibility(View.GONE);
		emptyView = (TextView) rootView.findViewById(R.id.vempty);
		// The adapter gets both click listeners, so row taps and row buttons both come back here.
		adapter = new IHeartRadioMyStationsAdapter(getActivity(), this);
		adapter.itemClickListener = this;
		adapter.moreClickListener = this;
		((ListView) rootView.findViewById(R.id.vlist)).setAdapter(adapter);
		load();
		return rootView;
	}

	/** Reads the recents, then the favourites. */
	void load() {
		emptyView.setText(R.string.loading);
		// Only the recents are requested here; RecentsListener asks for the favourites once they
		// arrive, so within one load the favourites always come after the recents.
		IHeartApi.getRecentStations(IHeartFragment.currentUuid(), new RecentsListener(this));
	}

	/**
	 * Both listeners call this on any failed read, and it shows the sign-in message whatever the
	 * cause.
	 */
	void showFailure() {
		if (getActivity() != null) {
			emptyView.setText(R.string.iheart_sign_in_first);
		}
	}

	void showFavorites(List<StationItem> stations) {
		favorites = stations;
		if (getActivity() == null) {
			return;
		}
		adapter.setItems(stations);
		emptyView.setText(adapter.getCount() == 0 ? getString(R.string.iheart_nothing_found) : "");
	}

	@Override
	public void onItemClick(int position, List items) {
		StationItem station = (StationItem) items.get(position);
		IHeartAction.getInstance().play(WAApplication.instance.currentDevice, station);
		WAApplication.instance.showToast(getActivity(), getString(R.string.iheart_playing, station.title));
	}

	@Override
	public void onMoreClick(int position, List items) {
		StationItem station = (StationItem) items.get(position);
		// A reference comparison: a favourite row's button removes that station, and any other
		// row's button adds it, using the live-station call for type LIVE.
		if (items == favorites) {
			IHeartApi.removeFavorite(station.type, station.stationId, new FavoriteChangeCallback(this, false));
		} else if (station.type.equals("LIVE")) {
			IHeartApi.addLiveStationToFavorites(station.stationId, new FavoriteChangeCallback(this, true));
		} else {
			IHeartApi.addStationToFavorites(station.type, station.stationId, new FavoriteChangeCallback(this, true));
		}
	}
}
