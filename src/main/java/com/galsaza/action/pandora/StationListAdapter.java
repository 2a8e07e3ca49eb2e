/*
 * Binds a list of browse entries to rows that show a title, a cover image and a more button.
 * Clicks on the more button go through BrowseItemClickListener to the OnItemClickListener set
 * here.
 */
package com.galsaza.action.pandora;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatetia.image.CacheMode;
import com.quatetia.image.ImageLoader;
import com.quatetia.image.ImageOptions;
import com.quatetia.image.Size;
import com.galsaza.KaYo.R;
import com.galsaza.adapter.PlaceholderAdapter;
import com.galsaza.app.WAApplication;

import java.util.List;

import org.teleal.cling.support.c.a.b.e.a_2;
import org.teleal.cling.support.c.a.b.e.c;

public final class StationListAdapter extends PlaceholderAdapter {
	OnItemClickListener itemClickListener;
	/**
	 * May be null, in which case getCount returns 0. getView casts every element to c.
	 */
	List<a_2> items;
	Context context;
	
	public StationListAdapter(Context c) {
		this.context = c;
	}
	
	public final List<a_2> getItems() {
		return this.items;
	}
	
	public final void setItemClickListener(OnItemClickListener l) {
		this.itemClickListener = l;
	}
	
	public final void setItems(List<a_2> it){
		this.items = it;
		this.notifyDataSetChanged();
	}
	
	@Override
	public final int getCount() {
		if (this.items == null)
			return 0;
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position, not the element; callers that need the data use getItems.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
		// A recycled row keeps its ViewHolder in the tag, so views are looked up only when a row
		// is first inflated.
		if (convertView == null) {
			holder = new ViewHolder(this);
			
			convertView = LayoutInflater.from(context).inflate(R.layout.item_pandora_browse, null);
			holder.cover = (ImageView) convertView.findViewById(R.id.bar_cover);
			holder.title = (TextView) convertView.findViewById(R.id.bar_title);
			holder.moreButton = (ImageView) convertView.findViewById(R.id.vmore);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final c play = (c) this.items.get(position);
		holder.title.setText(play.b);
		
		if (config.AppFlags.HIDE_MORE_BUTTON) {
			// INVISIBLE keeps the button's space, so the row layout stays the same whether or not
			// the flag is on.
			holder.moreButton.setVisibility(View.INVISIBLE);
		} else {
			holder.moreButton.setVisibility(View.VISIBLE);
		}
		
		// A new listener is set on every bind, because a recycled row may now show a different
		// position.
		holder.moreButton.setOnClickListener(new BrowseItemClickListener(this, position));
		
		// Covers are requested as a square sized from the px60 dimension, with the same drawable
		// used as placeholder and error image.
		final int size = WAApplication.instance.getResources().getDimensionPixelSize(R.dimen.px60);
		final Size dim = new Size(size, size);
		final ImageOptions options = ImageOptions.toBuilder(ImageLoader.defaultOptions)
				.centerCrop()
				.placeholder(R.drawable.global_images)
				.error(R.drawable.global_images)
				.diskCacheStrategy(CacheMode.SOURCE)
				.overrideSize(dim)
				.build();
		
        ImageLoader.load2(context, holder.cover, play.e, options);
		
		return convertView;
	}
}
