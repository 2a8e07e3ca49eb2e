/*
 * Step of the direct-connect setup. onCreateView inflates the page once and rewires its views on
 * every call. onResume shows a wait dialog with a 20 s fallback and asks the speaker (the app's
 * defaultDevice) for its access-point list; the answer fills the adapter and restores the chosen
 * network and its stored password. The confirm path checks the password and moves
 * LinkDeviceAddActivity on to the almost-done step. The main-thread handler carries the delayed
 * tasks and is emptied in onDestroy, and helper listeners call back into the package-level fields
 * and methods.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.galsaza.KaYo.R;
import com.galsaza.action.ApListListener;
import com.galsaza.action.DeviceCommands;
import com.galsaza.action.alexa.AlexaActions;
import com.galsaza.action.dueros.DuerosActions;
import com.galsaza.adapter.WifiListAdapter;
import com.galsaza.app.WAApplication;
import com.galsaza.model.ApInfo;
import com.galsaza.model.DeviceInfo;
import com.galsaza.storage.WifiPasswordStore;
import com.galsaza.view.custom_view.RefreshLayout;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkStep;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.EasyLinkBaseFragment;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.LinkStartFragment;

import java.util.List;

import config.AppConfig;
import config.ThemeColors;

/**
 * Direct connect, choose network: lists the networks the speaker sees (the phone is on the
 * speaker's own access point), takes the chosen network's password and moves on to the last step.
 */
public final class EasyLinkFragment extends EasyLinkBaseFragment {
    /**
     * Kept across onCreateView calls, so returning to this step reuses the same views and their
     * state.
     */
    private View rootView = null;
    ListView listView;
    Activity activity;
    EditText passwordInput;
    /**
     * Gives the password remembered for each SSID.
     */
    WifiPasswordStore passwordStore;
    /** On the main thread: the page may be made on the thread that found the speaker. */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Cleared by endRefresh when a list request ends.
     */
    boolean refreshing = false;
    /**
     * The speaker whose networks are listed. When it is null, refreshNetworks does nothing.
     */
    DeviceInfo deviceInfo;
    private RefreshLayout refreshLayout;
    private ToggleButton passwordToggle;
    private WifiListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        passwordStore = new WifiPasswordStore(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated only on the first call; later calls only rebind the kept view's fields and
            // listeners.
            rootView = inflater.inflate(R.layout.frag_direct_choose_network, null);
        }
        activity = getActivity();
        // Read from the application again each time the view is made.
        deviceInfo = WAApplication.instance.defaultDevice;
        listView = (ListView) rootView.findViewById(R.id.vlist);
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.swipe_layout);
        passwordInput = (EditText) rootView.findViewById(R.id.input_password);
        passwordToggle = (ToggleButton) rootView.findViewById(R.id.pwd_shower);
        TextView titleView = (TextView) rootView.findViewById(R.id.vtxt_title);
        if (titleView != null) {
            titleView.setText(getString(R.string.newui170516_network_txt01));
        }
        TextView nameView = (TextView) rootView.findViewById(R.id.tv_dev_name);
        if (nameView != null && deviceInfo != null) {
            nameView.setText(deviceInfo.name);
        }
        // The base step's own Prev and Next stay hidden; this page moves on through its confirm
        // button.
        rootView.findViewById(R.id.veasy_link_prev).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.veasy_link_next).setVisibility(View.INVISIBLE);
        // The adapter lives as long as the view, so the last list stays shown until a new answer
        // replaces it.
        if (adapter == null) {
            adapter = new WifiListAdapter(activity);
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this));
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        passwordToggle.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
        passwordToggle.setChecked(true);
        Button confirmButton = (Button) rootView.findViewById(R.id.setting_pwd);
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        View returnView = rootView.findViewById(R.id.cancel_all);
        // The layout may lack the return view, hence the check.
        if (returnView != null) {
            returnView.setOnClickListener(new ReturnClickListener(this));
        }
        applyStepStyle(rootView);
        passwordInput.setTextColor(ThemeColors.textColor);
        bindStepButtons(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The wait dialog shows on every resume. HideLoadingRunnable is posted for 20000 ms later,
        // and endRefresh hides the dialog sooner once the list request ends.
        WAApplication.instance.showProgressDialog(getActivity(), true, getString(R.string.pleasewait));
        handler.postDelayed(new HideLoadingRunnable(this), 20000L);
        refreshNetworks();
    }

    @Override
    public void onDestroy() {
        // Removing every pending callback keeps the 20 s task and any other posted task from
        // running on a destroyed page.
        handler.removeCallbacksAndMessages(null);
        WAApplication.instance.showProgressDialog(getActivity(), false, null);
        super.onDestroy();
    }

    /** Takes the password field's text as it is: the toggle only changes how it is shown. */
    void refreshPasswordState() {
        // Only the cursor moves, to the end of the text (after 8 characters for an 8-character
        // password), so typing goes on there after the visibility change.
        passwordInput.setSelection(passwordInput.getText().length());
    }

    /** Marks the chosen network in the list and fills in the password kept for it. */
    void showSelectedNetwork() {
        // The chosen network sits in a static of LinkDeviceAddActivity that the setup steps share;
        // with nothing chosen yet there is nothing to mark.
        ApInfo ap = LinkDeviceAddActivity.linkDevice;
        if (ap == null) {
            return;
        }
        adapter.setSelectedSsid(ap.ssid);
        // indexOf compares with equals. When the chosen entry is not in the new list the position
        // is -1.
        adapter.setSelectedPosition(adapter.getWifiList().indexOf(ap));
        adapter.notifyDataSetChanged();
        // Open networks (auth "NONE") get an empty field. Others get what passwordStore kept for
        // the SSID, which must not be null because of the setSelection below.
        String password = "NONE".equals(ap.auth) ? "" : passwordStore.getPassword(ap.ssid);
        passwordInput.setText(password);
        passwordInput.setSelection(password.length());
    }

    /**
     * Checks the password of the chosen network (none for an open one, else 5 characters at
     * least), keeps it for the last step and moves on to it.
     */
    void connectToNetwork(ApInfo ap, Activity host) {
        // Read as typed, without trimming, so spaces count toward the minimum.
        String password = passwordInput.getText().toString();
        // For a secured network "abcd" (4 characters) is refused with a toast and nothing changes,
        // while "abcde" passes. Any text passes for an open network.
        if (!"NONE".equals(ap.auth) && password.length() < 5) {
            WAApplication.instance.showToast(host, getString(R.string.ap_pwd_error));
            return;
        }
        ((LinkDeviceAddActivity) host).setDeviceName(password);
        ((LinkDeviceAddActivity) host).showStep(LinkStep.LINK_DIRECT_ALMOST_DONE);
    }

    /** Asks the speaker for the networks it sees and lists them. */
    void refreshNetworks() {
        if (deviceInfo == null) {
            return;
        }
        // Both outcomes end in endRefresh, so the spinner and the wait dialog close once the
        // request answers.
        DeviceCommands.getApList(deviceInfo, new ApListListener() {
            @Override
            public void onApListLoaded(String content, List<ApInfo> list) {
                // The new list goes in before the chosen network is looked up, so its position is
                // found in the new list.
                adapter.setWifiList(list);
                showSelectedNetwork();
                adapter.notifyDataSetChanged();
                endRefresh();
            }

            @Override
            public void onFailure() {
                endRefresh();
            }
        });
    }

    private void endRefresh() {
        // Clears the flag, the pull-to-refresh spinner and the wait dialog together.
        refreshing = false;
        refreshLayout.setRefreshing(false);
        WAApplication.instance.showProgressDialog(getActivity(), false, null);
    }

    /** Next: waits for the speaker to come back on the network under its name (AliasCheckTask). */
    @Override
    public void onNextClicked() {
        super.onNextClicked();
        // AliasCheckTask runs at once and then every 3000 ms, and is given the timer it runs on.
        RollbackTimer timer = new RollbackTimer(this);
        timer.schedule(new AliasCheckTask(timer), 0L, 3000L);
    }

    /**
     * Back from the rename page: result 2 with "Alexa" asks for the speaker's voice-assistant
     * sign-in state, which then opens the ready page; any other result closes the setup.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 with result 2 is the only pair handled; any other pair, or no speaker,
        // finishes the setup activity.
        if (requestCode == 1 && resultCode == 2 && deviceInfo != null) {
            WAApplication.instance.showProgressDialog(getActivity(), true, getString(R.string.pleasewait));
            // With AppConfig.duerosEnabled the sign-in state is asked through DuerosActions
            // whatever the extras. Otherwise it goes through AlexaActions, and only when the
            // result carries the "Alexa" extra.
            if (AppConfig.duerosEnabled) {
                DuerosActions.getUserInfo(deviceInfo, "ALEXA", new LoadCallback(this, deviceInfo));
            } else if (data != null && data.hasExtra("Alexa")) {
                AlexaActions.getUserInfo(deviceInfo, "ALEXA", new LoginCheckCallback(this, deviceInfo));
            }
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /** Opens the Alexa ready page for the speaker in the setup frame, signed in or not. */
    void showReadyPage(DeviceInfo device, boolean loggedIn) {
        // Closes the wait dialog opened in onActivityResult before the page changes.
        WAApplication.instance.showProgressDialog(getActivity(), false, null);
        LinkStartFragment.showReadyPage(this, device, loggedIn);
    }

    @Override
    public void onPrevClicked() {
        super.onPrevClicked();
        if (getActivity() != null) {
            // Pops this step off the back stack that ShowFragmentTask fills, which shows the step
            // before.
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }
}
