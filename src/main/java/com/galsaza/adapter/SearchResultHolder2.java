/*
 * Caches a search result row's views in the view tag for reuse on each bind; owner is the adapter
 * that created it.
 */
package com.galsaza.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

final class SearchResultHolder2 {
	View rowView;
	Button moreButton;
	TextView titleText;
	TextView artistText;
	TextView durationText;
	final SearchResultAdapter3 owner;

	SearchResultHolder2(SearchResultAdapter3 paramAdapter) {
		this.owner = paramAdapter;
	}
}
