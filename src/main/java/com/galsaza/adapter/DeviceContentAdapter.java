/*
 * List adapter that shows a device's content slots, one row per entry of items, each with an icon
 * and a title. For each row, getView picks a filled or an empty look. Filled rows show the
 * formatted item.a and an icon from contentIcons. Empty rows show the dev_content_empty string and
 * an icon from contentIconsEmpty. Both icon arrays are indexed by row position. AppConfig.useTint
 * switches icons to tinted drawables and, together with SHOW_NO_TITLE, decides the title colour
 * and size. setItems must be called before the list is laid out, because getCount reads items
 * directly.
 */
package com.galsaza.adapter;

import config.AppConfig;
import config.ThemeColors;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsaza.resources.DrawableTintUtil;
import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.view.dlg.TitleFormatter;

import java.util.List;

import org.teleal.cling.support.c.a.c.b;

public final class DeviceContentAdapter extends BaseListAdapter {
    private Context context = null;
    private List<b> items;
    /**
     * Static, so every instance shares it; the constructor resets it to -1.
     */
    public static int selectedPosition = -1;
    private String searchText;

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // View-holder reuse: a new row inflates the layout and caches its views in a
        // DeviceContentHolder tag, while a recycled row reads that tag back.
        if (convertView == null) {
            holder = new DeviceContentHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_dev_content, null);
            holder.numberImage = (ImageView) convertView.findViewById(R.id.vimg_num);
            holder.iconImage = (ImageView) convertView.findViewById(R.id.vpreset_icon);
            holder.titleText = (TextView) convertView.findViewById(R.id.vpreset_title);
            holder.currentlyImage = (ImageView) convertView.findViewById(R.id.vpreset_currently);
            convertView.setTag(holder);
        } else {
            holder = (DeviceContentHolder) convertView.getTag();
        }
        b item = (b) this.items.get(position);
        // The tag keeps the row's item.c on the icon view.
        holder.iconImage.setTag(item.c);
        String content;
        // A row counts as filled when item.a or item.c has non-blank text. item.a is trimmed
        // first, so it must not be null. For example, a = "  " with c = "x" still takes this
        // branch and shows the blank title.
        if (item.a.trim().length() != 0 || (item.c != null && item.c.trim().length() != 0)) {
            content = item.a;
            holder.titleText.setText(TitleFormatter.format(content));
            // When tinting, the drawable is wrapped and tinted with HIGHLIGHT_COLOR; if the
            // resource or the wrap yields null, the icon is set to a null drawable.
            if (AppConfig.useTint) {
                Drawable drawable = WAApplication.instance.getResources().getDrawable(this.contentIcons[position]);
                Drawable tinted = null;
                if (drawable != null) {
                    tinted = DrawableTintUtil.wrap(drawable);
                    if (tinted != null) {
                        DrawableCompat.setTint(tinted, ThemeColors.HIGHLIGHT_COLOR);
                    }
                }
                holder.iconImage.setImageDrawable(tinted);
            } else {
                // Each icon array holds ten entries, so only positions 0 to 9 have an icon.
                holder.iconImage.setImageResource(this.contentIcons[position]);
            }
        } else {
            content = WAApplication.instance.getString(R.string.dev_content_empty);
            if (AppConfig.useTint) {
                Drawable drawable = WAApplication.instance.getResources().getDrawable(this.contentIconsEmpty[position]);
                Drawable tinted = null;
                if (drawable != null) {
                    tinted = DrawableTintUtil.wrap(drawable);
                    if (tinted != null) {
                        DrawableCompat.setTint(tinted, ThemeColors.HIGHLIGHT_COLOR);
                    }
                }
                holder.iconImage.setImageDrawable(tinted);
            } else {
                holder.iconImage.setImageResource(this.contentIconsEmpty[position]);
            }
            // Empty rows always show the dev_content_empty text.
            holder.titleText.setText(this.context.getString(R.string.dev_content_empty));
        }
        // The tint setting takes priority over SHOW_NO_TITLE when choosing the title colour.
        if (AppConfig.useTint) {
            holder.titleText.setTextColor(this.context.getResources().getColor(R.color.gray));
        } else if (AppConfig.SHOW_NO_TITLE) {
            holder.titleText.setTextColor(ThemeColors.TEXT_PRIMARY);
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension's pixel value is applied as
            // is.
            holder.titleText.setTextSize(0, this.context.getResources().getDimension(R.dimen.ts_bigger));
        } else {
            holder.titleText.setTextColor(this.context.getResources().getColor(R.color.black));
        }

        return convertView;
    }

    /**
     * Icons for filled rows, indexed by row position.
     */
    private int[] contentIcons = new int[]{R.drawable.devicemanage_devicecontents_007_an,
            R.drawable.devicemanage_devicecontents_008_an,
            R.drawable.devicemanage_devicecontents_009_an,
            R.drawable.devicemanage_devicecontents_010_an,
            R.drawable.devicemanage_devicecontents_011_an,
            R.drawable.devicemanage_devicecontents_012_an,
            R.drawable.devicemanage_devicecontents_014_an,
            R.drawable.devicemanage_devicecontents_016_an,
            R.drawable.devicemanage_devicecontents_018_an,
            R.drawable.devicemanage_devicecontents_020_an};

    /**
     * Icons for empty rows, indexed the same way as contentIcons.
     */
    private int[] contentIconsEmpty = new int[]{R.drawable.devicemanage_devicecontents_001_an,
            R.drawable.devicemanage_devicecontents_002_an,
            R.drawable.devicemanage_devicecontents_003_an,
            R.drawable.devicemanage_devicecontents_004_an,
            R.drawable.devicemanage_devicecontents_005_an,
            R.drawable.devicemanage_devicecontents_006_an,
            R.drawable.devicemanage_devicecontents_013_an,
            R.drawable.devicemanage_devicecontents_015_an,
            R.drawable.devicemanage_devicecontents_017_an,
            R.drawable.devicemanage_devicecontents_019_an};

    private int[] contentIconsWhite = new int[]{R.drawable.devicemanage_devicecontents_007,
            R.drawable.devicemanage_devicecontents_008,
            R.drawable.devicemanage_devicecontents_009,
            R.drawable.devicemanage_devicecontents_010,
            R.drawable.devicemanage_devicecontents_011,
            R.drawable.devicemanage_devicecontents_012_w_an,
            R.drawable.devicemanage_devicecontents_014_w_an,
            R.drawable.devicemanage_devicecontents_016_w_an,
            R.drawable.devicemanage_devicecontents_018_w_an,
            R.drawable.devicemanage_devicecontents_020_w_an};
    DeviceContentHolder holder;

    public final List<b> getItems() {
        return this.items;
    }

    public DeviceContentAdapter(Context context) {
        // Each new adapter clears the shared selection.
        selectedPosition = -1;
        this.context = context;
    }

    public final void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public final void setItems(List<b> items) {
        // Empties the previously held list object before switching to the new reference, so a
        // caller that kept the old list sees it cleared.
        if (!(this.items == null || this.items.size() <= 0 || this.items == null)) {
            this.items.clear();
        }
        this.items = items;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position itself, boxed, rather than the list entry; the data is reached
        // through getItems.
        return Integer.valueOf(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }
}
