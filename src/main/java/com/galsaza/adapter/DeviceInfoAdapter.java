/*
 * Binds a list of CoverItem rows to views for a device information screen, choosing one of three
 * row layouts by item type, then setting colours, hiding or showing parts, and attaching listeners
 * to each row. Callers register listeners through the setters and supply rows with setItems, which
 * refreshes the list. getView reads the allChecked flag and the default device held by
 * WAApplication.instance while it builds each row. Colours are set first from fixed resources and
 * then overridden by DebugConfig.themeEnabled or AppConfig.SHOW_NO_TITLE, so the order of those
 * blocks decides the final look.
 */
package com.galsaza.adapter;

import config.AppConfig;
import config.DebugConfig;
import config.ThemeColors;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.galsaza.resources.DrawableLoader;
import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.CoverItem;
import com.galsaza.model.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description: DEVICE界面Adapter
 */
public final class DeviceInfoAdapter extends BaseAdapter {
	
	//上下文对象
	private Context context;
	//列表内容
	List<CoverItem> items = new ArrayList<CoverItem>();
	
	/**
	 * Each callback stays null until its setter runs, and no setter refreshes the list. getView
	 * gives the row listener objects it creates this adapter itself, not these fields.
	 */
	CompoundButton.OnCheckedChangeListener checkedListener;
	OnDoneListener menuListener = null;
	OnToggleListener longClickListener = null;
	OnDoneListener clickListener;
	
	/**
	 * Checked state shown by every type 18 switch; getView copies it into the switch each time
	 * such a row is bound.
	 */
	private boolean allChecked = false;
	
	public DeviceInfoAdapter(Context context){
		this.context = context;
	}
	
	/**
	 * 获取列表内容
	 * @return
	 */
	public List<CoverItem> getItems(){
		// Returns the live list rather than a copy, so changes made through it show only after the
		// list view is refreshed.
		return items;
	}
	
	/**
	 * 设置checked listener
	 * @param l checked listener
	 */
	public void setCheckedListener(CompoundButton.OnCheckedChangeListener l) {
		this.checkedListener = l;
	}
	
	/**
	 * 设置menu listener
	 * @param l menu listener
	 */
	public void setMenuListener(OnDoneListener l) {
		this.menuListener = l;
	}
	 
	/**
	 * 设置longClick listener
	 * @param l longClick listener
	 */
	public void setLongClickListener(OnToggleListener l) {
		this.longClickListener = l;
	}
	
	/**
	 * 设置click listener
	 * @param l click listener
	 */
	public void setClickListener(OnDoneListener l) {
		this.clickListener = l;
	}
	
	/**
	 * 更新列表相关设置
	 * @param items item list
	 */
	public void setItems(List<CoverItem> items){
		// The list is kept by reference, so later changes the caller makes to it alter what the
		// adapter shows.
		this.items = items;
		// Makes the attached list view rebuild its rows from the new list.
		notifyDataSetChanged();
	}
	
	/**
	 * 获取列表数目
	 * @return 列表数目
	 */
	@Override
	public int getCount() {
		// An empty list gives zero rows, so getView is never asked for one.
		return items.size();
	}

	/**
	 * 获取item，返回其位置
	 */
	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed as an Integer, not the CoverItem; row data comes from
		// getItems().
		return position;
	}
	
	/**
	 * 获取item id
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 对ViewHolder中控件赋值并返回
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			// Every call inflates a fresh view and never uses convertView, so each bind starts
			// from the layout's default state.
			View v;
			CoverItem item = items.get(position);
			final SwitchItemHolder holder; 
			//加载不同的layout文件
			if(item.type == 19){
				holder = new SwitchItemHolder(this);
				v = LayoutInflater.from(context).inflate(R.layout.item_about_device_silenceupgrade_setting, null);
				holder.nameText = (TextView) v.findViewById(R.id.vName);
				holder.countText = (TextView) v.findViewById(R.id.vContent);
				holder.iconImage = (ImageView)v.findViewById(R.id.vMore);
				holder.toggleSwitch = (Switch)v.findViewById(R.id.onOff);
				holder.container = (ViewGroup) v.findViewById(R.id.rl_container);
			}else if(item.type == 10){
				holder = new SwitchItemHolder(this);
				v = LayoutInflater.from(context).inflate(R.layout.item_about_device_wifipass, null);
				holder.nameText = (TextView) v.findViewById(R.id.vName);
				holder.countText = (TextView) v.findViewById(R.id.vContent);
				holder.iconImage = (ImageView)v.findViewById(R.id.vMore);
				holder.toggleSwitch = (Switch)v.findViewById(R.id.onOff);
				holder.container = (ViewGroup) v.findViewById(R.id.rl_container);
			}else{
				holder = new SwitchItemHolder(this);
				v = LayoutInflater.from(context).inflate(R.layout.item_about_device, null);
				holder.nameText = (TextView) v.findViewById(R.id.vName);
				holder.countText = (TextView) v.findViewById(R.id.vContent);
				holder.iconImage = (ImageView)v.findViewById(R.id.vMore);
				holder.toggleSwitch = (Switch)v.findViewById(R.id.onOff);
				holder.container = (ViewGroup) v.findViewById(R.id.rl_container);
				v.setTag(holder);
			}
			
			holder.nameText.setText(item.title);
			holder.countText.setText(item.value);
			//默认配色，分组标题(type为-1)使用分组配色
			if(item.type == -1) {
				holder.container.setBackgroundColor(context.getResources().getColor(R.color.deviceinfo_group_bg));
				holder.nameText.setTextColor(context.getResources().getColor(R.color.deviceinfo_groupname_color));
				holder.countText.setTextColor(context.getResources().getColor(R.color.deviceinfo_groupname_color));
			} else {
				holder.container.setBackgroundColor(context.getResources().getColor(R.color.white));
				holder.nameText.setTextColor(context.getResources().getColor(R.color.black));
				holder.countText.setTextColor(context.getResources().getColor(R.color.gray));
			}
			//根据主题配置覆盖颜色
			if (DebugConfig.themeEnabled) {
				if(item.type == -1) {
					// With useAltHeader true the header uses headerBackground; otherwise it uses
					// the ALT_HEADER_BG_COLOR constant.
					if (DebugConfig.useAltHeader) {
						holder.container.setBackgroundColor(ThemeColors.headerBackground);
					} else {
						holder.container.setBackgroundColor(ThemeColors.ALT_HEADER_BG_COLOR);
					}
					holder.nameText.setTextColor(ThemeColors.neutralColor);
				} else {
					holder.nameText.setTextColor(ThemeColors.accentColor);
					holder.countText.setTextColor(ThemeColors.accentColor);
					holder.container.setBackgroundColor(ThemeColors.neutralColor);
				}
			} else if (AppConfig.SHOW_NO_TITLE) {
				if(item.type == -1) {
					holder.nameText.setTextColor(ThemeColors.HIGHLIGHT_COLOR);
					// getDimension returns pixels, which is why the size unit is COMPLEX_UNIT_PX.
					holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX , context.getResources().getDimension(R.dimen.ts_15));
					holder.container.setBackgroundColor(context.getResources().getColor(R.color.color_10ffffff));
				} else {
					holder.nameText.setTextColor(ThemeColors.primaryText);
					holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX , context.getResources().getDimension(R.dimen.ts_bigger));
					holder.countText.setTextColor(ThemeColors.secondaryTextColor);
					holder.countText.setTextSize(TypedValue.COMPLEX_UNIT_PX , context.getResources().getDimension(R.dimen.ts_15));
					holder.container.setBackgroundColor(ThemeColors.backgroundColor);
				}
			} else {
				holder.nameText.setTextColor(context.getResources().getColor(R.color.black));
				holder.countText.setTextColor(context.getResources().getColor(R.color.gray));
			}
			//设置ImageView的显示和隐藏
			holder.iconImage.setVisibility(View.GONE);
			//设置Switch的显示和隐藏
			holder.toggleSwitch.setVisibility(View.GONE);
			//重置Switch的样式
			holder.toggleSwitch.setThumbDrawable(null);
			// Thumb, track and on/off texts are cleared on every row before the type blocks below
			// show a switch again, so a visible switch takes its look from the background set
			// there.
			holder.toggleSwitch.setTrackDrawable(null);
			holder.toggleSwitch.setTextOn("");
			holder.toggleSwitch.setTextOff("");
			//判断iconType(0:不显示图标 2:显示固件状态图标)
			if(item.accessoryType == 0){
				holder.iconImage.setVisibility(View.GONE);
			}else{
				holder.iconImage.setVisibility(View.VISIBLE);
				if(item.accessoryType == 2){
					// The application instance, its default device, that device's detail and its
					// callback must all be non-null for accessoryType 2 rows.
					WAApplication waApp = WAApplication.instance;
					DeviceInfo curDevInfo = waApp.defaultDevice;
					// A build type containing backup in any letter case, for example
					// "Release-Backup", marks backup firmware; a null buildType counts as not
					// backup.
					final boolean isBackupImage = curDevInfo.detail.buildType != null && curDevInfo.detail.buildType.toLowerCase().contains("backup");
					if(isBackupImage){// 如果是backup固件
						// With SHOW_NO_TITLE the icon moves to the left of the value text as a
						// compound drawable. setBounds is needed because setCompoundDrawables
						// draws with the drawable's own bounds.
						if(AppConfig.SHOW_NO_TITLE){
							holder.iconImage.setVisibility(View.GONE);
							Drawable drawabelLeft = context.getResources().getDrawable(R.drawable.icon_build_backup_error);
							drawabelLeft.setBounds(0, 0, drawabelLeft.getMinimumWidth(), drawabelLeft.getMinimumHeight());
							holder.countText.setCompoundDrawables(drawabelLeft, null, null, null);
							holder.countText.setCompoundDrawablePadding(10);
						}else{
							holder.iconImage.setImageResource(R.drawable.icon_build_backup_error);
							holder.iconImage.setVisibility(View.VISIBLE);
						}
					}else{
						if(AppConfig.SHOW_NO_TITLE){
							holder.iconImage.setVisibility(View.GONE);
							// Update state 1 adds the new-version marker, and any other state
							// clears the value text's compound drawables.
							if(curDevInfo.callback.getUpdateState() == 1) {
								Drawable drawabelLeft = context.getResources().getDrawable(R.drawable.icon_dev_update_new);
								drawabelLeft.setBounds(0, 0, drawabelLeft.getMinimumWidth(), drawabelLeft.getMinimumHeight());
								holder.countText.setCompoundDrawables(drawabelLeft, null, null, null);
								holder.countText.setCompoundDrawablePadding(10);
				            }else{
								holder.countText.setCompoundDrawables(null, null, null, null);
				            }
						}else{
							holder.iconImage.setImageResource(R.drawable.icon_dev_update_new);
							if(curDevInfo.callback.getUpdateState() == 1){
								holder.iconImage.setVisibility(View.VISIBLE);
					        }else{
								// INVISIBLE rather than GONE keeps the icon's space, so the row
								// layout does not shift when the update state changes.
								holder.iconImage.setVisibility(View.INVISIBLE);
					        }
						}
					}
				}
			}
			//设置闹钟开关
			if(item.type == 14){
				holder.iconImage.setVisibility(View.GONE);
				holder.countText.setVisibility(View.GONE);
				holder.toggleSwitch.setBackgroundResource(R.drawable.select_icon_alarm_enableswitch);
				holder.toggleSwitch.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams pa = (LinearLayout.LayoutParams)holder.iconImage.getLayoutParams();
				pa.rightMargin = (int)context.getResources().getDimension(R.dimen.px10);
				holder.toggleSwitch.setLayoutParams(pa);
		        // A value of "0" in any case shows the switch as checked, and any other value
		        // shows it unchecked, which is the reverse of the "1" test for type 19.
		        if(item.value.equalsIgnoreCase("0")){
		        	holder.toggleSwitch.setChecked(true);
		        }else{
		        	holder.toggleSwitch.setChecked(false);
		        }
		        // The listener is attached after setChecked, so setting the initial state does not
		        // invoke it.
		        holder.toggleSwitch.setOnCheckedChangeListener(new AlarmToggleListener(this, item));
			}
			//设置静音升级开关
			if(item.type == 19){
				holder.iconImage.setVisibility(View.GONE);
				holder.countText.setVisibility(View.GONE);
				holder.toggleSwitch.setBackgroundResource(R.drawable.select_icon_alarm_enableswitch);
				holder.toggleSwitch.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams pa = (LinearLayout.LayoutParams)holder.iconImage.getLayoutParams();
				pa.rightMargin = (int)context.getResources().getDimension(R.dimen.px10);
				holder.toggleSwitch.setLayoutParams(pa);
		        // Only an exact "1" checks the silent-upgrade switch; "0" or any other text leaves
		        // it unchecked.
		        if(item.value.equals("1")){
		        	holder.toggleSwitch.setChecked(true);
		        }else{
		        	holder.toggleSwitch.setChecked(false);
		        }
		        holder.toggleSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, item));
			}
			//设置WIFI密码
			if(item.type == 10){
				Context context1 = WAApplication.instance;
			   TextView textSound = (TextView) v.findViewById(R.id.content1);
			   TextView textText = (TextView) v.findViewById(R.id.content2);
			   // An enabledFlag other than "0" in any case hides the icon and the first line and
			   // shows fixed text on the second line. "0" shows both and formats the item's ssid
			   // into the second line.
			   if(!item.enabledFlag.equalsIgnoreCase("0")){
				   holder.iconImage.setVisibility(View.GONE);
				   textSound.setVisibility(View.GONE);
				   textText.setText(context.getString(R.string.item_about_device_wifipass_content2_1));
			   }else{
				   holder.iconImage.setVisibility(View.VISIBLE);
				   textSound.setVisibility(View.VISIBLE);
				   textText.setText(String.format(context.getString(R.string.item_about_device_wifipass_content2), item.ssid));
			   }

				holder.countText.setVisibility(View.VISIBLE);
				holder.toggleSwitch.setVisibility(View.GONE);
				// The margin is changed in place on the icon's params object, which this freshly
				// inflated view uses at its first layout.
				LinearLayout.LayoutParams pa = (LinearLayout.LayoutParams)holder.iconImage.getLayoutParams();
				pa.rightMargin = (int)context.getResources().getDimension(R.dimen.px10);

				// isOff is true when the upper-cased value contains the string loaded for
				// dev_password_status_off, so that string matches only if it has no lower-case
				// letters.
				boolean isOff = item.value.toUpperCase().contains(DrawableLoader.loadString("dev_password_status_off"));
				final ImageView imageView = holder.iconImage;
				final boolean finalIsOff = isOff;
				// The icon is clickable on every type 10 row. The value text gets its own listener
				// of the same kind only when enabledFlag is "0".
				holder.iconImage.setOnClickListener(new IconClickListener(this, imageView, finalIsOff, item));

				if (item.enabledFlag.equalsIgnoreCase("0")) {
					holder.countText.setOnClickListener(new IconClickListener(this, imageView, finalIsOff, item));
				}
			}else if(item.type == 18){
				// Type 18 rows show a switch that reflects allChecked, with the right margin
				// changed on the switch's own params object.
				holder.iconImage.setVisibility(View.GONE);
				holder.toggleSwitch.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams pa = (LinearLayout.LayoutParams)holder.toggleSwitch.getLayoutParams();
				pa.rightMargin = (int)context.getResources().getDimension(R.dimen.px10);
				holder.toggleSwitch.setChecked(allChecked);
				holder.toggleSwitch.setOnCheckedChangeListener(new SwitchCheckedListener(this));
			}
			return v;
	}

}
