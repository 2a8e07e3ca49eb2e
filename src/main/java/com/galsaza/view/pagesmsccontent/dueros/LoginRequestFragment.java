/*
 * Shows a loading message while a token is requested and then set on the device, and moves on to
 * the success or failed screen. onActivityCreated starts the chain through processLoginState,
 * which runs RequestTokenRunnable. TokenRequestCallback copies the returned tokens into
 * tokenResponse and runs ExchangeCodeRunnable, whose result goes to SetTokenCallback. Each
 * callback retries up to three times before it posts ShowLoginFailedRunnable. All screen changes
 * go through the fragment's handler.
 */
package com.galsaza.view.pagesmsccontent.dueros;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import config.ThemeColors;
import com.galsaza.resources.TextUtils2;
import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.f.AlexaConfig;
import com.galsaza.model.f.AlexaDeviceStatus;
import com.galsaza.model.f.QueueItem;
import com.galsaza.utils.CircularProgressBar.developer.SimpleProgressBar;
import com.galsaza.view.alarm.util.StringUtils;

public final class LoginRequestFragment extends DuerosBaseFragment {

    /**
     * Must be set, with its detail, before onCreateView, because bindViews reads loginState.detail
     * without a null check.
     */
    QueueItem loginState = null;

    AlexaConfig tokenInfo = null;

    AlexaDeviceStatus tokenResponse = null;

    /**
     * Bound to the looper of the thread that constructs the fragment. Both callbacks post their
     * screen changes through it.
     */
    Handler handler = new Handler();

    TextView messageText;

    SimpleProgressBar progressBar;

    Button backButton;

    TextView titleText;

    /**
     * Each callback keeps its own retry count, which lasts as long as this fragment instance.
     */
    TokenRequestCallback tokenCallback = new TokenRequestCallback(this);

    SetTokenCallback setTokenCallback = new SetTokenCallback(this);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_dueros_login_request, container, false);
        bindViews();
        messageText.setTextColor(ThemeColors.contentTextColor);
        return rootView;
    }

    @Override
    public final void applyTheme() {
        messageText.setTextColor(ThemeColors.contentTextColor);
    }

    /**
     * TokenRequestCallback calls this again on each retry. It does nothing while the fragment is
     * detached. If any needed field is missing, it goes straight to the failed screen and requests
     * no token.
     */
    final void processLoginState() {
        if (getActivity() != null) {
            if (this.loginState == null || this.loginState.detail == null || this.tokenResponse == null || this.tokenInfo == null) {
                handler.post(new ShowLoginFailedRunnable(this));
            } else {
                // runOnUiThread runs the runnable at once when already on the UI thread and queues
                // it otherwise.
                getActivity().runOnUiThread(new RequestTokenRunnable(this));
            }
        }
    }

    @Override
    public final void bindViews() {
        this.progressBar = (SimpleProgressBar) this.rootView.findViewById(R.id.anim_load);

        this.messageText = (TextView) this.rootView.findViewById(R.id.tv_label0);
        this.backButton = (Button) this.rootView.findViewById(R.id.vback);
        this.titleText = (TextView) this.rootView.findViewById(R.id.vtitle);

        // The ellipsis is appended here in code, not taken from the string resource.
        messageText.setText(WAApplication.appResources.getString(R.string.dueros_Landing) + "...");

        applyHeaderStyle(rootView);
        backButton.setVisibility(View.GONE);

        if (loginState.detail != null) {
            String title = loginState.detail.name;
            if (StringUtils.isEmpty(title))
                title = loginState.detail.ssid;
            if (titleText != null)
                TextUtils2.setText(titleText, title);
        }
    }

    @Override
    public final void bindListeners() {
    }

    @Override
    public final void onActivityCreated(Bundle paramBundle) {
        super.onActivityCreated(paramBundle);
        // Starting the chain here, rather than in onCreateView, means the activity is attached
        // when processLoginState first checks it.
        processLoginState();
    }
}
