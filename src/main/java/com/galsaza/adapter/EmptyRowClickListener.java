/*
 * Click handler that MusicBarAdapter attaches to its EMPTY-type spacer rows; its onClick does
 * nothing, so tapping such a row has no effect.
 */
package com.galsaza.adapter;

import android.view.View;

final class EmptyRowClickListener implements View.OnClickListener {
	final MusicBarAdapter owner;
	EmptyRowClickListener(MusicBarAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		
		// DO Nothing.
	}

}
