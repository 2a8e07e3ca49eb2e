/*
 * Shows an editable list of music sources and writes it back when the view is torn down.
 * onCreateView inflates the layout once, loads the default sources into MusicEditAdapter and wires
 * the item and back listeners. onDestroyView then calls saveMusicList, which stores the adapter's
 * current list through MusicSourceManager.
 */
package com.galsaza.view.pagesdevcenter.local;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.adapter.musicedit.MusicEditAdapter;
import com.galsaza.model.k.MusicSourceManager;
import com.galsaza.model.k.SourceEntry;

import java.util.List;

public final class MusicEditFragment extends Fragment {
	private Button backButton = null;
	private TextView titleView = null;
	private View headerView = null;
	private ListView listView = null;
	private MusicEditAdapter adapter = null;
	private View rootView = null;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

		// rootView is cached, so later calls return the same view tree and adapter instead of
		// reloading the default sources.
		if(rootView==null)
		{
			// With a null parent, the layout params of the XML root are not resolved against any
			// container.
			rootView = inflater.inflate(R.layout.frag_china_music_edit, null);

			headerView = rootView.findViewById(R.id.vheader);
			listView = (ListView)rootView.findViewById(R.id.vlist);
			backButton = (Button)rootView.findViewById(R.id.vback);
			titleView = (TextView)rootView.findViewById(R.id.vtitle);

	        adapter = new MusicEditAdapter(getActivity());
	        listView.setAdapter(adapter);

			List<SourceEntry> entryList = MusicSourceManager.getDefaultSources(getActivity());
	        adapter.setData(entryList);
	        adapter.notifyDataSetChanged();

	        adapter.setListener(new MusicEditItemListener(this));

	        backButton.setOnClickListener(new MusicEditBackClickListener(this));

			headerView.setBackgroundColor(Color.TRANSPARENT);
			titleView.setText(getResources().getString(R.string.orbitsound_more).toUpperCase());
			// getDimensionPixelSize already returns pixels, so the size is set in PX units to
			// avoid scaling it twice.
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.ts_bigger));
		}

		return rootView;
	}
	
	final void saveMusicList()
	{
		// Returns early when the fragment is detached, when no adapter exists, or when the list is
		// null or empty, so saveSources is never called with an empty list.
		if(this.getActivity()==null)
		{
			return;
		}

		if(adapter==null)
		{
			return;
		}

		List<SourceEntry> list = adapter.getData();
		if(list==null || list.size()==0)
		{
			return;
		}

        MusicSourceManager.saveSources(getActivity(), adapter.getData());
	}

	@Override
	public final void onDestroyView()
	{
		super.onDestroyView();
		// Saving runs after the superclass teardown, each time the view is destroyed, for example
		// on back navigation.
		saveMusicList();
	}
}
