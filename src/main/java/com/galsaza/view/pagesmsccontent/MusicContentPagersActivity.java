/*
 * Sets up the main pager with three fixed pages and opens on the content page. It registers with
 * AppSession for its lifetime and detaches in onDestroy. Other pages drive it through showPage and
 * refreshPagers, and the adapter creates each page once per position.
 */
package com.galsaza.view.pagesmsccontent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galsaza.KaYo.R;
import com.galsaza.app.AppSession;
import com.galsaza.utils.update.UpdateChecker;

/**
 * The main pages, side by side in a pager: the source menu (page 0), the content page with the
 * sliding player (page 1, holding R.id.vfrag and R.id.vplayctrl) and the speaker list (page 2).
 */
public class MusicContentPagersActivity extends FragmentActivity {
	RUDY_ViewPagerCompat pager;
	MainPagesAdapter pagesAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_music_content_pagers);
		pager = (RUDY_ViewPagerCompat) findViewById(R.id.vpager);
		pagesAdapter = new MainPagesAdapter(getSupportFragmentManager());
		// All three pages stay created: the pages look up each other's views by id through the
		// activity, and the content container and the player live in page 1.
		pager.setOffscreenPageLimit(2);
		pager.setAdapter(pagesAdapter);
		// Page 1 is shown without animation, so the app opens on the content and player rather
		// than on the menu.
		pager.setCurrentItem(1, false);
		AppSession.attach(this);
		// The app's self-update check, once as the main pages open.
		UpdateChecker.checkForUpdate(this);
	}

	@Override
	protected void onDestroy() {
		// Detached before super.onDestroy, so the session never holds this activity once it is
		// destroyed.
		AppSession.detach(this);
		super.onDestroy();
	}

	/**
	 * Brings page 0 (menu), 1 (content and player) or 2 (speakers) to the front.
	 */
	public void showPage(int page) {
		pager.setCurrentItem(page);
	}

	/**
	 * Lays the pages out again after the content or the current speaker changed.
	 */
	public void refreshPagers() {
		// FragmentPagerAdapter keeps existing fragments by position, so this redraws the pager
		// without recreating its pages.
		pagesAdapter.notifyDataSetChanged();
	}

	/**
	 * The three pages of the pager.
	 */
	static final class MainPagesAdapter extends FragmentPagerAdapter {
		MainPagesAdapter(FragmentManager manager) {
			super(manager);
		}

		@Override
		public Fragment getItem(int position) {
			// Position 2, or any other, gives the speaker list PlayState.
			if (position == 0) {
				return new MenuFragment();
			} else if (position == 1) {
				return new BottomPlayFragment();
			}
			return new PlayState();
		}

		@Override
		public int getCount() {
			return 3;
		}
	}
}
