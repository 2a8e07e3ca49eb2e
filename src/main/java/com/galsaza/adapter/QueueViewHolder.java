/*
 * Caches a queue row's root, title, artist and duration views so QueueAdapter skips lookups when
 * reusing a row.
 */
package com.galsaza.adapter;

import android.view.View;
import android.widget.TextView;

final class QueueViewHolder {
	final QueueAdapter owner;
	QueueViewHolder(QueueAdapter owner) {
		this.owner = owner;
	}
	
	View rowView;
	TextView titleView;		// 歌曲标题
	TextView artistView;	// 歌曲艺术家+来源
	TextView durationView;	// 歌曲播放时长
}
