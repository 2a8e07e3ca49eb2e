/*
 * Supplies the rows of a slide-out menu list, building each row from a MenuItem whose type picks a
 * layout: slide rows, play-mode switch rows, or separator and section rows, which share one
 * layout. Each new row view carries a MenuRowHolder in its tag, so a recycled row reuses its child
 * views instead of looking them up again. bindView first writes the item's default icon and title.
 * getView then overrides the icon, background and text styling according to the first AppConfig
 * flag that is set (DARK_MODE, then SHOW_NO_TITLE, then TABLET_LAYOUT, else a default look). Slide
 * rows are highlighted when their position equals selectedPosition; switch rows are highlighted
 * when their key's play-mode id equals the current mode reported by PlmManager.
 */
package com.galsaza.adapter;

import config.AppConfig;
import config.ThemeColors;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsaza.resources.DrawableTintUtil;
import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.MenuItem;
import com.galsaza.model.MenuItemType;
import com.galsaza.model.PlmManager;

import java.util.List;

/**
 * ListView adapter over a list of MenuItem rows; setItems must be called before the list asks for
 * the count or for any views, because both read items directly.
 */
public final class MenuAdapter extends BaseAdapter {
    /**
     * Used for inflating row layouts and for reading strings, colours and dimensions.
     */
    Context context;
    /**
     * Shared list reference; the adapter reads it on each call and never copies or changes it.
     */
    List<MenuItem> items;
    /**
     * Index of the highlighted slide row; -1 matches no position because list positions start at
     * 0, so no row is highlighted until setSelectedPosition is called.
     */
    int selectedPosition = -1;

    /**
     * Stores only the context; items stays null until setItems is called.
     */
    public MenuAdapter(Context context) {
        this.context = context;
    }

    /**
     * Builds the row used for both SEPARATOR and SECTION items. It reuses convertView when the
     * list passes one and otherwise inflates the separator layout. Unlike the other row kinds, it
     * looks up no child views for the holder before bindView runs.
     */
    private View getSeparatorView(MenuItem item, View convertView) {
        View view;
        MenuRowHolder holder;
        if (convertView == null) {
            holder = new MenuRowHolder(this);
            // Inflating with a null parent means the layout_ attributes on the layout's root
            // element are not applied.
            view = LayoutInflater.from(this.context).inflate(R.layout.item_menu_slide_sperator, null);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (MenuRowHolder) view.getTag();
        }
        // With SHOW_NO_TITLE the whole separator or section row is collapsed with GONE, so it
        // takes no height in the list.
        if (AppConfig.SHOW_NO_TITLE) {
            view.setVisibility(View.GONE);
        }
        bindView(holder, item);
        return view;
    }

    /**
     * Returns the row for one position. The item's type chooses the layout branch. Reusing
     * convertView relies on ListView passing only views of the same type back, which
     * getItemViewType and getViewTypeCount make possible. The deprecation suppression covers the
     * older getDrawable, getColor and setBackgroundDrawable calls below.
     */
    @SuppressWarnings("deprecation")
	@Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        MenuRowHolder holder;
        // Needs items to be set and position to lie in range; the list supplies positions below
        // getCount.
        MenuItem item = this.items.get(position);
        // Slide rows: an icon and a title, styled differently when the row is the selected one.
        if (item.type == MenuItemType.SLIDE) {
            if (convertView == null) {
                holder = new MenuRowHolder(this);
                view = LayoutInflater.from(this.context).inflate(R.layout.item_menu_slide, null);
                holder.iconView = (ImageView) view.findViewById(R.id.vicon);
                holder.titleView = (TextView) view.findViewById(R.id.vtitle);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (MenuRowHolder) view.getTag();
            }
            // bindView must run first: it puts back item.iconRes and the title, and the highlight
            // styling below then replaces the icon where a matching drawable exists.
            bindView(holder, item);
            // Selected slide row. Only the index is compared, so changing selectedPosition takes
            // effect when the list next calls getView for the rows.
            if (this.selectedPosition == position) {
                Drawable d = null;
                String key = item.key;
                // Maps the item key to its highlighted icon, giving -1 when no key matches; for
                // example, key "music" gives sourcemanage_sourcehome_003_selected. This table has
                // no entry for add_musice_service, so that key gets -1 here and the selected row
                // keeps only what bindView set.
                int iconRes = key.equals("favorite") ? R.drawable.sourcemanage_sourcehome_002_selected : key.equals("music") ? R.drawable.sourcemanage_sourcehome_003_selected : key.equals("search") ? R.drawable.sourcemanage_sourcehome_001_selected : key.equals("douban") ? R.drawable.sourcemanage_sourcehome_007_selected : key.equals("pandora") ? R.drawable.sourcemanage_sourcehome_005_selected : key.equals("TTPod") ? R.drawable.sourcemanage_sourcehome_004_selected : key.equals("TuneIn") ? R.drawable.sourcemanage_sourcehome_006_selected : key.equals("Ximalaya") ? R.drawable.sourcemanage_sourcehome_009_selected : key.equals("spotify") ? R.drawable.sourcemanage_sourcehome_010_selected : key.equals("light_ctrl") ? R.drawable.icon_menu_lightctrl_pressed : key.equals("IHeartRadio") ? R.drawable.sourcemanage_sourcehome_008_selected : key.equals("Qingtingfm") ? R.drawable.sourcemanage_sourcehome_011_selected : key.equals("tfcard") ? R.drawable.sourcemanage_home_004_selected : key.equals("downloaded") ? R.drawable.sourcemanage_home_005_selected : key.equals("QQPlayer") ? R.drawable.sourcemanage_sourcehome_012_selected : key.equals("TiDal") ? R.drawable.sourcemanage_sourcehome_013_selected : key.equals("Rhapsody") ? R.drawable.sourcemanage_sourcehome_016_selected : key.equals("Amazon") ? R.drawable.sourcemanage_sourcehome_023_selected : key.equals("Qobuz") ? R.drawable.sourcemanage_sourcehome_022_selected : key.equals("deezer") ? R.drawable.sourcemanage_sourcehome_024_selected : key.equals("radiode") ? R.drawable.sourcemanage_sourcehome_025_selected : key.equals("baiduvoice") ? R.drawable.sourcemanage_sourcehome_029_selected : -1;
                if (iconRes != -1) {
                    d = WAApplication.instance.getResources().getDrawable(iconRes);
                    // Background drawn behind the highlighted row; each theme branch below tints
                    // or uses it as is.
                    Drawable bgd = WAApplication.instance.getResources().getDrawable(R.drawable.icon_menu_choosed);
                    // The theme flags are tested in a fixed order, and only the first one that is
                    // true decides the styling, even if several are set.
                    if (AppConfig.DARK_MODE) {
                        int codePrimaryColor = ThemeColors.PRIMARY_COLOR;
                        if (d != null) {
                            // The tint helper's result replaces the loaded drawable before
                            // setTint, and setTint is applied only if that result is not null. A
                            // null result leaves the icon bindView set.
                            d = DrawableTintUtil.tint(d);
                            if (d != null) {
                                DrawableCompat.setTint(d, codePrimaryColor);
                            }
                        }
                        if (d != null) {
                            holder.iconView.setImageDrawable(d);
                        }
                        Drawable bgd2 = DrawableTintUtil.tint(bgd);
                        DrawableCompat.setTint(bgd2, ThemeColors.PRIMARY_COLOR);
                        if (bgd2 != null) {
                            view.setBackgroundDrawable(bgd2);
                        }
                        // In dark mode the icon, the background and the title all take
                        // PRIMARY_COLOR.
                        holder.titleView.setTextColor(ThemeColors.PRIMARY_COLOR);
                    } else if (AppConfig.SHOW_NO_TITLE) {
                        int codeColor = ThemeColors.HIGHLIGHT_COLOR;
                        if (d != null) {
                            d = DrawableTintUtil.tint(d);
                            if (d != null) {
                                DrawableCompat.setTint(d, codeColor);
                            }
                        }
                        if (d != null) {
                            holder.iconView.setImageDrawable(d);
                        }
                        Drawable bgd3 = DrawableTintUtil.tint(bgd);
                        DrawableCompat.setTint(bgd3, ThemeColors.HIGHLIGHT_COLOR);
                        if (bgd3 != null) {
                            view.setBackgroundDrawable(bgd3);
                        }
                        // A ColorStateList checks its entries in order and uses the first whose
                        // states all match the view; the empty set matches every state, so it acts
                        // as the fallback. Here the title shows SELECTED_COLOR in the listed state
                        // and HIGHLIGHT_COLOR otherwise.
                        int[] colors = {ThemeColors.SELECTED_COLOR, ThemeColors.HIGHLIGHT_COLOR};
                        int[][] states = {new int[]{16842912}, new int[0]};
                        ColorStateList colorList = new ColorStateList(states, colors);
                        holder.titleView.setTextColor(colorList);
                        // getDimension returns the size already converted to pixels, and that
                        // value is passed straight to setTextSize.
                        holder.titleView.setTextSize(0, this.context.getResources().getDimension(R.dimen.ts_bigger));
                        holder.titleView.setTypeface(Typeface.DEFAULT);
                    } else if (AppConfig.TABLET_LAYOUT) {
                        int codeColor2 = ThemeColors.HIGHLIGHT_COLOR;
                        if (d == null) {
                        	d = null;
                        } else {
                            d = DrawableTintUtil.tint(d);
                            if (d == null) {
                            	d = null;
                            } else {
                                DrawableCompat.setTint(d, codeColor2);
                            }
                        }
                        if (d != null) {
                           holder.iconView.setImageDrawable(d);
                        }
                        int codePrimaryColor2 = ThemeColors.PRIMARY_COLOR;
                        if (bgd != null) {
                            bgd = DrawableTintUtil.tint(bgd);
                            if (bgd != null) {
                                DrawableCompat.setTint(bgd, codePrimaryColor2);
                            }
                        }
                        if (bgd != null) {
                            view.setBackgroundDrawable(bgd);
                        }
                        holder.titleView.setTextColor(ThemeColors.HIGHLIGHT_COLOR);
                    } else {
                        if (d != null) {
                            holder.iconView.setImageDrawable(d);
                        }
                        view.setBackgroundDrawable(bgd);
                        holder.titleView.setTextColor(this.context.getResources().getColor(R.color.menu_choosed));
                    }
                }
            } else {
                // Unselected slide row. It builds the same key table again, plus an
                // add_musice_service entry, so that key is also styled in the branches below.
                String key = item.key;
                int iconRes2 = key.equals("favorite") ? R.drawable.sourcemanage_sourcehome_002_selected : key.equals("music") ? R.drawable.sourcemanage_sourcehome_003_selected : key.equals("search") ? R.drawable.sourcemanage_sourcehome_001_selected : key.equals("douban") ? R.drawable.sourcemanage_sourcehome_007_selected : key.equals("pandora") ? R.drawable.sourcemanage_sourcehome_005_selected : key.equals("TTPod") ? R.drawable.sourcemanage_sourcehome_004_selected : key.equals("TuneIn") ? R.drawable.sourcemanage_sourcehome_006_selected : key.equals("Ximalaya") ? R.drawable.sourcemanage_sourcehome_009_selected : key.equals("spotify") ? R.drawable.sourcemanage_sourcehome_010_selected : key.equals("light_ctrl") ? R.drawable.icon_menu_lightctrl_pressed : key.equals("IHeartRadio") ? R.drawable.sourcemanage_sourcehome_008_selected : key.equals("Qingtingfm") ? R.drawable.sourcemanage_sourcehome_011_selected : key.equals("tfcard") ? R.drawable.sourcemanage_home_004_selected : key.equals("downloaded") ? R.drawable.sourcemanage_home_005_selected : key.equals("QQPlayer") ? R.drawable.sourcemanage_sourcehome_012_selected : key.equals("TiDal") ? R.drawable.sourcemanage_sourcehome_013_selected : key.equals("Rhapsody") ? R.drawable.sourcemanage_sourcehome_016_selected : key.equals("Amazon") ? R.drawable.sourcemanage_sourcehome_023_selected : key.equals("Qobuz") ? R.drawable.sourcemanage_sourcehome_022_selected : key.equals("add_musice_service") ? R.drawable.sourcemanage_sourcehome_017_selected : key.equals("deezer") ? R.drawable.sourcemanage_sourcehome_024_selected : key.equals("radiode") ? R.drawable.sourcemanage_sourcehome_025_selected : key.equals("baiduvoice") ? R.drawable.sourcemanage_sourcehome_029_selected : -1;
                // Dark mode, unselected: matching icons are tinted gray. The background and title
                // are set even when no key matched, which also clears a highlight left on a
                // recycled view.
                if (AppConfig.DARK_MODE) {
                    if (iconRes2 != -1) {
                        if (key.equals("add_musice_service")) {
                            // The add-service icon gets both its default and selected drawable
                            // names, each with its own colour, and the helper combines them into
                            // one icon.
                            Drawable d2 = DrawableTintUtil.tint("sourcemanage_sourcehome_017_default", WAApplication.instance.getResources().getColor(R.color.gray), "sourcemanage_sourcehome_017_selected", ThemeColors.PRIMARY_COLOR);
                            if (d2 != null) {
                                holder.iconView.setImageDrawable(d2);
                            }
                        } else {
                            Drawable d3 = WAApplication.instance.getResources().getDrawable(iconRes2);
                            int codeColor3 = this.context.getResources().getColor(R.color.gray);
                            if (d3 != null) {
                                d3 = DrawableTintUtil.tint(d3);
                                if (d3 != null) {
                                    DrawableCompat.setTint(d3, codeColor3);
                                }
                            }
                            if (d3 != null) {
                                holder.iconView.setImageDrawable(d3);
                            }
                        }
                    }
                    // Resets the background to the shared selector resource, which replaces the
                    // tinted background that a previously selected recycled row may still have.
                    view.setBackgroundResource(R.drawable.select_icon_menu_choosed);
                    holder.titleView.setTextColor(this.context.getResources().getColor(R.color.gray));
                } else if (AppConfig.SHOW_NO_TITLE) {
                    // In this theme the title colour, size and typeface change only when the key
                    // matched; otherwise the row keeps the title styling it had before.
                    if (iconRes2 != -1) {
                        if (key.equals("add_musice_service")) {
                            Drawable d4 = DrawableTintUtil.tint("sourcemanage_sourcehome_017_default", ThemeColors.SELECTED_COLOR, "sourcemanage_sourcehome_017_selected", ThemeColors.HIGHLIGHT_COLOR);
                            if (d4 != null) {
                                holder.iconView.setImageDrawable(d4);
                            }
                            int[] colors2 = {ThemeColors.HIGHLIGHT_COLOR, ThemeColors.SELECTED_COLOR};
                            // As above, the first state set wins over the empty fallback, giving
                            // HIGHLIGHT_COLOR in that state and SELECTED_COLOR otherwise.
                            int[][] states2 = {new int[]{16842919}, new int[0]};
                            ColorStateList colorList2 = new ColorStateList(states2, colors2);
                            holder.titleView.setTextColor(colorList2);
                        } else {
                            Drawable d5 = WAApplication.instance.getResources().getDrawable(iconRes2);
                            int codeColor4 = ThemeColors.SELECTED_COLOR;
                            if (d5 != null) {
                                d5 = DrawableTintUtil.tint(d5);
                                if (d5 != null) {
                                    DrawableCompat.setTint(d5, codeColor4);
                                }
                            }
                            if (d5 != null) {
                                holder.iconView.setImageDrawable(d5);
                            }
                            holder.titleView.setTextColor(ThemeColors.SELECTED_COLOR);
                        }
                        // Both the add-service case and the other keys get the larger text size
                        // and the default typeface.
                        holder.titleView.setTextSize(0, this.context.getResources().getDimension(R.dimen.ts_bigger));
                        holder.titleView.setTypeface(Typeface.DEFAULT);
                    }
                    // The background is reset whether or not the key matched.
                    view.setBackgroundResource(R.drawable.select_icon_menu_choosed);
                } else if (AppConfig.TABLET_LAYOUT) {
                    // Tablet look, unselected: every change, including the background reset,
                    // happens only when the key matched, so unmatched rows keep whatever a
                    // recycled view last showed.
                    if (iconRes2 != -1) {
                        Drawable d6 = WAApplication.instance.getResources().getDrawable(iconRes2);
                        int codePrimaryColor3 = ThemeColors.PRIMARY_COLOR;
                        if (d6 != null) {
                            d6 = DrawableTintUtil.tint(d6);
                            if (d6 != null) {
                                DrawableCompat.setTint(d6, codePrimaryColor3);
                            }
                        }
                        // Also checks iconView itself, the only branch that does, before setting
                        // the drawable.
                        if (d6 != null && holder.iconView != null) {
                            holder.iconView.setImageDrawable(d6);
                        }
                        view.setBackgroundResource(R.drawable.select_icon_menu_choosed);
                        holder.titleView.setTextColor(ThemeColors.TEXT_COLOR);
                    }
                } else {
                    // Default look: the item's own icon, the selector background and the
                    // menu_choosed_none title colour.
                    holder.iconView.setImageResource(item.iconRes);
                    view.setBackgroundResource(R.drawable.select_icon_menu_choosed);
                    holder.titleView.setTextColor(this.context.getResources().getColor(R.color.menu_choosed_none));
                }
            }
        } else if (item.type == MenuItemType.SWITCH_MODE) {
            if (convertView == null) {
                holder = new MenuRowHolder(this);
                view = LayoutInflater.from(this.context).inflate(R.layout.item_menu_slide_switchmode, null);
                holder.iconView = (ImageView) view.findViewById(R.id.vicon);
                holder.titleView = (TextView) view.findViewById(R.id.vtitle);
                holder.secondIconView = (ImageView) view.findViewById(R.id.vswitchmode);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (MenuRowHolder) view.getTag();
            }
            // Defaults first; the play-mode styling below then overrides the icon and title
            // colour.
            bindView(holder, item);
            // The current play-mode id is read fresh each time a row is built, so rows follow mode
            // changes whenever the list redraws them.
            int curplm = PlmManager.EventBus.getInstance().getCurrentPlm().getId();
            String key = item.key;
            // Play mode id and highlighted icon for this item's key
            int iconRes3 = 0;
            // Stays -1 with iconRes3 at 0 when the key is none of the listed ones; for example,
            // "plm_bluetooth" sets plm to 2 and uses icon_menu_bt_p.
            int plm = -1;
            if (key.equals("plm_line-in")) {
                iconRes3 = R.drawable.icon_menu_interf_bp;
                plm = 1;
            } else if (key.equals("plm_radio")) {
                iconRes3 = R.drawable.sourcemanage_sourcehome_radio_selected;
                plm = 7;
            } else if (key.equals("plm_line-in2")) {
                iconRes3 = R.drawable.sourcemanage_sourcehome_linein2_selected;
                plm = 8;
            } else if (key.equals("plm_bluetooth")) {
                iconRes3 = R.drawable.icon_menu_bt_p;
                plm = 2;
            } else if (key.equals("plm_udisk")) {
                iconRes3 = R.drawable.icon_menu_usb_p;
                plm = 3;
            } else if (key.equals("plm_tfcard")) {
                iconRes3 = R.drawable.icon_menu_tf_pressed;
                plm = 5;
            } else if (key.equals("plm_optical")) {
                iconRes3 = R.drawable.icon_menu_interf_ap;
                plm = 4;
            }
            // Declared ahead of the branches, but only the unknown-mode branch assigns it.
            Drawable d7 = null;
            // -1: the current play mode is unknown
            if (curplm == -1) {
                Log.i("MENU-UI", "curplm == unknownPlm");
                // Transparent colour for the background's plain state; the second colour below
                // tints its highlighted state.
                int transparent = WAApplication.instance.getResources().getColor(R.color.transparent);
                // Colour for the background's highlighted state. The SHOW_NO_TITLE branch replaces
                // it with HIGHLIGHT_COLOR before the background is built after the branches.
                int codePrimaryColor4 = ThemeColors.PRIMARY_COLOR;
                if (AppConfig.DARK_MODE) {
                    // An iconRes3 of 0 means the key matched no play mode, so bindView's icon is
                    // kept.
                    if (iconRes3 != 0) {
                        d7 = WAApplication.instance.getResources().getDrawable(iconRes3);
                        int codeSecondaryColor = this.context.getResources().getColor(R.color.gray);
                        if (d7 != null) {
                            d7 = DrawableTintUtil.tint(d7);
                            if (d7 != null) {
                                DrawableCompat.setTint(d7, codeSecondaryColor);
                            }
                        }
                        if (d7 != null) {
                            holder.iconView.setImageDrawable(d7);
                        }
                    }
                    holder.titleView.setTextColor(this.context.getResources().getColor(R.color.gray));
                    holder.titleView.setTypeface(Typeface.DEFAULT);
                } else if (AppConfig.SHOW_NO_TITLE) {
                    codePrimaryColor4 = ThemeColors.HIGHLIGHT_COLOR;
                    if (iconRes3 != 0) {
                        d7 = WAApplication.instance.getResources().getDrawable(iconRes3);
                        int codeColor5 = ThemeColors.SELECTED_COLOR;
                        if (d7 != null) {
                            d7 = DrawableTintUtil.tint(d7);
                            if (d7 != null) {
                                DrawableCompat.setTint(d7, codeColor5);
                            }
                        }
                        if (d7 != null) {
                            holder.iconView.setImageDrawable(d7);
                        }
                    }
                    holder.titleView.setTextColor(ThemeColors.SELECTED_COLOR);
                    holder.titleView.setTextSize(0, this.context.getResources().getDimension(R.dimen.ts_bigger));
                    holder.titleView.setTypeface(Typeface.DEFAULT);
                } else if (AppConfig.TABLET_LAYOUT) {
                    if (iconRes3 != 0) {
                        Drawable d8 = WAApplication.instance.getResources().getDrawable(iconRes3);
                        int codeColor6 = ThemeColors.HIGHLIGHT_COLOR;
                        if (d8 != null) {
                            d8 = DrawableTintUtil.tint(d8);
                            if (d8 != null) {
                                DrawableCompat.setTint(d8, codeColor6);
                            }
                        }
                        if (d8 != null) {
                            holder.iconView.setImageDrawable(d8);
                        }
                    }
                    holder.titleView.setTextColor(ThemeColors.TEXT_COLOR);
                } else {
                    // The default look falls back to the item's own icon, since no mode is active.
                    holder.iconView.setImageResource(item.iconRes);
                    holder.titleView.setTextColor(this.context.getResources().getColor(R.color.menu_choosed_none));
                }
                // Built for every theme from two named drawables, the transparent plain one and
                // the highlighted one tinted with the chosen colour.
                view.setBackground(DrawableTintUtil.tint("icon_menu_choosed_none", transparent, "icon_menu_choosed", codePrimaryColor4));
                // INVISIBLE hides the check mark but keeps its space, so titles line up across
                // rows; this also clears a mark left on a recycled view.
                holder.secondIconView.setVisibility(View.INVISIBLE);
            } else if (curplm == plm) {
                Log.i("MENU-UI", "curplm == plm");
                int transparent2 = WAApplication.instance.getResources().getColor(R.color.transparent);
                int codePrimaryColor5 = ThemeColors.PRIMARY_COLOR;
                if (AppConfig.DARK_MODE) {
                    if (iconRes3 != 0) {
                        Drawable d9 = WAApplication.instance.getResources().getDrawable(iconRes3);
                        int codePrimaryColor6 = ThemeColors.PRIMARY_COLOR;
                        if (d9 != null) {
                            d9 = DrawableTintUtil.tint(d9);
                            if (d9 != null) {
                                DrawableCompat.setTint(d9, codePrimaryColor6);
                            }
                        }
                        if (d9 != null) {
                            holder.iconView.setImageDrawable(d9);
                        }
                    }
                    holder.titleView.setTextColor(ThemeColors.HIGHLIGHT_COLOR);
                    // The check mark is tinted to match the theme before it is placed in the
                    // second icon view.
                    Drawable d10 = WAApplication.instance.getResources().getDrawable(R.drawable.icon_menu_plm_checked);
                    if (d10 != null) {
                        d10 = DrawableTintUtil.tint(d10);
                        if (d10 != null) {
                            DrawableCompat.setTint(d10, ThemeColors.PRIMARY_COLOR);
                        }
                    }
                    if (d10 != null) {
                        holder.secondIconView.setImageDrawable(d10);
                    }
                } else if (AppConfig.SHOW_NO_TITLE) {
                    codePrimaryColor5 = ThemeColors.HIGHLIGHT_COLOR;
                    if (iconRes3 != 0) {
                        Drawable d11 = WAApplication.instance.getResources().getDrawable(iconRes3);
                        int codeColor7 = ThemeColors.HIGHLIGHT_COLOR;
                        if (d11 != null) {
                            d11 = DrawableTintUtil.tint(d11);
                            if (d11 != null) {
                                DrawableCompat.setTint(d11, codeColor7);
                            }
                        }
                        if (d11 != null) {
                            holder.iconView.setImageDrawable(d11);
                        }
                    }
                    holder.titleView.setTextColor(ThemeColors.HIGHLIGHT_COLOR);
                    holder.titleView.setTextSize(0, this.context.getResources().getDimension(R.dimen.ts_bigger));
                    holder.titleView.setTypeface(Typeface.DEFAULT);
                    Drawable d12 = WAApplication.instance.getResources().getDrawable(R.drawable.icon_menu_plm_checked);
                    if (d12 != null) {
                        d12 = DrawableTintUtil.tint(d12);
                        if (d12 != null) {
                            DrawableCompat.setTint(d12, ThemeColors.HIGHLIGHT_COLOR);
                        }
                    }
                    if (d12 != null) {
                        holder.secondIconView.setImageDrawable(d12);
                    }
                } else if (AppConfig.TABLET_LAYOUT) {
                    if (iconRes3 != 0) {
                        Drawable d13 = WAApplication.instance.getResources().getDrawable(iconRes3);
                        int codePrimaryColor7 = ThemeColors.PRIMARY_COLOR;
                        if (d13 != null) {
                            d13 = DrawableTintUtil.tint(d13);
                            if (d13 != null) {
                                DrawableCompat.setTint(d13, codePrimaryColor7);
                            }
                        }
                        if (d13 != null) {
                            holder.iconView.setImageDrawable(d13);
                        }
                    }
                    holder.titleView.setTextColor(ThemeColors.PRIMARY_COLOR);
                    Drawable d14 = WAApplication.instance.getResources().getDrawable(R.drawable.icon_menu_plm_checked);
                    if (d14 != null) {
                        d14 = DrawableTintUtil.tint(d14);
                        if (d14 != null) {
                            DrawableCompat.setTint(d14, ThemeColors.PRIMARY_COLOR);
                        }
                    }
                    if (d14 != null) {
                        holder.secondIconView.setImageDrawable(d14);
                    }
                } else {
                    // The default look uses the highlighted icon directly, with no tint; as noted
                    // above, iconRes3 cannot be 0 here.
                    holder.iconView.setImageResource(iconRes3);
                    holder.titleView.setTextColor(this.context.getResources().getColor(R.color.menu_choosed));
                }
                // Same two-state background as the unknown-mode case, with the colour chosen by
                // the theme branch.
                view.setBackground(DrawableTintUtil.tint("icon_menu_choosed_none", transparent2, "icon_menu_choosed", codePrimaryColor5));
                // Only the active-mode row shows its check mark.
                holder.secondIconView.setVisibility(View.VISIBLE);
            } else {
                Log.i("MENU-UI", "other playmode item");
                int transparent3 = WAApplication.instance.getResources().getColor(R.color.transparent);
                int codePrimaryColor8 = ThemeColors.PRIMARY_COLOR;
                if (AppConfig.DARK_MODE) {
                    if (iconRes3 != 0) {
                        Drawable d15 = WAApplication.instance.getResources().getDrawable(iconRes3);
                        int codeColor8 = this.context.getResources().getColor(R.color.gray);
                        if (d15 != null) {
                            d15 = DrawableTintUtil.tint(d15);
                            if (d15 != null) {
                                DrawableCompat.setTint(d15, codeColor8);
                            }
                        }
                        if (d15 != null) {
                            holder.iconView.setImageDrawable(d15);
                        }
                    }
                    // Dark mode shows inactive modes with gray icons and titles.
                    holder.titleView.setTextColor(this.context.getResources().getColor(R.color.gray));
                } else if (AppConfig.SHOW_NO_TITLE) {
                    codePrimaryColor8 = ThemeColors.HIGHLIGHT_COLOR;
                    if (iconRes3 != 0) {
                        Drawable d16 = WAApplication.instance.getResources().getDrawable(iconRes3);
                        int codeColor10 = ThemeColors.SELECTED_COLOR;
                        if (d16 != null) {
                            d16 = DrawableTintUtil.tint(d16);
                            if (d16 != null) {
                                DrawableCompat.setTint(d16, codeColor10);
                            }
                        }
                        if (d16 != null) {
                            holder.iconView.setImageDrawable(d16);
                        }
                    }
                    holder.titleView.setTextColor(ThemeColors.SELECTED_COLOR);
                    holder.titleView.setTextSize(0, this.context.getResources().getDimension(R.dimen.ts_bigger));
                    holder.titleView.setTypeface(Typeface.DEFAULT);
                } else if (AppConfig.TABLET_LAYOUT) {
                    if (iconRes3 != 0) {
                        Drawable d17 = WAApplication.instance.getResources().getDrawable(iconRes3);
                        int codeColor9 = ThemeColors.HIGHLIGHT_COLOR;
                        if (d17 != null) {
                            d17 = DrawableTintUtil.tint(d17);
                            if (d17 != null) {
                                DrawableCompat.setTint(d17, codeColor9);
                            }
                        }
                        if (d17 != null) {
                            holder.iconView.setImageDrawable(d17);
                        }
                    }
                    holder.titleView.setTextColor(ThemeColors.TEXT_COLOR);
                } else {
                    // The default look falls back to the item's own icon for inactive modes.
                    holder.iconView.setImageResource(item.iconRes);
                    holder.titleView.setTextColor(this.context.getResources().getColor(R.color.menu_choosed_none));
                }
                // Every inactive row gets the same two-state background, with a hidden check mark.
                view.setBackground(DrawableTintUtil.tint("icon_menu_choosed_none", transparent3, "icon_menu_choosed", codePrimaryColor8));
                holder.secondIconView.setVisibility(View.INVISIBLE);
            }
        } else if (item.type == MenuItemType.SEPARATOR) {
            // Separators and sections share one layout and one builder; the difference between
            // them is only in isEnabled.
            view = getSeparatorView(item, convertView);
        } else if (item.type == MenuItemType.SECTION) {
            view = getSeparatorView(item, convertView);
        } else {
            // Any other type yields a null view.
            view = null;
        }
        return view;
    }

    /**
     * Writes the item's default icon and title into whichever holder views exist; a holder without
     * icon or title views is skipped.
     */
    private void bindView(MenuRowHolder holder, MenuItem menuItem) {
        if (holder.iconView != null) {
            holder.iconView.setImageResource(menuItem.iconRes);
        }
        if (holder.titleView != null) {
            // When SHOW_NO_TITLE is set and the title equals the plm_support_switch_linein string,
            // devices whose name starts with the listed prefix get an alternative string. A
            // missing current device keeps the item's own title.
            if (AppConfig.SHOW_NO_TITLE && menuItem.title.equals(this.context.getResources().getString(R.string.plm_support_switch_linein))) {
                DeviceInfo curDevice = WAApplication.instance.currentDevice;
                if (curDevice == null || !curDevice.name.startsWith("Zolo_Halo")) {
                    holder.titleView.setText(menuItem.title);
                } else {
                    holder.titleView.setText(this.context.getResources().getString(R.string.zolo_plm_support_switch_linein));
                }
            } else {
                holder.titleView.setText(menuItem.title);
            }
        }
    }

    /**
     * Returns -1 while no slide row is highlighted.
     */
    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    /**
     * Only stores the index; rows already on screen change only when getView runs for them again.
     */
    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show up in getCount and
     * getView.
     */
    public final void setItems(List<MenuItem> items) {
        this.items = items;
    }

    /**
     * Throws if setItems has not been called, because items is still null.
     */
    @Override
    public final int getCount() {
        return this.items.size();
    }

    /**
     * Returns the position boxed as an Integer, not the MenuItem, so callers must look the item up
     * in their own list.
     */
    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * Shifts the item type down by one to give ListView its zero-based view type; for example, a
     * type of 1 becomes 0. ListView needs each result to be at least 0 and below getViewTypeCount.
     */
    @Override
    public final int getItemViewType(int position) {
        return this.items.get(position).type - 1;
    }

    /**
     * The count of types ListView keeps separate recycle pools for, which lets getView reuse a
     * convertView only for rows of the same type.
     */
    @Override
    public final int getViewTypeCount() {
        return MenuItemType.values().length;
    }

    /**
     * Only SEPARATOR rows are disabled; SECTION rows share their layout but stay enabled through
     * the base class. When items is null, the base class answer is returned.
     */
    @Override
    public final boolean isEnabled(int position) {
        if (this.items == null || this.items.get(position).type != MenuItemType.SEPARATOR) {
            return super.isEnabled(position);
        }
        return false;
    }
}
