/*
 * Shows the screen reached when getting or setting the token fails, with a timeout message and two
 * buttons handled by LoginFailedClickListener. ShowLoginFailedRunnable fills the three data fields
 * before the fragment is attached, and here they are only passed onward by the listener.
 * onCreateView inflates the layout, binds the views and attaches the listener to both buttons
 * before it applies the theme colors. applyTheme therefore relies on bindViews having already run.
 */
package com.galsaza.view.pagesmsccontent.dueros;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import config.ThemeColors;
import com.galsaza.resources.DrawableTintUtil;
import com.galsaza.resources.TextUtils2;
import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.f.AlexaConfig;
import com.galsaza.model.f.AlexaDeviceStatus;
import com.galsaza.model.f.QueueItem;
import com.galsaza.view.alarm.util.StringUtils;

public final class LoginFailedFragment extends DuerosBaseFragment {

    /**
     * Set by the creator before onCreateView. bindViews reads its detail field, so it must not be
     * null.
     */
    QueueItem loginState = null;

    /**
     * Token config and response carried over from the request screen, so that either button can
     * reuse them.
     */
    AlexaConfig tokenInfo = null;

    AlexaDeviceStatus tokenResponse = null;

    Button backButton;

    View headerView;

    TextView titleText;

    TextView labelText;

    Button primaryButton;

    Button secondaryButton;

    /**
     * One listener serves both buttons and tells them apart by identity against primaryButton and
     * secondaryButton.
     */
    View.OnClickListener clickListener = new LoginFailedClickListener(this);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_dueros_login_failed, container, false);
        bindViews();
        primaryButton.setOnClickListener(clickListener);
        secondaryButton.setOnClickListener(clickListener);
        applyTheme();

        return rootView;
    }

    @Override
    public final void applyTheme() {
        // labelText is used without a null check, so this must run after bindViews.
        this.labelText.setTextColor(ThemeColors.contentTextColor);

        // The wrapped drawable gets a tint list built from the normal and pressed button colors,
        // so its background follows the press state.
        Drawable button1 = DrawableTintUtil.wrap(WAApplication.instance.getResources().getDrawable(R.drawable.alexa_button1));
        DrawableCompat.setTintList(button1, DrawableTintUtil.createColorStateList(ThemeColors.buttonColor, ThemeColors.buttonPressedColor));
        if (this.primaryButton != null && button1 != null) {
            this.primaryButton.setBackground(button1);
            this.primaryButton.setTextColor(ThemeColors.buttonTextColor);
        }

        Drawable button2 = DrawableTintUtil.wrap(WAApplication.instance.getResources().getDrawable(R.drawable.alexa_button2));
        DrawableCompat.setTintList(button2, DrawableTintUtil.createColorStateList(ThemeColors.buttonColor, ThemeColors.buttonPressedColor));
        if (this.secondaryButton != null && button2 != null) {
            this.secondaryButton.setBackground(button2);
            // The secondary button takes the button color for its text, while the primary button
            // takes the button text color.
            this.secondaryButton.setTextColor(ThemeColors.buttonColor);
        }
    }

    @Override
    public final void bindViews() {
        this.headerView = this.rootView.findViewById(R.id.vheader);
        this.titleText = (TextView) this.rootView.findViewById(R.id.vtitle);
        this.backButton = (Button) this.rootView.findViewById(R.id.vback);
        this.labelText = (TextView) this.rootView.findViewById(R.id.tv_label0);
        this.primaryButton = (Button) this.rootView.findViewById(R.id.vbtn1);
        this.secondaryButton = (Button) this.rootView.findViewById(R.id.vbtn2);

        applyHeaderStyle(rootView);

        labelText.setText(WAApplication.appResources.getString(R.string.dueros_landing_timeout));
        // The header's back button is hidden on this screen.
        backButton.setVisibility(View.GONE);

        // The title falls back to altTitle when title is empty. With no detail, the header keeps
        // whatever applyHeaderStyle gave it.
        if (this.loginState.detail != null && this.loginState.detail != null) {
            String title = this.loginState.detail.name;
            if (StringUtils.isEmpty(title))
                title = this.loginState.detail.ssid;
            if (this.titleText != null)
                TextUtils2.setText(this.titleText, title);
        }
    }

    @Override
    public final void bindListeners() {
        // Repeats the listener setup that onCreateView does inline. Either call leaves the same
        // single listener on each button.
        this.primaryButton.setOnClickListener(this.clickListener);
        this.secondaryButton.setOnClickListener(this.clickListener);
    }
}
