/*
 * Shows the login-success screen with a message and one themed button, handled by
 * LoginSuccessClickListener. ShowLoginSuccessRunnable fills the data fields before the fragment is
 * attached. Of those fields, only loginState is read: here for the title, and in the listener to
 * choose where the button leads. onCreateView binds the views and sets the listener before it
 * applies the theme, so applyTheme depends on the views being bound.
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

public final class LoginSuccessFragment extends DuerosBaseFragment {

    /**
     * Must be non-null before onCreateView, since bindViews reads its detail.
     */
    QueueItem loginState = null;

    /**
     * Carried over from the request screen; nothing in this fragment or its listener reads the
     * token fields.
     */
    AlexaConfig tokenInfo = null;

    AlexaDeviceStatus tokenResponse = null;

    Button backButton;

    View headerView;

    TextView titleText;

    TextView labelText;

    Button primaryButton;

    View.OnClickListener clickListener = new LoginSuccessClickListener(this);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_dueros_login_success, container, false);
        bindViews();
        primaryButton.setOnClickListener(clickListener);
        applyTheme();

        return rootView;
    }

    @Override
    public final void applyTheme() {
        this.labelText.setTextColor(ThemeColors.contentTextColor);

        // Tinting the wrapped drawable with a normal and a pressed color makes the button
        // background follow its press state.
        Drawable button1 = DrawableTintUtil.wrap(WAApplication.instance.getResources().getDrawable(R.drawable.alexa_button1));
        DrawableCompat.setTintList(button1, DrawableTintUtil.createColorStateList(ThemeColors.buttonColor, ThemeColors.buttonPressedColor));
        if (this.primaryButton != null && button1 != null) {
            this.primaryButton.setBackground(button1);
            this.primaryButton.setTextColor(ThemeColors.buttonTextColor);
        }
    }

    @Override
    public final void bindViews() {
        this.headerView = this.rootView.findViewById(R.id.vheader);
        this.titleText = (TextView) this.rootView.findViewById(R.id.vtitle);
        this.backButton = (Button) this.rootView.findViewById(R.id.vback);
        this.labelText = (TextView) this.rootView.findViewById(R.id.tv_label0);
        this.primaryButton = (Button) this.rootView.findViewById(R.id.vbtn1);

        applyHeaderStyle(rootView);

        labelText.setText(WAApplication.appResources.getString(R.string.dueros_landing_success));
        // With the back button hidden, the primary button is the on-screen way to leave this
        // screen.
        backButton.setVisibility(View.GONE);

        if (this.loginState.detail != null && this.loginState.detail != null) {
            // The title shows the device name, or the ssid when the name is empty. Without a
            // detail, the title keeps what applyHeaderStyle set.
            String title = this.loginState.detail.name;
            if (StringUtils.isEmpty(title))
                title = this.loginState.detail.ssid;
            if (this.titleText != null)
                TextUtils2.setText(this.titleText, title);
        }

    }

    @Override
    public final void bindListeners() {
        // This is the same listener that onCreateView sets, so calling it again changes nothing.
        this.primaryButton.setOnClickListener(this.clickListener);
    }
}
