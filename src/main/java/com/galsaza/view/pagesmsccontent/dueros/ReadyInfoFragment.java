/*
 * Shows the entry screen of the login flow, whose two buttons change caption depending on whether
 * the device is already logged in. The host calls setLoginState and setReadyFlag before the
 * fragment is shown. onCreateView binds the views, attaches ReadyInfoClickListener to all three
 * buttons and applies the theme. Each onResume sends ReadyInfoHandler message 0 when readyFlag is
 * set and 1 otherwise. The handler then sets either the logged-in texts or the texts from
 * showReadyInfo. ReadyInfoClickListener reads the captions back to choose an action, so the texts
 * set here and in the handler must match its resource comparisons.
 */
package com.galsaza.view.pagesmsccontent.dueros;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import config.ThemeColors;
import com.galsaza.resources.DrawableTintUtil;
import com.galsaza.resources.TextUtils2;
import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.f.QueueItem;
import com.galsaza.view.alarm.util.StringUtils;

public final class ReadyInfoFragment extends DuerosBaseFragment {

    /**
     * Bound to the looper of the constructing thread. All caption updates after a resume pass
     * through it.
     */
    public Handler handler = new ReadyInfoHandler(this);

    /**
     * Set through setLoginState. bindViews reads detail from it without a null check, so it must
     * be set before the view is created.
     */
    QueueItem loginState = null;

    Button backButton;

    TextView detailText;

    TextView messageText;

    ImageView logoView;

    View headerView;

    TextView titleText;

    Button primaryButton;

    Button secondaryButton;

    /**
     * Chosen by the host through setReadyFlag and read only in onResume, so a change takes effect
     * at the next resume.
     */
    private boolean readyFlag = false;

    View.OnClickListener clickListener = new ReadyInfoClickListener(this);

    @Override
    public final void applyTheme() {
        this.messageText.setTextColor(ThemeColors.contentTextColor);
        this.detailText.setTextColor(ThemeColors.secondaryTextColor);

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
            // The secondary button's text takes the button color, while the primary button's text
            // takes the button text color.
            this.secondaryButton.setTextColor(ThemeColors.buttonColor);
        }
    }

    /**
     * Sets the texts for a device that is not yet logged in. The login and close captions it
     * writes are the ones ReadyInfoClickListener compares, so the next press either fetches the
     * profile or leaves. It is called by ReadyInfoHandler for message 1 and by the click listener
     * on check account.
     */
    final void showReadyInfo() {
        this.messageText.setText(WAApplication.appResources.getString(R.string.dueros_your_device_support));
        this.detailText.setText(WAApplication.appResources.getString(R.string.dueros_get_information));
        this.detailText.setVisibility(View.VISIBLE);
        this.primaryButton.setText(WAApplication.appResources.getString(R.string.dueros_login));
        this.secondaryButton.setText(WAApplication.appResources.getString(R.string.dueros_close));
    }

    @Override
    public final void bindViews() {
        this.headerView = this.rootView.findViewById(R.id.vheader);
        this.logoView = (ImageView) this.rootView.findViewById(R.id.iv_logo);
        this.backButton = (Button) this.rootView.findViewById(R.id.vback);
        this.titleText = (TextView) this.rootView.findViewById(R.id.vtitle);
        this.primaryButton = (Button) this.rootView.findViewById(R.id.vbtn1);
        this.secondaryButton = (Button) this.rootView.findViewById(R.id.vbtn2);
        this.messageText = (TextView) this.rootView.findViewById(R.id.tv_label0);
        this.detailText = (TextView) this.rootView.findViewById(R.id.tv_label1);

        applyHeaderStyle(rootView);

        // Without a detail, the title is left as applyHeaderStyle set it. With one, the name is
        // used, or the ssid when the name is empty.
        if (loginState.detail == null || this.loginState.detail == null) {
            return;
        }
        String title = loginState.detail.name;
        if (StringUtils.isEmpty(title))
            title = loginState.detail.ssid;
        if (titleText != null) {
            TextUtils2.setText(titleText, title);
        }
    }

    public final void setLoginState(QueueItem queueItem) {
        this.loginState = queueItem;
    }

    public final void setReadyFlag(boolean flag) {
        this.readyFlag = flag;
    }

    @Override
    public final void bindListeners() {
        this.primaryButton.setOnClickListener(this.clickListener);
        this.secondaryButton.setOnClickListener(this.clickListener);
        // Here the back button is neither hidden nor left without a listener, and pressing it
        // finishes the activity.
        this.backButton.setOnClickListener(this.clickListener);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_dueros_ready_info, container, false);
        bindViews();
        // The captions come later from the handler, so until the first resume message is handled
        // the buttons show the text from the layout.
        bindListeners();
        applyTheme();

        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // sendMessage only queues the message, so the captions change after onResume returns, not
        // during it.
        Message msg = Message.obtain();
        // For example, readyFlag true gives what 0 and the logged-in texts, while false gives 1
        // and showReadyInfo.
        if (this.readyFlag) {
            msg.what = 0;
        } else {
            msg.what = 1;
        }

        this.handler.sendMessage(msg);
    }
}
