/*
 * Shows a list of alias names, each with a radio button, and marks the chosen name in a
 * name-to-Boolean map. getView binds a recycled row from three things: the name at that position,
 * its checkedMap entry, and whether it appears in disabledItems. The first row never shows a
 * button. A tap on a row's button goes through AliasItemClickListener into selectItem. That call
 * either reports a disabled name, or rewrites checkedMap, redraws the list and reports the new
 * name to the select listener. Callers fill items and checkedMap through the setters before the
 * list is shown.
 */
package com.galsaza.adapter;

import config.AppConfig;
import config.ThemeColors;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galsaza.resources.DrawableTintUtil;
import com.galsaza.KaYo.R;
import com.galsaza.utils.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public final class AliasListAdapter extends BaseAdapter {
   /**
    * Names whose buttons are shown disabled and blank, matched with equals against items. This may
    * be null, since both getView and selectItem check for it.
    */
   List<String> disabledItems;
   AliasSelectListener selectListener;
   Vector<String> items;
   /**
    * Checked state per name. getView unboxes the entry for every row after the first, so each such
    * name needs a key here or binding throws NullPointerException.
    */
   Map<String, Boolean> checkedMap;
   Context context;
   /**
    * Read only when neither DARK_THEME nor SHOW_NO_TITLE is set. True picks white text and false
    * picks black.
    */
   private boolean darkTheme;
   int checkedDrawableRes;
   int uncheckedDrawableRes;
   final int unselectedRes;


   public final View getView(int position, View convertView, ViewGroup parent) {
      Drawable tinted = null;
      String name = (String)this.items.get(position);
      AliasViewHolder holder;
      if(convertView == null) {
         convertView = LayoutInflater.from(this.context).inflate(R.layout.item_add_alias_new, (ViewGroup)null);
         holder = new AliasViewHolder(this);
         holder.nameText = (TextView) convertView.findViewById(R.id.vdevalias);
         holder.radioButton = (RadioButton) convertView.findViewById(R.id.vdevalias_select);
         holder.root = convertView;
         convertView.setTag(holder);
         ViewUtil.applyStyle((ViewGroup)convertView);
      } else {
         holder = (AliasViewHolder)convertView.getTag();
      }

      holder.nameText.setText(name);
      // Styling precedence: DARK_THEME wins over SHOW_NO_TITLE, and the darkTheme field matters
      // only when both flags are off.
      if(AppConfig.DARK_THEME) {
          holder.root.setBackgroundColor(ThemeColors.BACKGROUND_HIGHLIGHT);
          holder.nameText.setTextColor(ThemeColors.TEXT_PRIMARY);
      } else if(AppConfig.SHOW_NO_TITLE) {
           holder.root.setBackgroundColor(0);
           holder.nameText.setTextColor(ThemeColors.TEXT_MUTED);
           holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.ts_bigger));
      } else {
         holder.root.setBackgroundColor(0);
         holder.nameText.setTextColor(this.context.getResources().getColor(this.darkTheme ? R.color.white : R.color.black));
      }

      // Row 0 has its button hidden and gets no click listener, so a tap can never select it.
      if(position == 0) {
         holder.radioButton.setButtonDrawable(null);
         holder.radioButton.setVisibility(View.INVISIBLE);
      } else {
          // Visibility and enabled state are reset here because a recycled view may come from row
          // 0 or from a disabled row.
          holder.radioButton.setVisibility(View.VISIBLE);
          holder.radioButton.setEnabled(true);
         // Disabled names get a blank button drawable and a disabled button.
         if(this.disabledItems != null) {
            for(int index = 0; index < this.disabledItems.size(); ++index) {
               String disabledName = (String)this.disabledItems.get(index);
               if(((String)this.items.get(position)).equals(disabledName)) {
                   holder.radioButton.setEnabled(false);
                   holder.radioButton.setButtonDrawable(new ColorDrawable());
                  break;
               }
            }
         }

         // For a disabled name that is also checked, the tinted drawable set below replaces the
         // blank one set in the loop above.
         boolean checked = ((Boolean)this.checkedMap.get(name)).booleanValue();
         holder.radioButton.setChecked(checked);
         if(checked) {
            Drawable checkedDrawable = this.context.getResources().getDrawable(this.checkedDrawableRes);
            // Both branches wrap the checked drawable and tint it with TINT_COLOR. tinted stays
            // null when the resource or the wrap gives null, and then the button keeps whatever
            // drawable it already had.
            if(AppConfig.SHOW_NO_TITLE) {
               if(checkedDrawable != null) {
                  tinted = DrawableTintUtil.wrap(checkedDrawable);
                  if(tinted != null) {
                     DrawableCompat.setTint(tinted, ThemeColors.TINT_COLOR);
                  }
               }
            } else {
               if(checkedDrawable != null) {
                  Drawable wrapped = DrawableTintUtil.wrap(checkedDrawable);
                  if(wrapped != null) {
                     DrawableCompat.setTint(wrapped, ThemeColors.TINT_COLOR);
                     tinted = wrapped;
                  }
               }
            }

            if(tinted != null) {
                holder.radioButton.setButtonDrawable(tinted);
            }

            // setButtonTintList exists only from API 21 on, hence the version check.
            if(AppConfig.DARK_THEME && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.radioButton.setButtonTintList(DrawableTintUtil.createColorStateList(ThemeColors.TEXT_CHECKED, ThemeColors.TEXT_MUTED));
            }
         } else {
             // Unchecked rows show no button graphic, because an empty ColorDrawable replaces it.
             holder.radioButton.setButtonDrawable(new ColorDrawable());
         }

          // A new listener on each bind captures this row's position and replaces any listener
          // left on a recycled view.
          holder.radioButton.setOnClickListener(new AliasItemClickListener(this, position));
      }

      return convertView;
   }

   public AliasListAdapter(Context context) {
      this.items = new Vector<String>();
      this.disabledItems = new ArrayList<String>();
      this.checkedMap = new HashMap<String, Boolean>();
      this.darkTheme = false;
      this.checkedDrawableRes = R.drawable.devicemanage_devicerename_003;
      this.uncheckedDrawableRes = R.drawable.devicemanage_devicerename_002_default;
      this.unselectedRes = R.drawable.devicemanage_devicerename_002;
      this.context = context;
      // This second assignment leaves checkedDrawableRes as global_choice_an.
      this.checkedDrawableRes = R.drawable.global_choice_an;

   }

   public final int getCount() {
      return this.items.size();
   }

   /**
    * Returns the boxed position, not the name; getItems gives the names.
    */
   public final Object getItem(int position) {
      return Integer.valueOf(position);
   }

   /**
    * Returns the live vector, so changes made through it show only after notifyDataSetChanged.
    */
   public final List<String> getItems() {
      return this.items;
   }

   public final long getItemId(int position) {
      return (long)position;
   }

   /**
    * A disabled name only triggers onCurrentItemClick and returns, leaving checkedMap as it was.
    * Otherwise the first min(checkedMap.size(), items.size()) names are set false, then the chosen
    * one true. Example: items A, B, C with three map entries and position 2 give A and B false, C
    * true, a redraw and onItemSelected("C"). With no disabled names, a position past the end
    * clears those entries without a redraw or callback.
    */
   public final void selectItem(int position) {
      if(this.disabledItems != null) {
         for(int index = 0; index < this.disabledItems.size(); ++index) {
            String disabledName = (String)this.disabledItems.get(index);
            if(((String)this.items.get(position)).equals(disabledName)) {
               if(this.selectListener != null) {
                  this.selectListener.onCurrentItemClick();
               }

               return;
            }
         }
      }

       for (int i = 0; i < checkedMap.size(); i++) {
           if (i < items.size()) {
               checkedMap.put(items.get(i), false);
           }
       }
       if (position < items.size()) {
           String selected = items.get(position);
           checkedMap.put(selected, true);
           notifyDataSetChanged();
           if (selectListener != null) {
               selectListener.onItemSelected(selected);
           }
       }
   }

   public final void setSelectListener(AliasSelectListener listener) {
      this.selectListener = listener;
   }

   public final void setDisabledItems(List<String> disabledItems) {
      this.disabledItems = disabledItems;
   }

   /**
    * Keeps the given map itself. selectItem writes into it, so the caller's map sees selection
    * changes.
    */
   public final void setCheckedMap(Map<String, Boolean> checkedMap) {
      this.checkedMap = checkedMap;
   }

   public final void setItems(Vector<String> items) {
      this.items = items;
   }

   /**
    * Does not redraw; the new value takes effect on the next getView.
    */
   public final void setDarkTheme(boolean darkTheme) {
      this.darkTheme = darkTheme;
   }
   
   public final Map<String, Boolean> getCheckedMap() {
       return this.checkedMap;
   }
}
