/*
 * Binds song search results to rows in one of three layouts chosen by mode: single tracks, albums
 * with cover art, or entries showing how many ids they hold. getView reuses each row's
 * SongViewHolder and fills it from the SongItem at that position. It also attaches fresh click
 * listeners that carry the row's position back to the item and more-button listeners stored here.
 * In track mode a row is highlighted when its title, album and artist equal the current device's
 * playing song. setSongs swaps the whole list, and the list may be null, which counts as empty.
 */
package com.galsaza.adapter;

import config.ThemeColors;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatetia.image.CacheMode;
import com.quatetia.image.ImageLoader;
import com.quatetia.image.ImageOptions;
import com.quatetia.image.Size;
import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.PlayStatus;
import com.galsaza.model.SongItem;
import com.galsaza.utils.ViewUtil;

import org.teleal.cling.model.ModelUtil;

import java.util.ArrayList;
import java.util.List;

public final class SongListAdapter extends BaseListAdapter {
   private List<SongItem> songs;
   private Context context;
   // 0: songs, 1: albums, 2: entries with a comma-separated id list
   private int mode;
   /**
    * Package-visible so ItemClickListener and MoreClickListener can read the current listener when
    * a click happens.
    */
   OnItemClickListener itemClickListener;
   OnMoreClickListener moreClickListener;

   public SongListAdapter(Context context) {
      this.songs = new ArrayList<SongItem>();
      this.mode = 0;
      this.context = context;
   }

   public final List<SongItem> getSongs() {
      return this.songs;
   }

   public final void setMode(int mode) {
      this.mode = mode;
   }

   public final void setItemClickListener(OnItemClickListener listener) {
      this.itemClickListener = listener;
   }

   public final void setMoreClickListener(OnMoreClickListener listener) {
      this.moreClickListener = listener;
   }

   /**
    * Stores the list itself without redrawing; getCount treats null as zero rows.
    */
   public final void setSongs(List<SongItem> songs) {
      this.songs = songs;
   }

   public final int getCount() {
      return this.songs == null?0:this.songs.size();
   }

   /**
    * Returns the boxed position rather than the SongItem.
    */
   public final Object getItem(int position) {
      return Integer.valueOf(position);
   }

   public final long getItemId(int position) {
      return (long)position;
   }

   public final View getView(int position, View convertView, ViewGroup parent) {
      SongViewHolder holder;
      if(convertView == null) {
         holder = new SongViewHolder();
         convertView = LayoutInflater.from(this.context).inflate(R.layout.item_msc_search_ttpod, (ViewGroup)null);
         holder.positionTag = convertView.findViewById(R.id.vtag_position);
         holder.thumbView = (ImageView)convertView.findViewById(R.id.vsong_img);
         holder.durationText = (TextView)convertView.findViewById(R.id.vsong_duration);
         holder.moreButton = (Button)convertView.findViewById(R.id.vmore);
         holder.singerText = (TextView)convertView.findViewById(R.id.vsong_singername);
         holder.nameText = (TextView)convertView.findViewById(R.id.vsong_name);
         holder.root = convertView;
         convertView.setTag(holder);
         ViewUtil.applyStyle((ViewGroup)convertView);
      } else {
         holder = (SongViewHolder)convertView.getTag();
      }

      SongItem item = (SongItem)this.songs.get(position);
      // Tags a child view with the row position, refreshed on every bind so a recycled row carries
      // its new index.
      holder.positionTag.setTag(Integer.valueOf(position));
      if(this.mode == 0) {

         // Track rows hide the thumbnail. The name line shows the title, and the second line shows
         // artist and album joined by a hyphen.
         holder.thumbView.setVisibility(View.GONE);
         holder.nameText.setText(item.title);
         holder.singerText.setText(item.artist + "-" + item.album);
         // Tracks with bitrate 128 or more get a high-quality icon after the title. setBounds is
         // needed because setCompoundDrawables uses the drawable's bounds as given.
         if(holder.nameText != null && item.bitrate >= 128) {
            Drawable mg = this.context.getResources().getDrawable(R.drawable.icon_music_hq);
            mg.setBounds(0,0, mg.getMinimumWidth(), mg.getMinimumHeight());
            holder.nameText.setCompoundDrawables(null, null, mg, null);
         } else {
            holder.nameText.setCompoundDrawables(null, null, null, null);
         }

         if(holder.durationText != null) {
            // duration is divided by 1000 before formatting, so 245000 becomes 245; it is treated
            // as milliseconds and shown in seconds.
            holder.durationText.setText(ModelUtil.toTimeString(item.duration / 1000L));
         }

         holder.moreButton.setEnabled(true);
         holder.moreButton.setBackgroundResource(R.drawable.select_icon_search_more);
         holder.moreButton.setOnClickListener(new MoreClickListener(this, position));

         // The text color is set only when there is a current device. Without one, a recycled row
         // keeps its previous text color.
         if(WAApplication.instance.currentDevice != null) {
            PlayStatus mStatus = WAApplication.instance.currentDevice.playStatus;
            if(mStatus.currentSong.title.equals(item.title) && mStatus.currentSong.album.equals(item.album) && mStatus.currentSong.artist.equals(item.artist)) {
               holder.nameText.setTextColor(ThemeColors.TEXT_CHECKED);
            } else {
               holder.nameText.setTextColor(ThemeColors.TEXT_PRIMARY);
            }
         }

      } else if(this.mode == 1) {

         // Album rows use the album name as title. The second line is the artist, a space, then
         // albumArtist unless that is the literal string "null"; artist X with albumArtist "null"
         // shows "X ".
         holder.thumbView.setVisibility(View.VISIBLE);
         holder.nameText.setText(item.album);
         // Clears any HQ icon and highlight color left from a track row that used this view.
         holder.nameText.setCompoundDrawables(null, null, null, null);
         holder.nameText.setTextColor(ThemeColors.TEXT_PRIMARY);
         holder.singerText.setText(item.artist + " " + ("null".equals(item.albumArtist)?"":item.albumArtist));
         if(holder.durationText != null) {
            holder.durationText.setText("");
         }

         // The cover loads as a px60 square, center-cropped and cross-faded. global_images serves
         // as both placeholder and error image, and the source is cached on disk.
         if(!isImageLoadingDisabled()) {
            int dimension = WAApplication.instance.getResources().getDimensionPixelSize(R.dimen.px60);
            Size size = new Size(dimension, dimension);
            ImageOptions options = ImageOptions.toBuilder(ImageLoader.defaultOptions).crossFade()
                    .centerCrop().placeholder(Integer.valueOf(R.drawable.global_images)).error(Integer.valueOf(R.drawable.global_images))
                    .diskCacheStrategy(CacheMode.SOURCE).overrideSize(size).build();

            ImageLoader.load2(context, holder.thumbView, item.coverUrl, options);
         }

         // The more button is disabled and gets no new listener. A disabled view does not deliver
         // clicks, so a listener left from a track row does not fire.
         holder.moreButton.setEnabled(false);
         holder.moreButton.setBackgroundResource(R.drawable.select_icon_menu_local_more);
      } else if(this.mode == 2) {

         holder.thumbView.setVisibility(View.VISIBLE);
         holder.nameText.setText(item.title);
         holder.nameText.setCompoundDrawables(null, null, null, null);
         holder.nameText.setTextColor(ThemeColors.TEXT_PRIMARY);
         // Counts comma-separated ids: "a,b,c" gives 3 and the plural string, "a" gives 1 and the
         // singular. An empty accountIds still splits into one element, so it shows 1.
         String[] strings = item.accountIds.split(",");
         if(strings != null) {
            if(strings.length > 1) {
               holder.singerText.setText(String.format(this.context.getResources().getString(R.string.my_music_account_shous), new Object[]{"" + strings.length}));
            } else {
               holder.singerText.setText(String.format(this.context.getResources().getString(R.string.my_music_account_shou), new Object[]{"" + strings.length}));
            }
         } else {
            holder.singerText.setText(String.format(this.context.getResources().getString(R.string.my_music_account_shou), new Object[]{"0"}));
         }

         if(holder.durationText != null) {
            holder.durationText.setText("");
         }

         // Same cover loading as album rows.
         if(!isImageLoadingDisabled()) {
            int measurement = WAApplication.instance.getResources().getDimensionPixelSize(R.dimen.px60);
            Size size = new Size(measurement, measurement);
            ImageOptions options = ImageOptions.toBuilder(ImageLoader.defaultOptions).crossFade()
                    .centerCrop().placeholder(Integer.valueOf(R.drawable.global_images)).error(Integer.valueOf(R.drawable.global_images))
                    .diskCacheStrategy(CacheMode.SOURCE).overrideSize(size).build();

            ImageLoader.load2(this.context, holder.thumbView, item.coverUrl, options);
         }

         holder.moreButton.setEnabled(false);
         holder.moreButton.setBackgroundResource(R.drawable.select_icon_menu_local_more);
      }

      // Every mode value, including unknown ones, gets a row click listener. For unknown values
      // the row's texts keep whatever the recycled view held.
      holder.root.setOnClickListener(new ItemClickListener(this, position));
      return convertView;
   }
}
