/*
 * Shows a help screen with five step texts, a web-link text, a settings button and a help
 * checkbox, colored from ThemeColors according to AppConfig flags. onCreate first binds every view
 * and attaches listener objects that are each constructed with this activity. It then runs exactly
 * one of three styling branches: SHOW_TITLE, else SHOW_NO_TITLE, else a default. The branches
 * differ in which colors go to texts, icons, header and button, and in whether step icons get
 * padding. The static openConnectGuide lets same-package code open the guide page with this
 * activity as context, and onDestroy hands the activity to MediaCleaner.
 */
package com.galsaza.view.pagesmsccontent.spotify;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import config.AppConfig;
import config.ThemeColors;
import com.galsaza.resources.DrawableTintUtil;
import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.utils.BrowserUtil;
import com.galsaza.utils.ColorHexUtils;
import com.galsaza.utils.MediaCleaner;

public class SpotifyActivity extends Activity {
    View headerView;
    LinearLayout contentLayout;
	Button backButton=null;
	Button moreButton=null;
	Button settingButton=null;
	CheckBox helpCheckBox = null;
	TextView titleText=null;
	ImageView imageView;
	TextView text1;
	TextView text2;
	TextView text3;
	TextView step0Text;
	TextView step1Text;
	TextView step2Text;
	TextView step3Text;
	TextView step4Text;
	TextView webVisitText=null;
	/**
	 * Set in onCreate from the application instance rather than from this activity, and used for
	 * nearly all string, color and drawable lookups there.
	 */
	private Resources resources = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spotify_notice);

        resources = WAApplication.instance.getResources();
        contentLayout = (LinearLayout)findViewById(R.id.vcontent);
        headerView = (View)findViewById(R.id.vheader);

        backButton = (Button)findViewById(R.id.vback);
        backButton.setVisibility(View.VISIBLE);
        titleText = (TextView)findViewById(R.id.vtitle);
        // toUpperCase() without a locale follows the device's default locale rules.
        titleText.setText(resources.getString(R.string.Spotify).toUpperCase());

        // The tint is applied to the drawable returned by mutateCopy, not to the one returned by
        // getDrawable.
        Drawable backDrawable = DrawableTintUtil.mutateCopy(resources.getDrawable(
                R.drawable.select_icon_menu_back));
        // The tint list is built from TITLE_COLOR and CHECKBOX_COLOR through
        // createPressedColorStateList.
        DrawableCompat.setTintList(backDrawable, DrawableTintUtil.createPressedColorStateList(ThemeColors.TITLE_COLOR, ThemeColors.CHECKBOX_COLOR));
        // When no drawable was produced, the button keeps the background from its layout.
        if (backDrawable != null) {
            backButton.setBackground(backDrawable);
        }
		
		text1 = (TextView)findViewById(R.id.txt1);
		text2 = (TextView)findViewById(R.id.txt2);
		text3 = (TextView)findViewById(R.id.txt3);
		imageView = (ImageView)findViewById(R.id.img1);
		
		step0Text = (TextView)findViewById(R.id.txt_spotify_step0);
		step1Text = (TextView)findViewById(R.id.txt_spotify_step1);
		step2Text = (TextView)findViewById(R.id.txt_spotify_step2);
		step3Text = (TextView)findViewById(R.id.txt_spotify_step3);
		step4Text = (TextView)findViewById(R.id.txt_spotify_step4);
		
		moreButton = (Button)findViewById(R.id.vmore);
		// INVISIBLE keeps the button's space in the header, unlike GONE, and it still gets a click
		// listener below.
		moreButton.setVisibility(View.INVISIBLE);
		
		webVisitText = (TextView)findViewById(R.id.spotify_web_visit);
		settingButton = (Button)findViewById(R.id.btn_spotify_setting);
		helpCheckBox = (CheckBox)findViewById(R.id.radiobutton_spotify_help_show);
		// The unchecked state is set before the listener is attached, so this initial call does
		// not reach HelpCheckedListener.
		helpCheckBox.setChecked(false);
		
		moreButton.setOnClickListener(new MoreClickListener(this));
		backButton.setOnClickListener(new BackClickListener(this));
		webVisitText.setOnClickListener(new WebVisitClickListener(this));
		settingButton.setOnClickListener(new SettingClickListener(this));
		helpCheckBox.setOnCheckedChangeListener(new HelpCheckedListener(this));
		
        // The flags are checked in order, so SHOW_TITLE wins when both are true; when neither is,
        // the final else branch applies.
        if(AppConfig.SHOW_TITLE) {
            if (contentLayout != null) {
                // The null checks guard views that may be absent from the layout; the title, web
                // text, checkbox and button were already used earlier in onCreate, so this branch
                // uses them without a check.
                contentLayout.setBackgroundColor(ThemeColors.CONTENT_BG_COLOR);
            }
            if (headerView != null) {
                headerView.setBackgroundColor(ThemeColors.ACCENT_COLOR);
            }

            titleText.setTextColor(ThemeColors.TEXT_COLOR);
            if (text1 != null) {
                text1.setTextColor(ThemeColors.ACCENT_COLOR);
            }
            if (text2 != null) {
                // Only this branch takes text2's color from the gray color resource; the other two
                // use TEXT_COLOR.
                text2.setTextColor(resources.getColor(R.color.gray));
            }
            if (step0Text != null) {
                step0Text.setTextColor(ThemeColors.ACCENT_COLOR);
                // Every step icon follows the same pattern: load, pass through mutateCopy, tint,
                // then set as the left compound drawable; a null from either step leaves the icon
                // unset.
                Drawable drawable = resources.getDrawable(R.drawable.sourcemanage_spotify_001);
                if (drawable != null) {
                    drawable = DrawableTintUtil.mutateCopy(drawable);
                }
                if (drawable != null) {
                    int color = ThemeColors.ACCENT_COLOR;
                    DrawableCompat.setTint(drawable, color);
                    // setCompoundDrawables uses the drawable's current bounds as they are, unlike
                    // setCompoundDrawablesWithIntrinsicBounds.
                    step0Text.setCompoundDrawables(drawable, null, null, null);
                }
            }
            if (step1Text != null) {
                step1Text.setTextColor(ThemeColors.ACCENT_COLOR);
                Drawable drawable = resources.getDrawable(R.drawable.sourcemanage_spotify_002);
                if (drawable != null) {
                    drawable = DrawableTintUtil.mutateCopy(drawable);
                }
                if (drawable != null) {
                    int color = ThemeColors.ACCENT_COLOR;
                    DrawableCompat.setTint(drawable, color);
                    step1Text.setCompoundDrawables(drawable, null, null, null);
                }
            }
            if (step2Text != null) {
                step2Text.setTextColor(ThemeColors.ACCENT_COLOR);
                Drawable drawable = resources.getDrawable(R.drawable.sourcemanage_spotify_003);
                if (drawable != null) {
                    drawable = DrawableTintUtil.mutateCopy(drawable);
                }
                if (drawable != null) {
                    int color = ThemeColors.ACCENT_COLOR;
                    DrawableCompat.setTint(drawable, color);
                    step2Text.setCompoundDrawables(drawable, null, null, null);
                }
            }
            if (step3Text != null) {
                step3Text.setTextColor(ThemeColors.ACCENT_COLOR);
                // The img tag is the format argument for the string resource; Html.fromHtml hands
                // its source to the image getter from ColorHexUtils to get the inline drawable,
                // and no tag handler is passed.
                step3Text.setText(Html.fromHtml(String.format(resources.getString(R.string.sourcemanage_spotify_005), "<img src='2130839124'/>"),
                        ColorHexUtils.createImageGetter(WAApplication.instance.getApplicationContext()), null));
                // Besides the inline image, step 3 gets its own left icon like the other steps.
                Drawable drawable = resources.getDrawable(R.drawable.sourcemanage_spotify_005);
                if (drawable != null) {
                    drawable = DrawableTintUtil.mutateCopy(drawable);
                }
                if (drawable != null) {
                    int color = ThemeColors.ACCENT_COLOR;
                    DrawableCompat.setTint(drawable, color);
                    step3Text.setCompoundDrawables(drawable, null, null, null);
                }
            }
            if (step4Text != null) {
                step4Text.setTextColor(ThemeColors.ACCENT_COLOR);
                Drawable drawable = resources.getDrawable(R.drawable.sourcemanage_spotify_008);
                if (drawable != null) {
                    drawable = DrawableTintUtil.mutateCopy(drawable);
                }
                if (drawable != null) {
                    int color = ThemeColors.ACCENT_COLOR;
                    DrawableCompat.setTint(drawable, color);
                    step4Text.setCompoundDrawables(drawable, null, null, null);
                }
            }

            webVisitText.setTextColor(ThemeColors.ACCENT_COLOR);

            helpCheckBox.setTextColor(ThemeColors.ACCENT_COLOR);

            // A flat color replaces the whole background, so in this branch the setting button
            // gets no state-list tint, unlike the other two branches.
            settingButton.setBackgroundColor(ThemeColors.BUTTON_COLOR);

        } else if(AppConfig.SHOW_NO_TITLE){
            if(imageView != null) {
                // The guide image is set as the view's background, tinted with ACCENT_COLOR; the
                // SHOW_TITLE branch leaves the image view untouched.
                Drawable drawable = resources.getDrawable(R.drawable.sourcemanage_spotifyguide_001);
                if (drawable != null) {
                    drawable = DrawableTintUtil.mutateCopy(drawable);
                }
                if (drawable != null) {
                    int accentColor = ThemeColors.ACCENT_COLOR;
                    DrawableCompat.setTint(drawable, accentColor);
                    imageView.setBackground(drawable);
                }
            }
            if (text1 != null) {
                text1.setTextColor(ThemeColors.TEXT_COLOR);
            }
            if (text2 != null) {
                text2.setTextColor(ThemeColors.TEXT_COLOR);
            }
            if (step0Text != null) {
                step0Text.setTextColor(ThemeColors.TEXT_COLOR);
                // setCompoundDrawablePadding takes pixels, so the gap is 5 px at any screen
                // density.
                step0Text.setCompoundDrawablePadding(5);
                Drawable drawable = resources.getDrawable(R.drawable.sourcemanage_spotify_001);
                if (drawable != null) {
                    drawable = DrawableTintUtil.mutateCopy(drawable);
                }
                if (drawable != null) {
                    int iconColor = ThemeColors.ICON_COLOR;
                    DrawableCompat.setTint(drawable, iconColor);
                    step0Text.setCompoundDrawables(drawable, null, null, null);
                }
            }
            if (step1Text != null) {
                step1Text.setTextColor(ThemeColors.TEXT_COLOR);
                step1Text.setCompoundDrawablePadding(5);
                Drawable drawable = resources.getDrawable(R.drawable.sourcemanage_spotify_002);
                if (drawable != null) {
                    drawable = DrawableTintUtil.mutateCopy(drawable);
                }
                if (drawable != null) {
                    int iconColor = ThemeColors.ICON_COLOR;
                    DrawableCompat.setTint(drawable, iconColor);
                    step1Text.setCompoundDrawables(drawable, null, null, null);
                }
            }
            if (step2Text != null) {
                step2Text.setTextColor(ThemeColors.TEXT_COLOR);
                step2Text.setCompoundDrawablePadding(5);
                Drawable drawable = resources.getDrawable(R.drawable.sourcemanage_spotify_003);
                if (drawable != null) {
                    drawable = DrawableTintUtil.mutateCopy(drawable);
                }
                if (drawable != null) {
                    int iconColor = ThemeColors.ICON_COLOR;
                    DrawableCompat.setTint(drawable, iconColor);
                    step2Text.setCompoundDrawables(drawable, null, null, null);
                }
            }
            if (step3Text != null) {
                step3Text.setTextColor(ThemeColors.TEXT_COLOR);
                step3Text.setCompoundDrawablePadding(5);
                step3Text.setText(Html.fromHtml(String.format(resources.getString(R.string.sourcemanage_spotify_005), "<img src='2130839124'/>"),
                        ColorHexUtils.createImageGetter(WAApplication.instance.getApplicationContext(), getResources().getColor(R.color.blue)), null));
                Drawable drawable = resources.getDrawable(R.drawable.sourcemanage_spotify_005);
                if (drawable != null) {
                    drawable = DrawableTintUtil.mutateCopy(drawable);
                }
                if (drawable != null) {
                    int iconColor = ThemeColors.ICON_COLOR;
                    DrawableCompat.setTint(drawable, iconColor);
                    step3Text.setCompoundDrawables(drawable, null, null, null);
                }
            }
            if (step4Text != null) {
                step4Text.setTextColor(ThemeColors.TEXT_COLOR);
                step4Text.setCompoundDrawablePadding(5);
                Drawable drawable = resources.getDrawable(R.drawable.sourcemanage_spotify_008);
                if (drawable != null) {
                    drawable = DrawableTintUtil.mutateCopy(drawable);
                }
                if (drawable != null) {
                    int iconColor = ThemeColors.ICON_COLOR;
                    DrawableCompat.setTint(drawable, iconColor);
                    step4Text.setCompoundDrawables(drawable, null, null, null);
                }
            }
            if (webVisitText != null) {
                // HIGHLIGHT_COLOR makes the link text invisible, but its click listener from
                // above stays active.
                webVisitText.setTextColor(ThemeColors.HIGHLIGHT_COLOR);
            }
            if (helpCheckBox != null) {
                helpCheckBox.setTextColor(ThemeColors.CHECKBOX_COLOR);
            }
            // The button background is a copy of btn_background with a tint list built from
            // BUTTON_COLOR and BUTTON_PRESSED_COLOR, and it is applied only when both the drawable
            // and the button are non-null.
            Drawable drawable = DrawableTintUtil.mutateCopy(WAApplication.instance.getResources().getDrawable(
                    R.drawable.btn_background));
            DrawableCompat.setTintList(drawable, DrawableTintUtil.createPressedColorStateList(ThemeColors.BUTTON_COLOR, ThemeColors.BUTTON_PRESSED_COLOR));
            if (drawable != null && settingButton != null) {
                settingButton.setBackground(drawable);
                // This is the only branch that sets the button's text color.
                settingButton.setTextColor(ThemeColors.BUTTON_TEXT_COLOR);
            }

            if (headerView != null) {
                headerView.setBackgroundColor(ThemeColors.HEADER_BACKGROUND);
            }
            if (titleText != null) {
                titleText.setTextColor(ThemeColors.TITLE_COLOR);
            }
            if (contentLayout != null) {
                contentLayout.setBackgroundColor(ThemeColors.CONTENT_BG_COLOR);
            }
        } else {
            if(imageView != null) {
                Drawable drawable = resources.getDrawable(R.drawable.sourcemanage_spotifyguide_001);
                if (drawable != null) {
                    drawable = DrawableTintUtil.mutateCopy(drawable);
                }
                if (drawable != null) {
                    int accentColor = ThemeColors.ACCENT_COLOR;
                    DrawableCompat.setTint(drawable, accentColor);
                    imageView.setBackground(drawable);
                }
            }
            if (text1 != null) {
                text1.setTextColor(ThemeColors.TEXT_COLOR);
            }
            if (text2 != null) {
                text2.setTextColor(ThemeColors.TEXT_COLOR);
            }
            if (step0Text != null) {
                step0Text.setTextColor(ThemeColors.TEXT_COLOR);
                Drawable drawable = resources.getDrawable(R.drawable.sourcemanage_spotify_001);
                if (drawable != null) {
                    drawable = DrawableTintUtil.mutateCopy(drawable);
                }
                if (drawable != null) {
                    int color = ThemeColors.ACCENT_COLOR;
                    DrawableCompat.setTint(drawable, color);
                    step0Text.setCompoundDrawables(drawable, null, null, null);
                }
            }
            if (step1Text != null) {
                step1Text.setTextColor(ThemeColors.TEXT_COLOR);
                Drawable drawable = resources.getDrawable(R.drawable.sourcemanage_spotify_002);
                if (drawable != null) {
                    drawable = DrawableTintUtil.mutateCopy(drawable);
                }
                if (drawable != null) {
                    int color = ThemeColors.ACCENT_COLOR;
                    DrawableCompat.setTint(drawable, color);
                    step1Text.setCompoundDrawables(drawable, null, null, null);
                }
            }
            if (step2Text != null) {
                step2Text.setTextColor(ThemeColors.TEXT_COLOR);
                Drawable drawable = resources.getDrawable(R.drawable.sourcemanage_spotify_003);
                if (drawable != null) {
                    drawable = DrawableTintUtil.mutateCopy(drawable);
                }
                if (drawable != null) {
                    int color = ThemeColors.ACCENT_COLOR;
                    DrawableCompat.setTint(drawable, color);
                    step2Text.setCompoundDrawables(drawable, null, null, null);
                }
            }
            if (step3Text != null) {
                step3Text.setTextColor(ThemeColors.TEXT_COLOR);
                step3Text.setText(Html.fromHtml(String.format(resources.getString(R.string.sourcemanage_spotify_005), "<img src='2130839124'/>"),
                        ColorHexUtils.createImageGetter(WAApplication.instance.getApplicationContext()), null));
                Drawable drawable = resources.getDrawable(R.drawable.sourcemanage_spotify_005);
                if (drawable != null) {
                    drawable = DrawableTintUtil.mutateCopy(drawable);
                }
                if (drawable != null) {
                    int color = ThemeColors.ACCENT_COLOR;
                    DrawableCompat.setTint(drawable, color);
                    step3Text.setCompoundDrawables(drawable, null, null, null);
                }
            }
            if (step4Text != null) {
                step4Text.setTextColor(ThemeColors.TEXT_COLOR);
                Drawable drawable = resources.getDrawable(R.drawable.sourcemanage_spotify_008);
                if (drawable != null) {
                    drawable = DrawableTintUtil.mutateCopy(drawable);
                }
                if (drawable != null) {
                    int color = ThemeColors.ACCENT_COLOR;
                    DrawableCompat.setTint(drawable, color);
                    step4Text.setCompoundDrawables(drawable, null, null, null);
                }
            }
            if (webVisitText != null) {
                webVisitText.setTextColor(ThemeColors.ACCENT_COLOR);
            }
            if (helpCheckBox != null) {
                helpCheckBox.setTextColor(ThemeColors.CHECKBOX_COLOR);
            }
            Drawable drawable = DrawableTintUtil.mutateCopy(WAApplication.instance.getResources().getDrawable(
                    R.drawable.btn_background));
            DrawableCompat.setTintList(drawable, DrawableTintUtil.createPressedColorStateList(ThemeColors.BUTTON_COLOR, ThemeColors.BUTTON_PRESSED_COLOR));
            if (drawable != null && settingButton != null) {
                settingButton.setBackground(drawable);
            }

            if (headerView != null) {
                headerView.setBackgroundColor(ThemeColors.HEADER_BACKGROUND);
            }
            if (titleText != null) {
                titleText.setTextColor(ThemeColors.TITLE_COLOR);
            }
            if (contentLayout != null) {
                contentLayout.setBackgroundColor(ThemeColors.CONTENT_BG_COLOR);
            }
        }

	}

	// Opens the Spotify Connect help page
	static void openConnectGuide(SpotifyActivity activity) {
		// The activity serves as the context that BrowserUtil uses to open the fixed guide
		// address; the method is static and package-private, so callers in this package pass the
		// activity in.
		BrowserUtil.openUrl(activity, "https://support.spotify.com/us/learn-more/guides/#!/article/spotify-connect");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// MediaCleaner runs only after the framework teardown in super.onDestroy has finished.
		MediaCleaner.clean(this);
	}
}
