/*
 * Plain public slots for the views of one device-list row, kept with the GroupController that owns
 * the row.
 */
package com.galsaza.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;

public final class ItemViewHolder
{

    final GroupController owner;
    public TextView nameText;
    public TextView statusText;
    public TextView groupText;
    public ImageView masterImage;
    public ImageView removeImage;
    public SeekBar volumeBar;
    public TextView volumeText;
    public ImageView muteImage;
    public Button playButton;
    public TextView sourceText;
    /**
     * Unlike the other fields, subtitle holds text rather than a view.
     */
    public String subtitle;
    public TextView detailText;
    public ImageView coverImage;
    public ImageView iconImage;
    public View divider;
    public ImageView arrowImage;
    /**
     * Swipe container from the daimajia swipe library that wraps the row.
     */
    public SwipeLayout swipeLayout;
    public ImageView lockImage;
    public RelativeLayout rootLayout;
    public RelativeLayout controlLayout;
    public ImageView editImage;
    public ImageView upgradeImage;
    public TextView versionText;
    public ImageView checkImage;
    public ImageView moreButton;

    public ItemViewHolder(GroupController groupcontroller)
    {
        owner = groupcontroller;
    }
}
