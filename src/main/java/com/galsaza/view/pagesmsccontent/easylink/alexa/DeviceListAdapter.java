/*
 * Shows Wi-Fi scan results as rows, each with a themed icon, the network SSID and a tinted Add
 * button. Row views are inflated once and reused through a ViewHolder stored in the view tag. Each
 * bind creates fresh click listeners that carry the row position and are handed this adapter.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.wifi.ScanResult;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import config.ThemeColors;

import com.galsaza.resources.DrawableLoader;
import com.galsaza.resources.DrawableTintUtil;
import com.galsaza.resources.TextUtils2;
import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;

import java.util.ArrayList;
import java.util.List;

public final class DeviceListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Selection callback. The listeners created in getView receive this adapter, not the callback
     * itself.
     */
    DeviceSelectListener2 callback;

    /**
     * Backing list, which starts empty. getCount treats null as zero rows.
     */
    List<ScanResult> scanResults = new ArrayList<ScanResult>();

    public DeviceListAdapter(Context context) {
        this.context = context;
    }

    public final void setCallback(DeviceSelectListener2 callback) {
        this.callback = callback;
    }

    @Override
    public final int getCount() {
        return scanResults == null ? 0 : scanResults.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position itself rather than the ScanResult, so callers read scanResults to
        // get the item.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(this);
            // Inflated with a null parent, so layout attributes on the item's root are not
            // resolved against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_your_device, null);
            holder.rowLayout = (RelativeLayout)convertView.findViewById(R.id.relayout_item);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.addText = (TextView) convertView.findViewById(R.id.tv_add);
            // The holder is kept in the tag so that recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        ScanResult networkDevice = scanResults.get(position);
        WAApplication application = WAApplication.instance;
        Drawable stateIconView = DrawableLoader.loadDrawable("setup_001");
        holder.iconView.setBackground(stateIconView);

        TextUtils2.setText(holder.nameText, networkDevice.SSID);
        holder.nameText.setTextColor(ThemeColors.textColor);

        // The Add background switches between the default and highlighted images by enabled state,
        // and is tinted from the accent and pressed-accent colours.
        Drawable w = DrawableTintUtil.wrap(DrawableTintUtil.createEnabledStateDrawable(
                context.getResources().getDrawable(R.drawable.setup_003_default),
                context.getResources().getDrawable(R.drawable.setup_003_highlighted)));
        DrawableCompat.setTintList(w, DrawableTintUtil.createColorStateList(ThemeColors.accentColor, ThemeColors.accentColorPressed));
        holder.addText.setBackground(w);
        TextUtils2.setText(holder.addText, context.getResources().getString(R.string.Add) + "");
        ColorStateList colorStateList = DrawableTintUtil.createColorStateList(ThemeColors.accentColor, ThemeColors.accentColorPressed);
        holder.addText.setTextColor(colorStateList);

        // New listeners are made on every bind, so a recycled row reports its current position,
        // not the one it was first created for.
        holder.addText.setOnClickListener(new AddClickListener(this, position));
        holder.rowLayout.setOnClickListener(new RowClickListener(this, position));
        return convertView;
    }
}
