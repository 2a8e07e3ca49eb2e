/*
 * Shared base for the media list adapters. It holds the item and more click listeners that the
 * subclasses' row listeners call, plus the flag for hiding more buttons. It also provides two
 * helpers: one loads cover art, and one decides whether an item matches what the current device is
 * playing. Its own list methods report an empty list, so only subclasses show rows.
 */
package com.galsaza.adapter2;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quatetia.image.CacheMode;
import com.quatetia.image.ImageLoader;
import com.quatetia.image.ImageOptions;
import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.PlayStatus;
import com.galsaza.model.iheart.station.LiveStationInfo;

public class BaseMediaAdapter extends BaseAdapter {

    /**
     * Read by subclasses at bind time, so a change takes effect only on the next bind.
     */
    protected boolean hideMoreButtons = false;

    public ItemClickListener itemClickListener;

    public MoreClickListener moreClickListener;

    protected static void loadAlbumArt(Fragment fragment, ImageView view, String url) {
        // Skips the load when the fragment has no activity, leaving the image view as it was.
        if (fragment.getActivity() == null) {
            return;
        }
        // Starts from the loader's default options, caches on disk, and shows the default album
        // drawable both while loading and on error.
        ImageOptions options = ImageOptions.toBuilder(ImageLoader.defaultOptions)
                .diskCacheStrategy(CacheMode.ALL)
                .placeholder(R.drawable.global_album_default)
                .error(R.drawable.global_album_default)
                .build();

        ImageLoader.load2(fragment.getActivity(), view, url, options);
    }

    protected static boolean isCurrentTrack(String itemName) {
        // Returns false when no device is current.
        DeviceInfo deviceInfo = WAApplication.instance.currentDevice;
        if (deviceInfo == null) {
            return false;
        }
        PlayStatus playStatus = deviceInfo.playStatus;
        // Only a live station counts. The current song must be a LiveStationInfo whose name equals
        // the given item name exactly, case included.
        if (org.teleal.cling.support.c.a.f.b.k(playStatus.getSourceType())) {
            LiveStationInfo stationInfo = playStatus.currentSong instanceof LiveStationInfo ? (LiveStationInfo) playStatus.currentSong : null;
            if (stationInfo != null && stationInfo.name.equals(itemName)) {
                return true;
            }
        }

        return false;
    }

    public final void setHideMoreButtons(boolean hide) {
        hideMoreButtons = hide;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

}
