/*
 * Plain holder of one local-music row's views. Only the adapter is fixed at construction; every
 * view reference starts null until the adapter fills it, including the plain and round icon views.
 */
package com.galsaza.localmusic;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.views.view.images.roundimage.RoundImageView;

/**
 * The views of one row of a local music list.
 */
final class LocalMusicViewHolder {
	final LocalMusicAdapter adapter;
	View rootView;
	TextView divider;
	/** The letter heading the row's section. */
	TextView catalog;
	ImageView icon;
	RoundImageView roundIcon;
	TextView title;
	TextView songCount;
	Button moreButton;
	RelativeLayout relativeLayout;

	LocalMusicViewHolder(LocalMusicAdapter adapter) {
		this.adapter = adapter;
	}
}
