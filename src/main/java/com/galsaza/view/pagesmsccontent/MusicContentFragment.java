/*
 * Default page of the content container. Its view is a bare FrameLayout built in code without a
 * layout file, so subclasses override onCreateView for their own content.
 */
package com.galsaza.view.pagesmsccontent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A page of the content container R.id.vfrag. The pages the source menu opens extend it; on its
 * own it is the empty page the main pages start with.
 */
public class MusicContentFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new FrameLayout(inflater.getContext());
	}
}
