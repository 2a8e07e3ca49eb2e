/*
 * Base list adapter whose subclasses can override the default placeholder drawable id.
 */
package com.galsaza.adapter;

import android.widget.BaseAdapter;

import com.galsaza.KaYo.R;

public abstract class PlaceholderAdapter extends BaseAdapter {
   protected int getPlaceholderResId() {
      return R.drawable.global_images;
   }
}
