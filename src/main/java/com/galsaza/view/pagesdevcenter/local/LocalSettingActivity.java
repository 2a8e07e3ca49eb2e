/*
 * Shows a local settings screen with version, feedback and FAQ rows, then colours and sizes its
 * views from ThemeColors and the AppConfig and AppFlags switches. onCreate binds the views, fills
 * in their text, attaches one shared item listener and a back listener, then applies theme
 * colours. The CUSTOM_HEADER and SHOW_NO_TITLE branches run last, so they override the defaults
 * set just before them. The static helpers swap the vcontent area for a detail fragment or a
 * send-log fragment through FragmentNavigator.
 */
package com.galsaza.view.pagesdevcenter.local;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsaza.resources.DrawableTintUtil;
import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;

import config.AppConfig;
import config.AppFlags;
import config.ThemeColors;

public class LocalSettingActivity extends FragmentActivity
{

    private Button moreButton;
    private TextView titleView = null;
    private Button backButton = null;
    View header;
    RelativeLayout container;

    private TextView verNameView = null;
    private RelativeLayout verNameLayout = null;
    private RelativeLayout feedbackLayout = null;
    private RelativeLayout faqLayout = null;

    private TextView verLabel;
    private TextView feedbackLabel;

    /**
     * One SettingItemClickListener instance serves the version, feedback and FAQ rows. It is
     * created during field initialization, before onCreate has bound any views.
     */
    private View.OnClickListener itemClickListener = new SettingItemClickListener(this);

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_local_settings);
        titleView = (TextView) findViewById(R.id.vtitle);
        backButton = (Button) findViewById(R.id.vback);
        moreButton = (Button) findViewById(R.id.vmore);
        header = findViewById(R.id.vheader);
        container = (RelativeLayout) findViewById(R.id.rl_container);
        // INVISIBLE rather than GONE, so the more button still takes its space in the header
        // layout.
        moreButton.setVisibility(View.INVISIBLE);
        verLabel = (TextView) findViewById(R.id.tv_ver_label);
        feedbackLabel = (TextView) findViewById(R.id.tv_feedback_label);
        verNameView = (TextView) findViewById(R.id.tv_ver_name);
        verNameLayout = (RelativeLayout) findViewById(R.id.rl_ver_name);
        feedbackLayout = (RelativeLayout) findViewById(R.id.rl_feedback);
        faqLayout = (RelativeLayout) findViewById(R.id.rl_faq);

        // The title is upper-cased with String.toUpperCase(), which uses the default locale.
        titleView.setText(this.getString(R.string.title_localsetting_entry).toUpperCase());
        verNameView.setText(WAApplication.instance.getVersionName());

        // With feedback disabled the row is GONE, so it takes no space and cannot receive clicks.
        if (AppFlags.FEEDBACK_ENABLED) {
            feedbackLayout.setVisibility(View.VISIBLE);
        } else {
            feedbackLayout.setVisibility(View.GONE);
        }

        backButton.setOnClickListener(new BackClickListener(this));
        verNameLayout.setOnClickListener(itemClickListener);
        feedbackLayout.setOnClickListener(itemClickListener);
        faqLayout.setOnClickListener(itemClickListener);

        // From here on, each theme colour is applied only if its view was found in the layout.
        if (header != null)
        {
            header.setBackgroundColor(ThemeColors.HEADER_BACKGROUND);
        }

        if (titleView != null)
        {
            titleView.setTextColor(ThemeColors.TITLE_COLOR);
        }

        if (container != null)
        {
            container.setBackgroundColor(ThemeColors.CONTENT_BG_COLOR);
        }

        if (verLabel != null)
        {
            verLabel.setTextColor(ThemeColors.TEXT_COLOR);
        }

        if (verNameView != null)
        {
            verNameView.setTextColor(ThemeColors.SECONDARY_TEXT_COLOR);
        }

        if (feedbackLabel != null)
        {
            feedbackLabel.setTextColor(ThemeColors.TEXT_COLOR);
        }

        // The back icon is wrapped by DrawableTintUtil and tinted with a state list built from
        // TITLE_COLOR and BUTTON_PRESSED_COLOR. The same list also colours the button text, so the
        // icon and the label share one set of colours.
        Drawable defaultDrawable = WAApplication.instance.getResources().getDrawable(R.drawable.select_icon_menu_back);
        Drawable theDrawable = DrawableTintUtil.wrap(defaultDrawable);
        ColorStateList stateList = DrawableTintUtil.createColorStateList(ThemeColors.TITLE_COLOR, ThemeColors.BUTTON_PRESSED_COLOR);
        // If either the wrapped drawable or the state list is null, the button keeps the
        // background and text colour from its layout.
        if (stateList != null && theDrawable != null)
        {
            DrawableCompat.setTintList(theDrawable, stateList);
            backButton.setTextColor(stateList);
            backButton.setBackground(theDrawable);
        }
        // These branches run after the default theming, so their colours replace the ones set
        // above. When both flags are set, only the CUSTOM_HEADER branch runs.
        if (AppConfig.CUSTOM_HEADER)
        {
            if (header != null)
            {
                header.setBackgroundColor(ThemeColors.ALT_HEADER_BG_COLOR);
            }
            verLabel.setTextColor(ThemeColors.HIGHLIGHT_COLOR);
            feedbackLabel.setTextColor(ThemeColors.HIGHLIGHT_COLOR);
        }
        else if (AppConfig.SHOW_NO_TITLE)
        {
            // getDimension already returns pixels, so the sizes are set in COMPLEX_UNIT_PX to
            // avoid scaling them a second time.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ts_20));
            verNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ts_bigger));
            container.setBackgroundColor(ThemeColors.CONTENT_BG_COLOR);
            if (header != null)
            {
                header.setBackgroundColor(ThemeColors.ALT_HEADER_BG_COLOR);
            }
            // divide_1 and divide_2 are looked up only here, so they must exist in the layout
            // whenever SHOW_NO_TITLE is set.
            findViewById(R.id.divide_1).setBackgroundColor(getResources().getColor(R.color.color_10ffffff));
            findViewById(R.id.divide_2).setBackgroundColor(getResources().getColor(R.color.color_10ffffff));
            verLabel.setTextColor(ThemeColors.TEXT_COLOR);
            verLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ts_bigger));
            feedbackLabel.setTextColor(ThemeColors.TEXT_COLOR);
            feedbackLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ts_bigger));
            feedbackLabel.setText(getString(R.string.zolo_setting_sendusfeedback));
        }

    }

    /**
     * Puts a new SettingDetailFragment into the vcontent container through FragmentNavigator,
     * passing true as its last argument.
     */
    static void showDetailFragment(LocalSettingActivity activity)
    {
        FragmentNavigator.replaceFragment(activity, R.id.vcontent, new SettingDetailFragment(), true);
    }

    /**
     * Puts a new SendDebugLogFragment into vcontent through FragmentNavigator, with true as the
     * last argument.
     */
    static void showFeedbackFragment(LocalSettingActivity activity)
    {
        if (AppConfig.SHOW_NO_TITLE)
        {
            FragmentNavigator.replaceFragment(activity, R.id.vcontent, new SendDebugLogFragment(), true);
        }
        else
        {
            FragmentNavigator.replaceFragment(activity, R.id.vcontent, new SendDebugLogFragment(), true);
        }
    }

    static void ignoreClick()
    {
    }

}
