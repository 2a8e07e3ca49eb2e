/*
 * Holds the views of one PresetAdapter row (the root, two icons, the index label and the name) so
 * rebinding a recycled row skips view lookups.
 */
package com.galsaza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class PresetViewHolder {
	final PresetAdapter owner;
	PresetViewHolder(PresetAdapter owner) {
		this.owner = owner;
	}
	View rowView;			    // 外View
	ImageView iconView;		    // 预置内容Icon
    ImageView secondaryIconView;		    // 预置内容Icon
	TextView indexView;		    // 预置索引Index
	TextView nameView;		    // 预置名字
}
