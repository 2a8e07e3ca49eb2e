/*
 * Step page where the user picks a speaker model before entering the Wi-Fi password. onCreateView
 * inflates the layout once, loads the speaker names for the active skin and marks the activity as
 * in speaker mode. It wires the speaker text to SpeakerPopupClickListener, which opens a drop-down
 * list, and the connect button to InputPwdClickListener, which goes to the password step. The
 * chosen speaker lives in LinkDeviceAddActivity's static stepIndex and linkStatusText:
 * SpeakerItemClickListener writes them, and onResume and refreshSpeakerIcon read them back. The
 * name and icon arrays must therefore be in the same order.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.service.DeviceManager2;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkStep;

import config.AppConfig;
import config.ThemeColors;

import com.galsaza.resources.DrawableTintUtil;
import com.galsaza.resources.DrawableLoader;

public final class SelectSpeakerFragment extends EasyLinkBaseFragment
{
    public static AnimationDrawable[] animations = new AnimationDrawable[1];

    /**
     * This field hides EasyLinkBaseFragment.rootView; this page reads and writes only its own
     * copy.
     */
    View       rootView;

    ListView            speakerList;
    SpeakerListAdapter  speakerAdapter;
    TextView            selectedSpeakerText;
    PopupWindow         speakerPopup;
    String[]            speakerNames;
    /**
     * Caches speakerNames.length; SpeakerPopupClickListener uses it to size the popup height.
     */
    int                 speakerCount;
    View                popupView;
    private ImageView   speakerIcon;
    private Button      connectButton;
    private TextView    selectTitle;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The layout is inflated only once; on later calls the same view is reused, and all the
        // setup below runs on it again.
        if (this.rootView == null)
        {
            this.rootView = inflater.inflate(R.layout.frag_link_select_speaker_mkplayer, null);
        }

        if (AppConfig.customSkin)
        {
            speakerNames = getResources().getStringArray(R.array.voxx_speaker_array);
        }
        else
        {
            speakerNames = getResources().getStringArray(R.array.cowin_speaker_array);
        }

        LinkDeviceAddActivity.isSpeakerMode = true;

        this.speakerList = (ListView) this.rootView.findViewById(R.id.vlist);

        this.connectButton = (Button) this.rootView.findViewById(R.id.btn_connect_speaker);

        this.speakerIcon = (ImageView) this.rootView.findViewById(R.id.iv_speaker_icon);

        this.selectedSpeakerText = (TextView) this.rootView.findViewById(R.id.tv_select_speaker);

        selectTitle=(TextView)this.rootView.findViewById(R.id.select_txt);

        this.speakerCount = this.speakerNames.length;

        // The back label is shown in upper case; in the custom skin it is set to an empty string
        // again further down.
        String back = getString(R.string.global_back).toUpperCase();

        ((Button) this.rootView.findViewById(R.id.veasy_link_prev)).setText(back);


        View prevButton = this.rootView.findViewById(R.id.veasy_link_prev);
        if (prevButton != null)
        {
            prevButton.setVisibility(View.VISIBLE);
        }

        // INVISIBLE rather than GONE keeps the next button's space in the bottom bar; on this page
        // the connect button moves the flow forward instead.
        View nextButton = this.rootView.findViewById(R.id.veasy_link_next);
        if (nextButton != null)
        {
            nextButton.setVisibility(View.INVISIBLE);
        }

        this.connectButton.setOnClickListener(new InputPwdClickListener(this));
        this.selectedSpeakerText.setOnClickListener(new SpeakerPopupClickListener(this));

        if (AppConfig.customSkin)
        {
            ((Button) this.rootView.findViewById(R.id.veasy_link_prev)).setText("");
            this.rootView.setBackgroundColor(ThemeColors.backgroundColor);
            if (this.selectTitle != null)
            {
                selectTitle.setTextColor(ThemeColors.titleColor);
            }

            View bottomBar = this.rootView.findViewById(R.id.easy_link_step_btm);
            if (bottomBar != null)
            {
                bottomBar.setBackgroundColor(ThemeColors.bottomBarColor);
            }

            // The button background is wrapped and given a tint list, with theme colours for the
            // normal and pressed states.
            Drawable buttonBgDrawable = WAApplication.instance.getResources().getDrawable(R.drawable.btn_background);
            Drawable drawable = DrawableTintUtil.wrap(buttonBgDrawable);
            DrawableCompat.setTintList(drawable, DrawableTintUtil.createTintList(ThemeColors.buttonTintNormal, ThemeColors.buttonTintPressed));

            if ((buttonBgDrawable != null) && (this.connectButton != null))
            {
                this.connectButton.setBackground(drawable);
            }

            if (this.selectedSpeakerText != null)
            {
                this.selectedSpeakerText.setTextColor(ThemeColors.textColor);
                this.selectedSpeakerText.setBackgroundColor(ThemeColors.backgroundColor);
            }
        }

        // Binds prev to the onPrevClicked override below; the base prepareStep runs on each view
        // creation.
        bindStepButtons(this.rootView);

        return this.rootView;
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        // The loop copies the name only when stepIndex is in range. For example, with 3 names and
        // stepIndex 1 the second name is used; with stepIndex 5 the previous linkStatusText stays.
        for (int i = 0; i < this.speakerNames.length; ++i)
        {
            if (i == LinkDeviceAddActivity.stepIndex)
            {
                LinkDeviceAddActivity.linkStatusText = this.speakerNames[i];
                break;
            }
        }

        this.selectedSpeakerText.setText(LinkDeviceAddActivity.linkStatusText);

        refreshSpeakerIcon();
    }

    /**
     * Picks the icon path at stepIndex from the skin's image array and loads it. Unlike onResume
     * this indexes the array directly, so stepIndex must be a valid position.
     */
    final void refreshSpeakerIcon()
    {
        String[] icons;
        if (AppConfig.customSkin)
        {
            icons = getResources().getStringArray(R.array.voxx_speaker_img_array);
        }
        else
        {
            icons = getResources().getStringArray(R.array.cowin_speaker_img_array);
        }

        final Drawable myDrawable = DrawableLoader.loadDrawable(icons[LinkDeviceAddActivity.stepIndex]);

        this.speakerIcon.setImageDrawable(myDrawable);
    }

    @Override
    public final void onPrevClicked()
    {
        super.onPrevClicked();

        // Same choice as returnToSearchOrFinish, but based on the size of DeviceManager2's device
        // list: an empty list goes to the search step, otherwise the activity finishes.
        if (DeviceManager2.getInstance().getDevices().size() <= 0) {
            ((LinkDeviceAddActivity) getActivity()).showStep(LinkStep.LINK_DEVICES_SEARCH);
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * The next button is invisible on this page; this override only keeps the empty base
     * behaviour.
     */
    @Override
    public final void onNextClicked()
    {
        super.onNextClicked();
    }
}
