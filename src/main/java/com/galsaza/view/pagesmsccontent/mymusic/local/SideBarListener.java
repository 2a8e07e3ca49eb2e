/*
 * Side bar callback created by ApplyListTask. When a letter is touched, it asks the adapter for
 * the first position of that letter's section and moves the fragment's list there. It does nothing
 * when the adapter answers -1.
 */
package com.galsaza.view.pagesmsccontent.mymusic.local;

import android.util.Log;

import com.galsaza.localmusic.LocalMusicAdapter;
import com.galsaza.view.custom_view.OnTextCallbackListener;

final class SideBarListener implements OnTextCallbackListener
{
	final LocalMusicAdapter adapter;

	final ApplyListTask parentTask;

	SideBarListener(ApplyListTask aParent, LocalMusicAdapter aAdapter)
	{
		this.parentTask = aParent;
		this.adapter = aAdapter;
	}

	@Override
	public void onText(String text)
	{
		Log.i("SIDE_BAR", text);

		// Only the first character of the touched text is looked up.
		int position = this.adapter.getPositionForLetter(text.charAt(0));
		if (position != -1)
		{
			this.parentTask.fragment.listView.setSelection(position);
			this.parentTask.fragment.listView.smoothScrollToPosition(position);
		}
	}
}
