/*
 * Caches one Wi-Fi row's views for reuse. lockIcon is looked up only when USE_NEW_UI is set, so
 * otherwise it stays null.
 */
package com.galsaza.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class WifiViewHolder {
   public ImageView levelIcon;
   public TextView nameText;
   public ImageView checkedIcon;
   public ImageView lockIcon;
   final WifiListAdapter owner;

   public WifiViewHolder(WifiListAdapter adapter) {
      this.owner = adapter;
   }
}
