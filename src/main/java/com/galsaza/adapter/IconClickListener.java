/*
 * Click handler holding a DeviceInfoAdapter along with a row's icon view, an enabled flag and a
 * CoverItem; onClick calls onDone on the adapter's clickListener when one is set, and otherwise
 * does nothing.
 */
package com.galsaza.adapter;

import android.view.View;
import android.widget.ImageView;

import com.galsaza.model.CoverItem;

final class IconClickListener implements View.OnClickListener {
	final DeviceInfoAdapter owner;
	final ImageView iconView;
	final boolean enabled;
	final CoverItem item;
	IconClickListener(DeviceInfoAdapter owner, ImageView iconView, boolean enabled, CoverItem item) {
		this.owner = owner;
		this.iconView = iconView;
		this.enabled = enabled;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		if (this.owner.clickListener != null) {
			this.owner.clickListener.onDone();
		}
	}

}
