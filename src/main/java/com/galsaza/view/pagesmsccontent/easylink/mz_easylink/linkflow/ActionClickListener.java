/*
 * Click listener that starts linking on its owning EasyLinkConfigFragment whenever the bound view
 * is tapped.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {

	ActionClickListener(EasyLinkConfigFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.startLinking();
	}

	final EasyLinkConfigFragment owner;
}
