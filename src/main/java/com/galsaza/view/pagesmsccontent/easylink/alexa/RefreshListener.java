/*
 * Starts a pull-to-refresh by marking the fragment as refreshing, then runs the network refresh
 * through RefreshRunnable half a second later.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

import android.support.v4.widget.SwipeRefreshLayout;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final EasyLinkFragment owner;

    RefreshListener(EasyLinkFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onRefresh() {
        owner.refreshing = true;
        owner.handler.postDelayed(new RefreshRunnable(this), 500L);
    }
}
