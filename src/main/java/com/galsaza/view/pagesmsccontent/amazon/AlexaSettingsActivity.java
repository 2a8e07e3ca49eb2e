/*
 * Screen for a device's Alexa settings: the spoken language, and a prompt sound switch for
 * hands-free devices. onCreate reads the device IP from the intent and themes the header. It then
 * disables the language row and hides the sound row until the replies to AlexaActions.getLanguage
 * and getAsrStatus arrive through their callbacks. The static helpers take the activity as an
 * argument, so the separate callback, dialog and listener classes can drive it. They send a
 * language or prompt change behind a progress dialog, fetch the language again, and update the
 * rows from device replies.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsaza.resources.DrawableTintUtil;
import com.galsaza.resources.TextUtils2;
import com.galsaza.KaYo.R;
import com.galsaza.action.alexa.AlexaActions;
import com.galsaza.app.WAApplication;
import com.galsaza.view.dlg.AlexaLanguageDialog;

import org.json.JSONException;
import org.json.JSONObject;

import config.AppConfig;
import config.ThemeColors;

public class AlexaSettingsActivity extends Activity {
    RelativeLayout chooseLanLayout;
    TextView currentLanView;
    private TextView chooseLanText;
    RelativeLayout soundLayout;
    Button requestSoundButton;
    private TextView requestSoundText;
    private TextView requestSoundSubtitle;
    LinearLayout contentLayout;
    View header;
    Button backButton;
    private Button moreButton;
    private TextView titleView;

    /**
     * Null when the intent has no "ip" extra. Every AlexaActions call here passes it as is.
     */
    String deviceIp = null;

    String projectName = null;
    /**
     * One listener is shared by the language row, the sound button and the back button, so
     * SettingsClickListener must tell them apart by view.
     */
    View.OnClickListener clickListener = new SettingsClickListener(this);
    /**
     * -1 until updateSoundState receives a have_prompt value. After that it holds the last value
     * the device reported.
     */
    int promptState = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alexa_settings_layout);

        Intent intent = getIntent();
        if (intent.hasExtra("ip"))
            deviceIp = intent.getStringExtra("ip");

        if (intent.hasExtra("project"))
            projectName = intent.getStringExtra("project");

        contentLayout = (LinearLayout) findViewById(R.id.content);
        header = (View) findViewById(R.id.vheader);
        backButton = (Button) findViewById(R.id.vback);
        titleView = (TextView) findViewById(R.id.vtitle);
        moreButton = (Button) findViewById(R.id.vmore);
        // INVISIBLE keeps the button's space in the header, so the title stays where it would be.
        moreButton.setVisibility(View.INVISIBLE);

        // The title is shown upper-cased.
        String val = getResources().getString(R.string.alexa_settings).toUpperCase();
        TextUtils2.setText(titleView, val);

        chooseLanLayout = (RelativeLayout) findViewById(R.id.choose_lan);
        currentLanView = (TextView) findViewById(R.id.curr_lan);
        chooseLanText = (TextView) findViewById(R.id.choose_lan_txt);

        soundLayout = (RelativeLayout) findViewById(R.id.rl_sound);
        requestSoundButton = (Button) findViewById(R.id.request_sound);
        requestSoundText = (TextView) findViewById(R.id.request_sound_txt);
        requestSoundSubtitle = (TextView) findViewById(R.id.request_sound_subtitle);

        // White by default. The SHOW_NO_TITLE branch below replaces it with the theme background.
        contentLayout.setBackgroundColor(WAApplication.instance.getResources().getColor(R.color.white));
        titleView.setTextColor(ThemeColors.headerTextColor);

        if (header != null)
            header.setBackgroundColor(ThemeColors.headerBackgroundColor);

        WAApplication app = WAApplication.instance;
        // The back arrow comes from a normal and a highlighted drawable, each with its own colour.
        // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
        // drawable's minimum size first.
        Drawable drawable = DrawableTintUtil.createTintedDrawable("global_back_default_an", ThemeColors.headerTextColor,
                "global_back_highlighted_an", ThemeColors.highlightColor);
        if (drawable != null && backButton != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            backButton.setCompoundDrawables(drawable, null, null, null);
        }

        // The language row stays disabled until setLanguageEnabled turns it on. The sound row
        // stays hidden until updateSoundState decides.
        chooseLanLayout.setEnabled(false);
        soundLayout.setVisibility(View.GONE);

        // Both requests start together, and their callbacks may answer in either order.
        AlexaActions.getLanguage(deviceIp, new AlexaLanguageCallback(this));
        AlexaActions.getAsrStatus(deviceIp, new AlexaSoundCallback(this));

        chooseLanLayout.setOnClickListener(clickListener);
        requestSoundButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);

        // A custom skin overrides the header colour set above. The SHOW_NO_TITLE styling applies
        // only when customSkin is off.
        if (AppConfig.customSkin) {
            if (header != null)
                header.setBackgroundColor(ThemeColors.ALT_HEADER_BG_COLOR);
        } else if (AppConfig.SHOW_NO_TITLE) {

            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ts_20));
            contentLayout.setBackgroundColor(ThemeColors.backgroundColor);
            requestSoundText.setTextColor(ThemeColors.primaryTextColor);
            requestSoundText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ts_bigger));
            chooseLanText.setTextColor(ThemeColors.primaryTextColor);
            chooseLanText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ts_bigger));
            requestSoundSubtitle.setTextColor(ThemeColors.secondaryTextColor);
            requestSoundSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ts_15));

            // Change Color
            currentLanView.setTextColor(ThemeColors.primaryTextColor);
        }
    }

    static void showLanguageDialog(AlexaSettingsActivity activity) {
        // The dialog reports the chosen language through LanguageSelectListener, which holds this
        // activity.
        new AlexaLanguageDialog(activity, new LanguageSelectListener(activity)).show();
    }

    /**
     * Shows a progress dialog first; AlexaAlarmCallback receives the requested state so it can
     * act on the value that was sent.
     */
    static void setPromptState(AlexaSettingsActivity activity, int state) {
        WAApplication.instance.showProgressDialog(activity, true, activity.getString(R.string.Please_wait));
        AlexaActions.setPrompt(activity.deviceIp, state, new AlexaAlarmCallback(activity, state));
    }

    static void changeLanguage(AlexaSettingsActivity activity, String language) {
        // A null or empty language sends nothing and shows no progress dialog.
        if (!TextUtils.isEmpty(language)) {
            WAApplication.instance.showProgressDialog(activity, true, activity.getString(R.string.Please_wait));
            AlexaActions.setLanguage(activity.deviceIp, language, new AlexaSettingsCallback(activity));
        }
    }

    static void refreshLanguage(AlexaSettingsActivity activity) {
        AlexaActions.getLanguage(activity.deviceIp, new AlexaLanguageCallback(activity));
    }

    static void setLanguageEnabled(AlexaSettingsActivity activity, boolean enabled) {
        activity.chooseLanLayout.setEnabled(enabled);
    }

    // Shows the prompt sound switch only for hands-free devices, reflecting "have_prompt"
    static void updateSoundState(AlexaSettingsActivity activity, String json) {
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("hands_free")) {
                // A hands_free value other than 1, or no hands_free key at all, hides the row.
                if (object.getInt("hands_free") == 1) {
                    activity.soundLayout.setVisibility(View.VISIBLE);
                    // When have_prompt is present, the button is enabled and the value is stored.
                    // Values other than 0 and 1 are stored but leave the background unchanged. For
                    // example, {"hands_free":1,"have_prompt":1} gives a visible row, an enabled
                    // button, the open icon and promptState 1.
                    if (object.has("have_prompt")) {
                        int havePrompt = object.getInt("have_prompt");
                        activity.requestSoundButton.setEnabled(true);
                        activity.promptState = havePrompt;
                        if (havePrompt == 0) {
                            activity.requestSoundButton.setBackgroundResource(R.drawable.icon_alarm_close);
                        } else if (havePrompt == 1) {
                            activity.requestSoundButton.setBackgroundResource(R.drawable.icon_alarm_open);
                        }
                    } else {
                        // Without have_prompt, the switch is shown closed and disabled, and
                        // promptState keeps its previous value.
                        activity.requestSoundButton.setEnabled(false);
                        activity.requestSoundButton.setBackgroundResource(R.drawable.icon_alarm_close);
                    }
                } else {
                    activity.soundLayout.setVisibility(View.GONE);
                }
            } else {
                activity.soundLayout.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.soundLayout.setVisibility(View.GONE);
        }
    }

    static void hideSoundLayout(AlexaSettingsActivity activity) {
        activity.soundLayout.setVisibility(View.GONE);
    }

}
