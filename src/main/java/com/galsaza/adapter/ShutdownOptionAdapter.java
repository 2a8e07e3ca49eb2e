/*
 * Builds the shutdown options list from DeviceMenuItem entries. Ordinary items show an icon and a
 * title, while an item of type TYPE_SHUTDOWN becomes a sleep timer row with a switch, a countdown
 * text and an AlarmRangeBar. The timer row's views are tagged with fixed strings so
 * getShutdownTextView, getShutdownSwitch and getShutdownRangeBar can find them later in the
 * ListView. After that row lays out, ShutdownLayoutListener measures the bar area into
 * translationOffset and shifts the list. ShutdownSwitchListener then shows or hides the bar, moves
 * the list, and reports minutes to the ShutdownDialog given by setDialog.
 */
package com.galsaza.adapter;

import config.AppConfig;
import config.AppFlags;
import config.ThemeColors;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.galsaza.resources.DrawableTintUtil;
import com.views.view.seekbar.rbalarm.AlarmRangeBar;
import com.views.view.seekbar.rbalarm.RangeBarChangeListener;
import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceMenuItem;
import com.galsaza.view.dlg.ShutdownDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ShutdownOptionAdapter extends BaseAdapter {

    /**
     * Receives the minutes chosen through the switch. While it is null, the switch only changes
     * views.
     */
    ShutdownDialog dialog;
    private Context context = null;
    private List<DeviceMenuItem> items = new ArrayList<DeviceMenuItem>();
    /**
     * Pixel difference between the timer row and its inner relative view, set by
     * ShutdownLayoutListener. It is used as the list's translation while the bar is hidden, and
     * stays 0 until that row has laid out.
     */
    int translationOffset = 0;
    /**
     * Handed to each new range bar in getView, so replacing the map takes effect only when the
     * timer row is bound again.
     */
    HashMap<Integer, String> barTexts = new HashMap<Integer, String>();

    /**
     * Type ids returned by getItemViewType. ListView needs them to lie between 0 and
     * getViewTypeCount() - 1.
     */
    int shutdownViewType = 1;
    int songViewType = 0;
    int extraViewType = 2;

    /**
     * The ListView is kept so the tag lookups below can search its current children.
     */
    public ShutdownOptionAdapter(Context context, ListView lv){
        this.context = context;
        listView = lv;
    }

    public HashMap<Integer, String> getBarTexts() {
        return barTexts;
    }

    public void setDialog(ShutdownDialog dialog) {
        this.dialog = dialog;
    }

    public void setBarTexts(HashMap<Integer, String> barTexts) {
        this.barTexts = barTexts;
    }

    public void setItems(List<DeviceMenuItem> items) {
        this.items = items;
    }

    public List<DeviceMenuItem> getItems() {
        return items;
    }

    ListView listView = null;
    /**
     * These strings must match the literals passed to setTag in getView, or the lookups return
     * null.
     */
    private final String viewTag = "getShutdownView";
    private final String viewDisplayerTag = "getShutdownViewDisplayer";
    private final String checkBoxTag = "getShutdownCheckBoxDisplayer";
    private final String rangeBarTag = "getShutdownRangeBarDisplayer";

    /**
     * Returns null when no view in the list carries the timer row tag, or when the tagged child is
     * not a TextView.
     */
    public TextView getShutdownTextView() {
        View testview = listView.findViewWithTag(viewTag);
        if (testview != null) {
            View tviewDisplayer = testview.findViewWithTag(viewDisplayerTag);
            if (tviewDisplayer != null && tviewDisplayer instanceof TextView) {
                return (TextView) tviewDisplayer;
            }
        }

        return null;
    }

    /**
     * Same two-step tag lookup as getShutdownTextView, returning the timer switch or null.
     */
    public Switch getShutdownSwitch() {
        View testview = listView.findViewWithTag(viewTag);
        if (testview != null) {
            View tviewDisplayer = testview.findViewWithTag(checkBoxTag);
            if (tviewDisplayer != null && tviewDisplayer instanceof Switch) {
                return (Switch) tviewDisplayer;
            }
        }

        return null;
    }

    /**
     * Same two-step tag lookup, returning the timer range bar or null.
     */
    public AlarmRangeBar getShutdownRangeBar() {
        View testview = listView.findViewWithTag(viewTag);
        if (testview != null) {
            View tviewDisplayer = testview.findViewWithTag(rangeBarTag);
            if (tviewDisplayer != null && tviewDisplayer instanceof AlarmRangeBar) {
                return (AlarmRangeBar) tviewDisplayer;
            }
        }

        return null;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OptionViewHolder holder = null;

        // ListView passes a convertView matching the position's view type, so the holder cast
        // below sees an option row, never the timer row.
        int viewType = getItemViewType(position);
        if (viewType == songViewType) {
            if (convertView == null) {
                holder = new OptionViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_song_option, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.vicon);
                holder.title = (TextView) convertView.findViewById(R.id.vtitle);
                convertView.setTag(holder);
            } else {
                holder = (OptionViewHolder) convertView.getTag();
            }

            DeviceMenuItem item = items.get(position);

            holder.icon.setImageResource(item.iconRes);
            holder.title.setText(item.title);
            // Disabled items get a half-transparent icon (alpha 125 of 255) and black text.
            // Enabled items get full alpha, with gray text under LEGACY_UI and black otherwise.
            if(!item.enabled){
                holder.icon.getDrawable().setAlpha(125);
                holder.title.setTextColor(context.getResources().getColor(R.color.black));
            }else{
                holder.icon.getDrawable().setAlpha(255);
                if(AppConfig.LEGACY_UI) {
                    holder.title.setTextColor(context.getResources().getColor(R.color.gray));
                }else{
                    holder.title.setTextColor(context.getResources().getColor(R.color.black));
                }
            }

            // SHOW_NO_TITLE is tested before LEGACY_UI, so with both set the icon uses the
            // LIGHT_TINT/DARK_TINT list. In that case the title color and size set here replace
            // those set above.
            if(AppConfig.SHOW_NO_TITLE){
                Drawable drawable = WAApplication.instance.getResources().getDrawable(item.iconRes);

                drawable = DrawableTintUtil.mutate(drawable);
                ColorStateList tintColorList = DrawableTintUtil.buildTintList(ThemeColors.LIGHT_TINT, ThemeColors.DARK_TINT);
                if (tintColorList != null)
                    DrawableCompat.setTintList(drawable, tintColorList);

                holder.icon.setImageDrawable(drawable);
                holder.title.setTextColor(ThemeColors.PRIMARY_TEXT);
                holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources().getDimension(R.dimen.ts_bigger));
            } else if(AppConfig.LEGACY_UI) {
                Drawable drawable = WAApplication.instance.getResources().getDrawable(item.iconRes);
                if (drawable != null) {
                    drawable = DrawableTintUtil.mutate(drawable);
                    if (drawable != null) {
                        DrawableCompat.setTint(drawable, ThemeColors.ACCENT);
                    }
                }
                holder.icon.setImageDrawable(drawable);
            } else {
                Drawable drawable = WAApplication.instance.getResources().getDrawable(item.iconRes);
                drawable = DrawableTintUtil.mutate(drawable);
                ColorStateList accentColorList = DrawableTintUtil.buildTintList(ThemeColors.ACCENT, ThemeColors.ACCENT);
                DrawableCompat.setTintList(drawable, accentColorList);
                holder.icon.setImageDrawable(drawable);
            }

        } else if (viewType == shutdownViewType) {

            // The timer row is inflated on every call and convertView is ignored, so each bind
            // creates new views, tags and listeners for it.
            LayoutInflater inflater = LayoutInflater.from(context);
            boolean isTabletDev = AppFlags.enabled;
            convertView = inflater.inflate(R.layout.dlg_timer_shutdown_layout_new, null);

            View r = convertView.findViewById(R.id.dlg_shutdown_relative);
            AlarmRangeBar rb = (AlarmRangeBar) convertView.findViewById(R.id.alarm_rangebar);
            TextView t = (TextView) convertView.findViewById(R.id.valarm_timedown);
            Switch cb = (Switch) convertView.findViewById(R.id.cb_sleep_time);
            // Removing the thumb and track and setting both texts to a space leaves the switch
            // without its default drawings and labels.
            cb.setThumbDrawable(null);
            cb.setTrackDrawable(null);
            cb.setTextOn(" ");
            cb.setTextOff(" ");
            ImageView icon = ((ImageView) convertView.findViewById(R.id.vicon_image));

            DeviceMenuItem item = items.get(position);
            // Under LEGACY_UI the icon tint list is built from SECONDARY_TEXT and HIGHLIGHT_COLOR.
            // Otherwise the plain resource is set here and may be replaced in a theme branch
            // below.
            if (AppConfig.LEGACY_UI) {
                Drawable drawable = WAApplication.instance.getResources().getDrawable(item.iconRes);
                drawable =  DrawableTintUtil.mutate(drawable);
                ColorStateList buttonStateList = DrawableTintUtil.buildTintList(ThemeColors.SECONDARY_TEXT, ThemeColors.HIGHLIGHT_COLOR);
                DrawableCompat.setTintList(drawable, buttonStateList);
                ((ImageView)icon).setImageDrawable(drawable);
            } else {
                icon.setImageResource(item.iconRes);
            }

            // These tags are what the getShutdown* lookups search for; the switch is tagged
            // further down.
            convertView.setTag("getShutdownView");
            t.setTag("getShutdownViewDisplayer");
            rb.setTag("getShutdownRangeBarDisplayer");

            // The bar receives the map reference held at this moment; see barTexts.
            rb.setBarTexts(barTexts);

            t.setTextColor(context.getResources().getColor(R.color.white));
            ((TextView) convertView.findViewById(R.id.id_sleeptime)).setTextColor(context.getResources().getColor(R.color.white));

            // Each theme branch sets the countdown color, the sleep time label color and the bar
            // color, overriding the white set just above.
            if(AppConfig.LEGACY_UI) {
                t.setTextColor(ThemeColors.ACCENT);
                ((TextView) convertView.findViewById(R.id.id_sleeptime)).setTextColor(context.getResources().getColor(R.color.gray));
                rb.setBarColor(context.getResources().getColor(R.color.black));
            } else if(AppConfig.SHOW_NO_TITLE) {
                Drawable drawable = WAApplication.instance.getResources().getDrawable(item.iconRes);

                drawable = DrawableTintUtil.mutate(drawable);
                ColorStateList tintColorList = DrawableTintUtil.buildTintList(ThemeColors.LIGHT_TINT, ThemeColors.DARK_TINT);
                if (tintColorList != null)
                    DrawableCompat.setTintList(drawable, tintColorList);

                icon.setImageDrawable(drawable);
                rb.setBarColor(ThemeColors.PRIMARY_TEXT);
                TextView valarm = (TextView) convertView.findViewById(R.id.id_sleeptime);
                valarm.setTextColor(ThemeColors.PRIMARY_TEXT);
                valarm.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources().getDimension(R.dimen.ts_bigger));
                t.setTextColor(ThemeColors.PRIMARY_TEXT);
            } else {
                Drawable drawable = WAApplication.instance.getResources().getDrawable(item.iconRes);
                drawable = DrawableTintUtil.mutate(drawable);
                ColorStateList accentColorList = DrawableTintUtil.buildTintList(ThemeColors.ACCENT, ThemeColors.ACCENT);
                DrawableCompat.setTintList(drawable, accentColorList);
                icon.setImageDrawable(drawable);
                rb.setBarColor(ThemeColors.HIGHLIGHT_COLOR);
                t.setTextColor(ThemeColors.ACCENT);
                ((TextView) convertView.findViewById(R.id.id_sleeptime)).setTextColor(context.getResources().getColor(R.color.black));
            }

            cb.setVisibility(View.VISIBLE);
            cb.setTag("getShutdownCheckBoxDisplayer");
            // The switch listener gets this row's countdown text and bar so it can clear the one
            // and show or hide the other. The bar listener is whatever setRangeBarListener stored
            // before this bind, or null.
            cb.setOnCheckedChangeListener(new ShutdownSwitchListener(this, t, rb));
            rb.setOnRangeBarChangeListener(rangeBarListener);

            // Registered on the inner relative view; its first layout triggers the offset
            // measurement and hides the bar.
            r.getViewTreeObserver().addOnGlobalLayoutListener(new ShutdownLayoutListener(this, r, convertView, rb));

        } else {
            convertView = null;
        }

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        DeviceMenuItem item = items.get(position);
        return item.type == DeviceMenuItem.TYPE_SHUTDOWN ? shutdownViewType : songViewType;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Attached to the range bar on each timer row bind, so it must be set before the list shows
     * that row.
     */
    RangeBarChangeListener rangeBarListener = null;

    public void setRangeBarListener(RangeBarChangeListener listener) {
        rangeBarListener = listener;
    }
}
