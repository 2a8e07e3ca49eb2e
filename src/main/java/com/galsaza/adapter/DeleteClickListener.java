/*
 * Click handler for a row's delete icon. When the adapter has a listener, it reports the position
 * fixed at bind time and the adapter's whole playlist list.
 */
package com.galsaza.adapter;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
    final MyMusicEditAdapter adapter;
    final int position;

    DeleteClickListener(MyMusicEditAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null)
            adapter.listener.onItemDelete(position, adapter.items);
    }
}
