/*
 * Shared base for the Alexa setup pages: it applies the common header look and tells
 * NavigationHelper whether an Alexa page is showing. Subclasses call applyHeaderStyle from their
 * own view setup, passing the inflated root. Each view lookup there is null-checked, so a layout
 * that lacks the device name, back or settings view still gets styled for whatever it does have.
 * The visibility flag is raised in onResume and lowered in onDestroyView, and only when the host
 * is a MusicContentPagersActivity.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galsaza.resources.DrawableTintUtil;
import com.galsaza.app.WAApplication;
import com.galsaza.view.pagesmsccontent.BaseFragment;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;
import com.galsaza.view.pagesmsccontent.NavigationHelper;

import config.AppConfig;
import config.AppFlags;
import config.ThemeColors;

public class AlexaBaseFragment extends BaseFragment {
    public AlexaBaseFragment() {
        super();
    }

    /**
     * Final, so subclasses cannot change the header styling. A null root turns the whole method
     * into a no-op.
     */
    @Override
    public final void applyHeaderStyle(View rootView) {
        if(rootView != null) {
            // With PLAIN_BACKGROUND set, the root gets a flat BACKGROUND_COLOR and no image is
            // loaded. Otherwise the launch image is used, and it is applied only if a drawable
            // came back.
            Drawable background = AppFlags.PLAIN_BACKGROUND ? new ColorDrawable(ThemeColors.BACKGROUND_COLOR) : WAApplication.instance.getResources().getDrawable(com.galsaza.KaYo.R.drawable.launchflow_launchimage_001_an);
            if(background != null) {
                rootView.setBackground(background);
            }

            TextView nameField = (TextView)rootView.findViewById(com.galsaza.KaYo.R.id.device_name);
            if(nameField != null) {
                nameField.setTextColor(ThemeColors.TEXT_COLOR);
            }

            Button button = (Button)rootView.findViewById(com.galsaza.KaYo.R.id.alexa_back);
            if(button != null) {
                // On tablets the back icon follows the text colors (TEXT_COLOR,
                // SECONDARY_TEXT_COLOR). On phones it uses ICON_COLOR and BUTTON_PRESSED_COLOR.
                int normalColor = AppConfig.TABLET_LAYOUT ? ThemeColors.TEXT_COLOR : ThemeColors.ICON_COLOR;
                int pressedColor = AppConfig.TABLET_LAYOUT ? ThemeColors.SECONDARY_TEXT_COLOR : ThemeColors.BUTTON_PRESSED_COLOR;
                // The icon goes through DrawableTintUtil.wrap before DrawableCompat.setTintList.
                // The same wrap-then-tint sequence is used for every tinted button on these pages.
                Drawable backDrawable = DrawableTintUtil.wrap(WAApplication.instance.getResources().getDrawable(com.galsaza.KaYo.R.drawable.select_icon_menu_back));
                DrawableCompat.setTintList(backDrawable, DrawableTintUtil.createColorStateList(normalColor, pressedColor));
                button.setBackground(backDrawable);
            }

            // The button variable is reused for the settings view. Unlike the back icon, its two
            // colors do not depend on TABLET_LAYOUT.
            button = (Button)rootView.findViewById(com.galsaza.KaYo.R.id.alexa_setting);
            if(button != null) {
                int settingNormalColor = ThemeColors.TEXT_COLOR;
                int settingPressedColor = ThemeColors.SECONDARY_TEXT_COLOR;
                Drawable settingDrawable = DrawableTintUtil.wrap(WAApplication.instance.getResources().getDrawable(com.galsaza.KaYo.R.drawable.select_icon_dev_setting));
                DrawableCompat.setTintList(settingDrawable, DrawableTintUtil.createColorStateList(settingNormalColor, settingPressedColor));
                button.setBackground(settingDrawable);
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The flag is cleared only when the view is torn down, not when the page pauses, so it
        // stays raised while a paused page still has its view.
        if((this.getActivity() != null) && ((this.getActivity() instanceof MusicContentPagersActivity))) {
            NavigationHelper.setAlexaPageVisible(false);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again on every resume, so coming back to the page from another screen restores the
        // flag. Other host activities leave NavigationHelper untouched.
        if((this.getActivity() != null) && ((this.getActivity() instanceof MusicContentPagersActivity))) {
            NavigationHelper.setAlexaPageVisible(true);
        }

    }
}
