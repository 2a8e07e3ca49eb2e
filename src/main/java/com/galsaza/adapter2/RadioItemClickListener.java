/*
 * Forwards a tap on a radio row to the adapter's item listener; the adapter attaches it only when
 * that listener is set at bind time.
 */
package com.galsaza.adapter2;

import android.view.View;

final class RadioItemClickListener implements View.OnClickListener {

	final RadioDetailsAdapter adapter;
	final int position;

	RadioItemClickListener(RadioDetailsAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		adapter.itemClickListener.onItemClick(position,adapter.radios);
	}

}
