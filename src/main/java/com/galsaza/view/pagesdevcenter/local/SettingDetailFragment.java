/*
 * Inflates frag_setting_detail and fills in the uppercased title, the app name and WAApplication's
 * version name. It wires the back button to a BackClickListener bound to this fragment and paints
 * the root, header and texts with ThemeColors.
 */
package com.galsaza.view.pagesdevcenter.local;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;

import config.ThemeColors;

/**
 * The version row's page: the app's name and its version.
 */
public final class SettingDetailFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_setting_detail, container, false);
        TextView titleView = (TextView) rootView.findViewById(R.id.vtitle);
        TextView nameView = (TextView) rootView.findViewById(R.id.tv_app_name);
        TextView verNameView = (TextView) rootView.findViewById(R.id.tv_ver_name);
        Button backButton = (Button) rootView.findViewById(R.id.vback);

        // Uppercased with the default locale.
        titleView.setText(getString(R.string.setting_version).toUpperCase());
        nameView.setText(getString(R.string.app_title));
        verNameView.setText(WAApplication.instance.getVersionName());
        // Bound to the fragment rather than an activity, so Back acts on whichever activity hosts
        // it when tapped.
        backButton.setOnClickListener(new BackClickListener(this));

        // Colours are set after inflation, so the ThemeColors values at view creation override any
        // colours in the layout.
        rootView.setBackgroundColor(ThemeColors.CONTENT_BG_COLOR);
        rootView.findViewById(R.id.vheader).setBackgroundColor(ThemeColors.HEADER_BACKGROUND);
        titleView.setTextColor(ThemeColors.TITLE_COLOR);
        nameView.setTextColor(ThemeColors.TEXT_COLOR);
        verNameView.setTextColor(ThemeColors.SECONDARY_TEXT_COLOR);
        return rootView;
    }
}
