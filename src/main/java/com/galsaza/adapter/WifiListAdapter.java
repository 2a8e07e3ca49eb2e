/*
 * Lists scanned Wi-Fi access points. Each row shows a signal icon picked from four level bands, an
 * open or locked variant, and a checkmark for the chosen network. The USE_NEW_UI, SHOW_NO_TITLE
 * and DARK_THEME flags decide the layout and icons; under USE_NEW_UI the level and lock icons are
 * set in applyLevelIcon. A row counts as chosen either by SSID, compared with selectedSsid, or by
 * index, compared with selectedPosition. The active theme decides which of the two controls the
 * checkmark. Callers set the list and the selection through setters, which do not redraw.
 */
package com.galsaza.adapter;

import config.AppConfig;
import config.AppFlags;
import config.ThemeColors;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsaza.resources.DrawableLoader;
import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.ApInfo;
import com.galsaza.utils.DeviceNameUtils;

import java.util.ArrayList;
import java.util.List;

public final class WifiListAdapter extends BaseAdapter {

   List<ApInfo> wifiList;
   Context context;
   /**
    * Matched against each row's SSID, with both sides passed through DeviceNameUtils.displayName
    * and WAApplication.stripQuotes.
    */
   String selectedSsid;
   /**
    * Index of the highlighted row. The start value, -1, matches no row.
    */
   private int selectedPosition;


   public final View getView(int position, View convertView, ViewGroup parent) {
      WifiViewHolder holder;
      if(convertView == null) {
         holder = new WifiViewHolder(this);
         // SHOW_NO_TITLE overrides the layout picked from USE_NEW_UI.
         int layoutRes = AppFlags.USE_NEW_UI ? R.layout.item_wifi_config_new_ui : R.layout.item_wifi_config_new ;
         if(AppConfig.SHOW_NO_TITLE) {
            layoutRes = R.layout.item_wifi_config_zolo;
         }

         convertView = LayoutInflater.from(this.context).inflate(layoutRes, (ViewGroup)null);
         holder.levelIcon = (ImageView) convertView.findViewById(R.id.wifi_level);
         holder.nameText = (TextView) convertView.findViewById(R.id.wifi_name);
         holder.checkedIcon = (ImageView) convertView.findViewById(R.id.wifi_checked);
         holder.checkedIcon.setImageResource(R.drawable.icon_wifi_check);
         if(AppFlags.USE_NEW_UI) {
            // The lock icon is looked up only for USE_NEW_UI, the same flag under which
            // applyLevelIcon is called.
            holder.lockIcon = (ImageView) convertView.findViewById(R.id.iv_lock);
         }

         convertView.setTag(holder);
      } else {
         holder = (WifiViewHolder)convertView.getTag();
      }

      holder.nameText.setTextColor(ThemeColors.TEXT_MUTED);
      ApInfo item = (ApInfo)this.wifiList.get(position);
      // auth "NONE" selects open-network icons, and any other value selects lock icons. Levels
      // fall into four bands: below 25, below 60, below 90, and the rest; level 59 gives
      // icon_wifi_open_2 or icon_wifi_lock_2.
      if(item.auth.equals("NONE")) {
         if(AppFlags.USE_NEW_UI) {
            this.applyLevelIcon(item, holder, position);
         } else if(item.level < 25) {
            holder.levelIcon.setBackgroundResource(R.drawable.icon_wifi_open_1);
         } else if(item.level < 60) {
            holder.levelIcon.setBackgroundResource(R.drawable.icon_wifi_open_2);
         } else if(item.level < 90) {
            holder.levelIcon.setBackgroundResource(R.drawable.icon_wifi_open_3);
         } else {
            holder.levelIcon.setBackgroundResource(R.drawable.icon_wifi_open_4);
         }
      } else if(AppFlags.USE_NEW_UI) {
         this.applyLevelIcon(item, holder, position);
      } else if(item.level < 25) {
         holder.levelIcon.setBackgroundResource(R.drawable.icon_wifi_lock_1);
      } else if(item.level < 60) {
         holder.levelIcon.setBackgroundResource(R.drawable.icon_wifi_lock_2);
      } else if(item.level < 90) {
         holder.levelIcon.setBackgroundResource(R.drawable.icon_wifi_lock_3);
      } else {
         holder.levelIcon.setBackgroundResource(R.drawable.icon_wifi_lock_4);
      }

      holder.nameText.setText(DeviceNameUtils.displayName(item.ssid));
      holder.levelIcon.setVisibility(View.VISIBLE);
      // The checkmark is hidden first and shown only on an SSID match, so recycled rows don't keep
      // a stale mark.
      holder.checkedIcon.setVisibility(View.INVISIBLE);
      String selectedName = DeviceNameUtils.displayName(this.selectedSsid);
      String itemName = DeviceNameUtils.displayName(item.ssid);
      if(WAApplication.stripQuotes(selectedName).equals(WAApplication.stripQuotes(itemName))) {
         holder.checkedIcon.setVisibility(View.VISIBLE);
      }

      // Under SHOW_NO_TITLE the selected row also swaps in checked icon variants loaded by name.
      // This runs after applyLevelIcon reset the lock background, so only the selected row ends up
      // with the checked lock.
      if(AppConfig.SHOW_NO_TITLE) {
         if(position == this.selectedPosition) {
            holder.nameText.setTextColor(ThemeColors.TEXT_CHECKED);
            Drawable dra = DrawableLoader.loadDrawable("icon_wifi_check_checked");
            holder.checkedIcon.setImageDrawable(dra);
            if(holder.lockIcon != null) {
               dra = DrawableLoader.loadDrawable("deviceaddflow_selectwifi_011_an_checked");
               holder.lockIcon.setBackground(dra);
            }
         } else {
            holder.nameText.setTextColor(ThemeColors.TEXT_PRIMARY);
            holder.checkedIcon.setImageResource(R.drawable.icon_wifi_check_pressed);
            if(holder.lockIcon != null) {
               holder.lockIcon.setBackgroundResource(R.drawable.deviceaddflow_selectwifi_011_an);
            }
         }
      } else if(AppConfig.DARK_THEME) {
         // DARK_THEME changes only the text color, and the SSID match alone decides the checkmark.
         if(position == this.selectedPosition) {
            holder.nameText.setTextColor(this.context.getResources().getColor(R.color.white));
         } else {
            holder.nameText.setTextColor(ThemeColors.TEXT_MUTED);
         }
      } else if(position == this.selectedPosition) {
         // Default theme: the checkmark follows selectedPosition and overrides the SSID match
         // above, so while selectedPosition is -1 no row shows it.
         holder.nameText.setTextColor(this.context.getResources().getColor(R.color.white));
         holder.checkedIcon.setVisibility(View.VISIBLE);
      } else {
         holder.nameText.setTextColor(ThemeColors.TEXT_PRIMARY);
         holder.checkedIcon.setVisibility(View.INVISIBLE);
      }

      return convertView;
   }

   /**
    * Sets the new-UI lock and level icons. The lock shows unless auth is NONE and starts from its
    * unchecked background. The level maps to four drawables using the same bands as the older
    * icons; level 95 gives deviceaddflow_selectwifi_012_an. For the selected row under
    * SHOW_NO_TITLE, the checked variant is loaded by name instead, and if that load returns null
    * the level icon keeps its previous background.
    */
   private void applyLevelIcon(ApInfo apInfo, WifiViewHolder holder, int position) {
      int levelRes = -1;
      if (apInfo.auth.equals("NONE")) {
         holder.lockIcon.setVisibility(View.GONE);
      } else {
         holder.lockIcon.setVisibility(View.VISIBLE);
      }

      if (holder.lockIcon != null) {
         holder.lockIcon.setBackgroundResource(R.drawable.deviceaddflow_selectwifi_011_an);
      }
      if (apInfo.level < 25) {
         levelRes = R.drawable.deviceaddflow_selectwifi_015_an;
      } else if (apInfo.level < 60) {
         levelRes = R.drawable.deviceaddflow_selectwifi_014_an;
      } else if (apInfo.level < 90) {
         levelRes = R.drawable.deviceaddflow_selectwifi_013_an;
      } else {
         levelRes = R.drawable.deviceaddflow_selectwifi_012_an;
      }

      if (AppConfig.SHOW_NO_TITLE && position == this.selectedPosition) {
         Drawable drawable;
         if (apInfo.level < 25) {
            drawable = DrawableLoader.loadDrawable("deviceaddflow_selectwifi_015_an_checked");
         } else if (apInfo.level < 60) {
            drawable = DrawableLoader.loadDrawable("deviceaddflow_selectwifi_014_an_checked");
         } else if (apInfo.level < 90) {
            drawable = DrawableLoader.loadDrawable("deviceaddflow_selectwifi_013_an_checked");
         } else {
            drawable = DrawableLoader.loadDrawable("deviceaddflow_selectwifi_012_an_checked");
         }
         if (drawable != null) {
            holder.levelIcon.setBackground(drawable);
         }

      } else if (levelRes != -1) {
         holder.levelIcon.setBackgroundResource(levelRes);
      }
   }

   public WifiListAdapter(Context context) {
      this.selectedSsid = null;
      this.wifiList = new ArrayList<ApInfo>();
      this.selectedPosition = -1;
      this.context = context;
   }

   public final int getCount() {
      return this.wifiList.size();
   }

   /**
    * Unlike the other adapters here, returns the ApInfo itself rather than the position.
    */
   public final Object getItem(int position) {
      return this.wifiList.get(position);
   }

   public final long getItemId(int position) {
      return (long)position;
   }

   public final List<ApInfo> getWifiList() {
      return this.wifiList;
   }

   /**
    * Rows change only on their next bind; no redraw is triggered here.
    */
   public final void setSelectedPosition(int position) {
      this.selectedPosition = position;
   }

   public final void setSelectedSsid(String ssid) {
      this.selectedSsid = ssid;
   }

   /**
    * Keeps the list itself. getCount calls size on it directly, so it must not be null.
    */
   public final void setWifiList(List<ApInfo> wifiList) {
      this.wifiList = wifiList;
   }
}
