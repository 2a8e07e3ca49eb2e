/*
 * Runnable posted on the fragment's handler that shows an already loaded list for one tab. It
 * closes the progress dialog, shows the empty view when the list is null or empty, and sets the
 * adapter mode. For the song, artist and album tabs it also attaches a side bar letter listener
 * and gives each item a section letter before handing the list to the adapter and redrawing.
 */
package com.galsaza.view.pagesmsccontent.mymusic.local;

import android.view.View;

import com.galsaza.localmusic.LocalMusicAdapter;
import com.galsaza.app.WAApplication;

import java.util.List;

final class ApplyListTask implements Runnable
{
	final LocalMusicFragment fragment;

	final List items;

	final int tabIndex;

	ApplyListTask(LocalMusicFragment parent, List list, int aTabIndex)
	{
		this.fragment = parent;
		this.items = list;
		this.tabIndex = aTabIndex;
	}

	@Override
	public void run()
	{
		WAApplication.instance
				.showProgressDialog(this.fragment.getActivity(), false, null);

		LocalMusicAdapter adapter = this.fragment.getAdapter();

		if (adapter != null)
		{
			if (this.items != null && this.items.size() > 0)
			{
				this.fragment.emptyView.setVisibility(View.GONE);
			} else
			{
				this.fragment.emptyView.setVisibility(View.VISIBLE);
			}

			adapter.setMode(this.tabIndex);

			int sectionLetterType;
			if (this.fragment.tabIndex == 0 || this.fragment.tabIndex == 1
					|| this.fragment.tabIndex == 2)
			{
				this.fragment.sideBar
						.setOnTouchingLetterChangedListener(new SideBarListener(
								this, adapter));
				// Picks the field that assignSections reads for this tab: 0 (songs) uses title
				// (1), 1 (artists) uses artist (3), 2 (albums) uses album (2).
				if (this.fragment.tabIndex == 0)
				{
					sectionLetterType = 1;
				} else if (this.fragment.tabIndex == 1)
				{
					sectionLetterType = 3;
				} else if (this.fragment.tabIndex == 2)
				{
					sectionLetterType = 2;
				} else
				{
					sectionLetterType = 1;
				}
				List list = this.fragment.assignSections(this.items,
						sectionLetterType);
				adapter.setItems(list);
			} else
			{
				adapter.setItems(this.items);
			}

			adapter.notifyDataSetChanged();
		}
	}
}
