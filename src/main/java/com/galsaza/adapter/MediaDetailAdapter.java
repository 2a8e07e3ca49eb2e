/*
 * ArrayAdapter for a media-server folder listing in which each FolderItem is either a container or
 * a playable item. Containers use a name-only layout. Items use a layout with cover art, name and
 * singer, and their name is highlighted when the current device is playing that item.
 * getItemViewType and getViewTypeCount keep the two layouts apart, so ListView only hands back a
 * recycled view of the same kind. bindItem fills in the text and loads cover art through
 * ImageLoader.
 */
package com.galsaza.adapter;

import config.ThemeColors;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatetia.image.CacheMode;
import com.quatetia.image.ImageLoader;
import com.quatetia.image.ImageOptions;
import com.quatetia.image.Size;
import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.FolderItem;

import java.util.Iterator;

import org.dlna.art.AlbumArtUtil;
import org.teleal.cling.support.model.Res;
import org.teleal.cling.support.model.item.Item;

public final class MediaDetailAdapter extends ArrayAdapter<FolderItem> {

    public MediaDetailAdapter(Context context) {
        // simple_list_item_1 is only the base layout reference; getView inflates its own rows.
        super(context, android.R.layout.simple_list_item_1);
    }

    @Override
    public final int getItemViewType(int position) {
        // getView uses the number returned here as an index into ViewType.values(), so both
        // methods must map the same way.
        FolderItem folderItem = getItem(position);
        if (folderItem.isContainer().booleanValue()) {
            return ViewType.CONTAINER - 1;
        } else {
            return ViewType.ITEM - 1;
        }
    }

    @Override
    public final int getViewTypeCount() {
        // One type per ViewType constant lets ListView keep a separate recycle pool for each
        // layout.
        return ViewType.values().length;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int itemType = getItemViewType(position);
        FolderItem folderItem = getItem(position);
        if (ViewType.values()[itemType] == ViewType.CONTAINER) {
            MediaDetailHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_media_server_detail_container, null);
                holder = new MediaDetailHolder(this);
                holder.nameText = (TextView) convertView.findViewById(R.id.vsong_name);
                convertView.setTag(holder);
            } else {
                holder = (MediaDetailHolder) convertView.getTag();
            }
            // Container rows reset the text colour on every bind because they are never
            // highlighted.
            holder.nameText.setTextColor(ThemeColors.TEXT_PRIMARY);
            bindItem(folderItem, holder);
        } else {
            MediaDetailHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_media_server_detail_cxt, null);
                holder = new MediaDetailHolder(this);
                holder.coverImage = (ImageView) convertView.findViewById(R.id.vsong_img);
                holder.nameText = (TextView) convertView.findViewById(R.id.vsong_name);
                holder.singerText = (TextView) convertView.findViewById(R.id.vsong_singername);
                convertView.setTag(holder);
            } else {
                holder = (MediaDetailHolder) convertView.getTag();
            }

            // The item counts as playing when its first non-empty resource is the current play URI
            boolean playingifo = false;
            // With no current device, nothing is highlighted.
            DeviceInfo currentDevice = WAApplication.instance.currentDevice;
            if (currentDevice != null) {
                String playUri = currentDevice.playStatus.getPlayUri();
                Item item = folderItem.getItem();
                if (item != null) {
                    String resUri = null;
                    Iterator<Res> iterator = item.d().iterator();
                    while (iterator.hasNext()) {
                        String value = iterator.next().a();
                        if (value != null && value.trim().length() != 0) {
                            resUri = value;
                            break;
                        }
                    }
                    // An empty or missing URI never matches, so items with no non-blank resource
                    // stay unhighlighted.
                    if (resUri != null && playUri != null && resUri.length() > 0 && resUri.equals(playUri)) {
                        playingifo = true;
                    }
                }
            }
            // The colour is set in both cases so a recycled row drops any stale highlight.
            if (playingifo) {
                holder.nameText.setTextColor(ThemeColors.HIGHLIGHT_COLOR);
            } else {
                holder.nameText.setTextColor(ThemeColors.TEXT_PRIMARY);
            }
            bindItem(folderItem, holder);
        }
        return convertView;
    }

    /**
     * Relies on the holder matching the item kind: container holders have only nameText, which is
     * all the container branch touches.
     */
    private void bindItem(FolderItem folderItem, MediaDetailHolder holder) {
        if (folderItem.isContainer()) {
            holder.nameText.setText(folderItem.getContainer().b());
        } else {
            holder.nameText.setText(folderItem.getItem().b());
            holder.singerText.setText(folderItem.getItem().c());
            // Square target of px60 on each side. centerCrop fills it, one placeholder shows both
            // while loading and on error, and the source image is cached on disk.
            int dval = (int) WAApplication.instance.getResources().getDimensionPixelSize(R.dimen.px60);
            Size size = new Size(dval, dval);
            ImageOptions op = ImageOptions.toBuilder(ImageLoader.defaultOptions).centerCrop()
                    .placeholder(Integer.valueOf(R.drawable.global_images))
                    .error(Integer.valueOf(R.drawable.global_images))
                    .diskCacheStrategy(CacheMode.SOURCE).overrideSize(size).build();
            ImageLoader.load2(getContext(), holder.coverImage,
                    AlbumArtUtil.getArtUri(folderItem.getItem()), op);
        }
    }
}
