/*
 * Lets the user set the speaker's location by zip code. Once the activity exists, it asks the
 * device for its weather info so WeatherInfoCallback can prefill the field. ZipTextWatcher enables
 * the confirm button only while the field holds text. On confirm, SetZipClickListener sends the
 * code and SetLocationCallback calls applyDeviceLocation after an "ok" status. Unless the screen
 * was opened with the zipcode extra, that call moves the main activity to the Alexa ready page and
 * finishes this one. The helper classes share this fragment's package-private fields.
 */
package com.galsaza.view.pagesmsccontent.easylink;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.galsaza.KaYo.R;
import com.galsaza.app.AppSession;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.PlmManager;
import com.galsaza.network.HttpHelper;
import com.galsaza.service.DeviceService;
import com.galsaza.service.DlnaManager;
import com.galsaza.view.alarm.util.StringUtils;
import com.galsaza.view.pagesmsccontent.BottomPlayFragment;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;
import com.galsaza.view.pagesmsccontent.amazon.AlexaReadyInfoFragment;
import com.galsaza.view.pagesmsccontent.amazon.AmazonFragmentArgs;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.EasyLinkBaseFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This fragment is used to set the wireless speaker's location
 */
public final class ZipCodeFragment extends EasyLinkBaseFragment {
    /**
     * Package-private so SetZipClickListener, SetLocationCallback, WeatherInfoCallback and
     * ZipTextWatcher can read and update them directly. zipText holds the field's text as last
     * read by any of them.
     */
    DeviceInfo device;
    String zipText;
    EditText zipEdit;
    Button confirmButton;
    private Button prevButton;
    private Button skipButton;
    private Intent launchIntent;
    /**
     * Replaced on every parseJsonField call that parses successfully.
     */
    private JSONObject jsonResponse;
    private final String zipCodeKey = "zipcode";
    private final String statusKey = "status";
    private final String unknownCommandMessage = "unknown command";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only once and reused when onCreateView runs again, while the
        // lookups and listeners below are redone on each call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_easy_speaker_enterzip, null);
        }

        // Taken from the application's defaultDevice, which LinkDeviceAddActivity.setDevice sets.
        // When it is null, onActivityCreated sends no request.
        device = WAApplication.instance.defaultDevice;
        launchIntent = getActivity().getIntent();
        zipEdit = (EditText) rootView.findViewById(R.id.enterzip_edit);
        confirmButton = (Button) rootView.findViewById(R.id.enterzip_btn);
        skipButton = (Button) rootView.findViewById(R.id.skip_btn);
        prevButton = (Button) rootView.findViewById(R.id.veasy_link_prev);

        // When opened through the activity's zipcode entry, the back button is shown and skip is
        // hidden.
        if (launchIntent.hasExtra("zipcode")) {
            prevButton.setVisibility(View.VISIBLE);
            skipButton.setVisibility(View.GONE);
        }

        zipText = zipEdit
                .getText().toString();

        // An empty field starts with the confirm button disabled; ZipTextWatcher keeps this up to
        // date afterwards.
        if (zipText
                .equals(
                        "") &&
                zipText
                        !=
                        null) {
            confirmButton
                    .setEnabled(
                            false);
        } else {
            confirmButton
                    .setEnabled(
                            true);
        }

        zipEdit
                .addTextChangedListener(
                        new ZipTextWatcher(this));

        confirmButton
                .setOnClickListener(
                        new SetZipClickListener(this));

        skipButton.setOnClickListener(new SkipClickListener(this));

        prevButton.setOnClickListener(new PrevClickListener(this));

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so zipEdit already exists when WeatherInfoCallback writes to
        // it.
        if (device != null) {
            HttpHelper.get("http://" + device.ip

                    + "/httpapi.asp?command=getWeatherInfo", new WeatherInfoCallback(this));
        }
    }

    /**
     * Opens the Alexa ready page for the device in the main activity when the
     * device has a location and this screen was not opened only to edit the zip code.
     */
    void applyDeviceLocation(DeviceInfo newDevice) {
        // Acts only when the device has a non-empty location and the screen was not opened with
        // the zipcode extra. In that case the activity is finished even if the main activity or
        // the device's DeviceService cannot be found.
        if (newDevice != null && !StringUtils.isEmpty(newDevice.detail.location)) {
            if (!launchIntent.hasExtra(zipCodeKey)) {

                AppSession.init();
                MusicContentPagersActivity activity = AppSession.getMainActivity();
                if (activity != null) {

                    // The rest runs only when a DeviceService exists for this uuid. It makes the
                    // device current in the application and the event bus, then replaces the main
                    // activity's vfrag container with AlexaReadyInfoFragment for it. It also
                    // switches to page 1 and collapses the bottom panel.
                    DeviceService deviceService = DlnaManager.getInstance().getDeviceService(newDevice.uuid);
                    if (deviceService != null) {
                        WAApplication.instance.setListener(deviceService);
                        WAApplication.instance.currentDevice = newDevice;
                        WAApplication.instance.userAgent = newDevice.uuid;
                        PlmManager.EventBus.getInstance().selectDevice(newDevice.uuid);
                        PlmManager.EventBus.getInstance().refresh();
                        BottomPlayFragment.setFooterVisible(true);
                        getActivity();
                        activity.refreshPagers();
                        AlexaReadyInfoFragment frag = new AlexaReadyInfoFragment();
                        AmazonFragmentArgs args = new AmazonFragmentArgs();
                        args.deviceItem = WAApplication.instance.currentDevice;
                        args.containerId = R.id.vfrag;
                        frag.setDeviceInfo(args);
                        FragmentNavigator.replaceFragment(activity, R.id.vfrag, frag, false);
                        activity.showPage(1);
                        BottomPlayFragment.setPanelExpanded(activity, false);

                        AppSession.init();
                        activity = AppSession.getMainActivity();
                        // A LinkRefreshRunnable is started on a new thread, using the main
                        // activity looked up again.
                        Thread thread = new Thread(new LinkRefreshRunnable(
                                this, activity));
                        thread.start();
                    }
                }
                getActivity().finish();
            }
        }
    }

    /**
     * Parses the whole response as a JSON object and returns the value for jsonKey. Text that is
     * not JSON, or a missing key, prints the stack trace and returns null. Example:
     * {"status":"ok"} gives ok for status and null for zipcode.
     */
    final String parseJsonField(final String response, final String jsonKey) {
        String extractedField = null;
        try {
            jsonResponse = new JSONObject(response);
            extractedField = jsonResponse.getString(jsonKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extractedField;
    }
}
