/*
 * Screen for choosing the time window of a silent firmware upgrade on the default device.
 * onCreateView builds twelve two-hour slot labels and preselects either the first slot or the
 * device's stored window, converted from UTC to local time, then binds the labels through
 * TimeListAdapter. Its listeners share state through the package-private fields:
 * TimeItemClickListener writes selectedTime, UpgradeClickListener sends it with deviceId to
 * SilentUpdater, and UpgradeResponseHandler reports the reply.
 */
package com.galsaza.view.pagesdevconfig;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import config.AppConfig;
import config.ThemeColors;

import com.galsaza.resources.DrawableTintUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.utils.silentupdate.SilentUpdater;
import com.galsaza.view.alarm.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class SilenceUpgradeFragment extends Fragment
{

    public SilenceUpgradeFragment()
    {
    }

    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // The root view is inflated once and reused when the view is recreated, but the slot list,
        // adapter and listeners are rebuilt each time.
        if(rootView == null)
            rootView = layoutinflater.inflate(R.layout.silence_upgrade_settings_layout, null);
        timeSlots = new ArrayList();
        // Two-hour slots, e.g. "00:00-02:00" ... "22:00-00:00"
        for(int i = 0; i < 24; i++)
        {
            // Only even hours start a slot, which gives twelve entries, each ending two hours
            // after it starts.
            if(i % 2 != 0)
                continue;
            int j = i + 2;
            String s;
            // Padding depends on which hours have one digit. When the end is below 10, both hours
            // get a leading zero. When only the start is below 10 (i=8), the result is
            // "08:00-10:00". An end of 24 is written as "00:00".
            if(j < 10)
                s = (new StringBuilder()).append("0").append(i).append(":00-0").append(j).append(":00").toString();
            else
            if(i < 10)
                s = (new StringBuilder()).append("0").append(i).append(":00-").append(j).append(":00").toString();
            else
            if(j == 24)
                s = (new StringBuilder()).append(i).append(":00-00:00").toString();
            else
                s = (new StringBuilder()).append(i).append(":00-").append(j).append(":00").toString();
            timeSlots.add(s);
        }

        // With no stored window the first slot is selected. Otherwise the stored value is split at
        // "-" and each half is converted from UTC to local time. A row is highlighted only when
        // the converted text equals a slot label exactly, because the adapter compares with
        // equals.
        if(StringUtils.isEmpty(WAApplication.instance.defaultDevice.detail.silenceUpgradeTime))
        {
            selectedTime = (String)timeSlots.get(0);
        } else
        {
            String as[] = WAApplication.instance.defaultDevice.detail.silenceUpgradeTime.split("-");
            selectedTime = (new StringBuilder()).append(SilentUpdater.utcToLocal(as[0])).append("-").append(SilentUpdater.utcToLocal(as[1])).toString();
        }
        adapter = new TimeListAdapter(this, getContext(), timeSlots);
        timeList = (ListView)rootView.findViewById(R.id.time_list);
        timeList.setAdapter(adapter);
        headerView = rootView.findViewById(R.id.vheader);
        contentLayout = (RelativeLayout)rootView.findViewById(R.id.content);
        backButton = (Button)rootView.findViewById(R.id.vback);
        titleView = (TextView)rootView.findViewById(R.id.vtitle);
        moreButton = (Button)rootView.findViewById(R.id.vmore);
        int k = (int)getResources().getDimension(R.dimen.px10);
        moreButton.setPadding(k, k, k, k);
        titleView.setText(getString(R.string.silence_upgrade_title).toUpperCase());
        moreButton.setVisibility(0);
        moreButton.setBackgroundColor(getResources().getColor(R.color.transparent));
        moreButton.setText(getString(R.string.silence_upgrade_btn));
        backButton.setOnClickListener(new BackClickListener(this));
        moreButton.setOnClickListener(new UpgradeClickListener(this));
        timeList.setOnItemClickListener(new TimeItemClickListener(this));
        timeList.setDivider(new ColorDrawable(ThemeColors.dividerColor));
        timeList.setDividerHeight(1);
        if(headerView != null)
            headerView.setBackgroundColor(ThemeColors.headerBackground);
        if(titleView != null)
            titleView.setTextColor(ThemeColors.titleColor);
        if(contentLayout != null)
            contentLayout.setBackgroundColor(ThemeColors.contentBackground);
        // The back icon is wrapped so it can be tinted with a state list built from the title and
        // divider colors.
        Drawable drawable = DrawableTintUtil.wrap(WAApplication.instance.getResources().getDrawable(R.drawable.select_icon_menu_back));
        DrawableCompat.setTintList(drawable, DrawableTintUtil.createColorStateList(ThemeColors.titleColor, ThemeColors.dividerColor));
        if(drawable != null && backButton != null)
            backButton.setBackground(drawable);
        // With SHOW_NO_TITLE the title and button text use ts_20. Unit 0 is pixels, which matches
        // what getDimension returns.
        if(AppConfig.SHOW_NO_TITLE)
        {
            titleView.setTextSize(0, getResources().getDimension(R.dimen.ts_20));
            moreButton.setTextSize(0, getResources().getDimension(R.dimen.ts_20));
        }
        return rootView;
    }

    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
    }

    public final void onResume()
    {
        super.onResume();
        // deviceId holds the default device's ip and is refreshed on each resume.
        // UpgradeClickListener sends it to SilentUpdater.
        deviceId = WAApplication.instance.defaultDevice.ip;
    }

    private View rootView = null;
    List timeSlots;
    TimeListAdapter adapter;
    private Button backButton;
    private Button moreButton;
    private ListView timeList;
    private View headerView;
    private RelativeLayout contentLayout;
    private TextView titleView;
    String deviceId;
    String selectedTime = "";
    AsyncHttpResponseHandler upgradeHandler = new UpgradeResponseHandler(this);
}
