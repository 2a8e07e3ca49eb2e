/*
 * Lists RadioDetailItem entries as rows, each with a title and an image. setItems stores the list
 * and refreshes it. getView reuses a holder kept in the view's tag and hides the description block
 * and the add-to-like icon on every bind. It then sets the title in the theme text color and hands
 * the image URL to loadAlbumArt together with the fragment.
 */
package com.galsaza.adapter2;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.iheartradio.data.RadioDetailItem;

import java.util.List;

public final class RadioDetailsAdapter2 extends BaseMediaAdapter 
{  
	private List<RadioDetailItem> items2 ; 
    /**
     * Passed to loadAlbumArt for each row's image.
     */
    Fragment fragment = null;
	    
	public RadioDetailsAdapter2(Fragment fragment) { 
			items2 = null; 
			
			this.fragment = fragment;
		}
	    

	public final void setItems(List<RadioDetailItem> items)
	{
		items2 = items;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// A null list means no rows, so the list asks for no rows before setItems is called.
		return items2 == null? 0 : items2.size();
	}

	@Override
	public final Object getItem(int position) {
		return items2.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}


	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		RadioDetailsViewHolder holder = null;
		
		if (convertView == null) {
			holder = new RadioDetailsViewHolder();
			convertView = LayoutInflater.from(WAApplication.instance).inflate(R.layout.iheartradio_n_item_radiodetails, null);
			holder.descLayout = (RelativeLayout)convertView.findViewById(R.id.vdesclayout);
			holder.icon = (ImageView)convertView.findViewById(R.id.vicon);
			holder.title = (TextView)convertView.findViewById(R.id.vtitle);
			holder.addToLike = (ImageView)convertView.findViewById(R.id.add2like);

			holder.rootView = convertView;
			convertView.setTag(holder);
		} else {
			holder = (RadioDetailsViewHolder)convertView.getTag();
		}
		
		final RadioDetailItem item = items2.get(position);
		// Both are hidden on every bind, including on recycled rows.
		holder.descLayout.setVisibility(View.GONE);
		holder.addToLike.setVisibility(View.GONE);
		holder.title.setText(item.title);
		holder.title.setTextColor(config.ThemeColors.TEXT_COLOR);
		// Image loading is delegated to the base adapter, with the fragment passed along.
		loadAlbumArt(fragment, holder.icon, item.imageUrl);
        return convertView;   
	}   
	
}
