/*
 * Shows a themed feedback form and drives the sending of a debug log from input check to result.
 * validateAndConfirm checks the fields and opens a confirm dialog whose listener,
 * LogDialogListener or LogDialogCallback, carries the filled FeedbackTicket. prepareAndSend builds
 * the ticket JSON, starts log collection and passes the JSON to a runnable after a fixed delay.
 * sendFeedback asks each known device for its log, posts the ticket with TicketRequest and starts
 * its timers. Results come back through resultHandler, a FeedbackHandler, and the helpers built
 * with this share the fragment's package-private state: the send flags, confirmationId, timers and
 * the static log counters.
 */
package com.galsaza.view.pagesdevcenter.local;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galsaza.resources.DrawableTintUtil;
import com.galsaza.KaYo.R;
import com.galsaza.action.feedback.ServiceItem;
import com.galsaza.action.feedback.TicketRequest;
import com.galsaza.action.log.FeedbackTicket;
import com.galsaza.action.log.catlog.CatLogRequest;
import com.galsaza.action.log.catlog.DeviceLogCallback;
import com.galsaza.action.log.catlog.LogCallback;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.service.LogCollector;
import com.galsaza.service.DeviceManager2;
import com.galsaza.service.DeviceManager;
import com.galsaza.utils.NetUtils;
import com.galsaza.view.alarm.util.StringUtils;
import com.galsaza.view.dlg.ConfirmDialog;
import com.galsaza.view.dlg.PremiumDialog;

import config.AppConfig;
import config.ThemeColors;

import java.util.List;
import java.util.Locale;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SendDebugLogFragment extends Fragment {
    private View rootView;
    private View headerView;
    View divider1;
    TextView feedbackLabel;
    View divider2;
    View divider3;
    EditText subjectEdit = null;
    EditText emailEdit = null;
    EditText descEdit = null;
    private TextView titleView = null;
    private Button backButton = null;
    private Button moreButton = null;
    private Button secondarySendButton = null;
    DeviceInfo currentDevice = null;
    private boolean dialogShown = false;
    /**
     * Both flags are set to false by FeedbackHandler after every result, whatever its code.
     */
    boolean sendInProgress = false;
    boolean waitingResult = false;
    /**
     * Holds the id of the ticket just sent. FeedbackHandler treats an empty value as a failed send
     * and resets it to "" after each result.
     */
    String confirmationId = "";
    private final int timeoutMs = 50000;
    /**
     * Static, so the count survives across fragment instances; each send starts it from 0 and it
     * grows by one per master plus its slaves.
     */
    static int logLineCount = 0;
    /**
     * Counts finished log requests. countLog compares it against logLineCount, and sendFeedback
     * resets both to 0 at the start of each send.
     */
    static int pendingCount = 0;
    Resources resources;
    /**
     * The periodic Timer started by sendFeedback. Any earlier one is cancelled and replaced on
     * each send.
     */
    Timer timer;
    /**
     * The per-send countdown. It is replaced on each send and cancelled by FeedbackHandler when a
     * result arrives and by onDestroy.
     */
    SendLogCountdownTimer timeoutTimer;
    PremiumDialog messageDialog;
    ConfirmDialog confirmDialog;
    /**
     * Chooses how the screen is left after a send: finish the host activity when true, pop the
     * back stack when false. Only setFinishOnClose changes it.
     */
    boolean finishOnClose = false;
    /**
     * Built with no looper, so it posts to the looper of the thread that constructs the fragment.
     * prepareAndSend uses it for its delayed step.
     */
    Handler mainHandler = new Handler();
    DeviceLogCallback deviceLogCallback = new SlaveLogHandler(this);
    LogCallback rootLogCallback = new MasterLogHandler(this);
    /**
     * countLog casts this field to SysLogHandler, so it must keep holding that type.
     */
    LogCallback peerLogCallback = new SysLogHandler(this);
    /**
     * Set only through markSent. FeedbackDialogListener reads it to leave the screen once the
     * confirmation dialog is dismissed.
     */
    boolean sentOk = false;
    /**
     * The target for send results. Each message is handled by FeedbackHandler on the looper of the
     * thread that built the fragment.
     */
    Handler resultHandler = new FeedbackHandler(this);
    private List<ServiceItem> services;

    public SendDebugLogFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreations, so typed text survives a return from
        // the back stack. A reused view is first detached from its old parent, because a View can
        // have only one parent and adding it again would throw IllegalStateException.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_send_debug_log, null);
        } else {
            ViewGroup p = (ViewGroup) rootView.getParent();
            if (p != null) {
                p.removeView(rootView);
            }
        }
        resources = WAApplication.instance.getResources();
        // Re-read on every view creation. sendFeedback branches on whether it is null.
        currentDevice = WAApplication.instance.currentDevice;
        
        headerView = rootView.findViewById(R.id.vheader);
        titleView = (TextView) rootView.findViewById(R.id.vtitle);
        backButton = (Button) rootView.findViewById(R.id.vback);
        divider1 = rootView.findViewById(R.id.vline1);
        feedbackLabel = (TextView) rootView.findViewById(R.id.tv_feedback_label);
        divider2 = rootView.findViewById(R.id.vline2);
        divider3 = rootView.findViewById(R.id.vline3);
        subjectEdit = (EditText) rootView.findViewById(R.id.et_subject);
        emailEdit = (EditText) rootView.findViewById(R.id.et_email);
        descEdit = (EditText) rootView.findViewById(R.id.et_desc);
        moreButton = (Button) rootView.findViewById(R.id.vmore);
        secondarySendButton = (Button) rootView.findViewById(R.id.feedback_send_audiopro);
        // The header's extra button is made visible and relabelled as the send action. Its click
        // listener starts validation.
        moreButton.setVisibility(View.VISIBLE);

        titleView.setText(resources.getString(R.string.Send_debug_log).toUpperCase());
        Locale.getDefault().getLanguage();
        String sendText = resources.getString(R.string.send);
        moreButton.setText(sendText);
        moreButton.setBackground(null);

        backButton.setOnClickListener(new BackClickListener(this));
        moreButton.setOnClickListener(new MoreClickListener(this));
        secondarySendButton.setOnClickListener(new MoreClickListenerAlt(this));
        
        rootView.setBackgroundColor(ThemeColors.backgroundColor);
        if (headerView != null) headerView.setBackgroundColor(ThemeColors.headerBackgroundColor);
        if (titleView != null) titleView.setTextColor(ThemeColors.titleColor);

        Drawable backIcon = DrawableTintUtil.wrap(
            WAApplication.instance.getResources().getDrawable(R.drawable.select_icon_menu_back));
        ColorStateList tintColors = DrawableTintUtil.createColorStateList(
            ThemeColors.titleColor, ThemeColors.tintColor);
        
        // The tinted back icon and its text colours are applied only when both the drawable and
        // the colour list were created. Otherwise the layout's own look remains.
        if (tintColors != null && backIcon != null) {
            DrawableCompat.setTintList(backIcon, tintColors);
            backButton.setTextColor(tintColors);
            backButton.setBackground(backIcon);
        }

        if (feedbackLabel != null) {
            feedbackLabel.setTextColor(resources.getColor(R.color.color_505050));
        }
        
        subjectEdit.setTextColor(ThemeColors.inputTextColor);
        emailEdit.setTextColor(ThemeColors.inputTextColor);
        descEdit.setTextColor(ThemeColors.inputTextColor);
        
        ColorStateList moreColors = DrawableTintUtil.createColorStateList(
            ThemeColors.titleColor, ThemeColors.tintColor);
        if (moreButton != null && moreColors != null) {
            moreButton.setTextColor(tintColors);
        }

        if (divider1 != null) divider1.setBackgroundColor(ThemeColors.dividerColor);
        if (divider2 != null) divider2.setBackgroundColor(ThemeColors.dividerColor);
        if (divider3 != null) divider3.setBackgroundColor(ThemeColors.dividerColor);

        // These two layout modes override the default theming above. COMPACT_LAYOUT wins when both
        // flags are set. The 0 passed to setTextSize is TypedValue.COMPLEX_UNIT_PX, which matches
        // getDimension's result, already in pixels.
        if (AppConfig.COMPACT_LAYOUT) {
            if (feedbackLabel != null) {
                feedbackLabel.setTextColor(ThemeColors.inputTextColor);
            }
            if (divider1 != null) divider1.setBackgroundColor(ThemeColors.dividerColor);
            if (divider2 != null) divider2.setBackgroundColor(ThemeColors.dividerColor);
            if (divider3 != null) divider3.setBackgroundColor(ThemeColors.dividerColor);
        } else if (AppConfig.SHOW_NO_TITLE) {
            if (headerView != null) {
                headerView.setBackgroundColor(ThemeColors.headerBackgroundColor);
            }
            rootView.setBackgroundColor(ThemeColors.backgroundColor);
            if (feedbackLabel != null) {
                feedbackLabel.setTextColor(ThemeColors.textColor);
                feedbackLabel.setTextSize(0, this.getResources().getDimension(R.dimen.ts_bigger));
            }
            if (divider1 != null) divider1.setBackgroundColor(ThemeColors.HIGHLIGHT_COLOR);
            if (divider2 != null) divider2.setBackgroundColor(ThemeColors.HIGHLIGHT_COLOR);
            if (divider3 != null) divider3.setBackgroundColor(ThemeColors.HIGHLIGHT_COLOR);
            
            subjectEdit.setTextColor(ThemeColors.textColor);
            subjectEdit.setTextSize(0, this.getResources().getDimension(R.dimen.ts_15));
            emailEdit.setTextColor(ThemeColors.textColor);
            emailEdit.setTextSize(0, this.getResources().getDimension(R.dimen.ts_15));
            descEdit.setTextColor(ThemeColors.textColor);
            descEdit.setTextSize(0, this.getResources().getDimension(R.dimen.ts_15));
            moreButton.setTextSize(0, this.getResources().getDimension(R.dimen.ts_20));
            titleView.setTextSize(0, this.getResources().getDimension(R.dimen.ts_20));
        }
        
        return rootView;
    }

    /**
     * Linear search by exact, case-sensitive name that returns the first match. It returns null
     * when the list is unset or nothing matches.
     */
    private ServiceItem findService(String name) {
        if (services != null) {
            for (int i = 0; i < services.size(); i++) {
                ServiceItem svc = services.get(i);
                if (svc.getName().equals(name)) {
                    return services.get(i);
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Produces {"ticket":{"requester":...,"custom_fields":[...],"subject":...,"comment":{"body":...}}}.
     * On a JSONException the partly filled root is still returned.
     */
    private String buildTicketJson(FeedbackTicket ticket) {
        JSONObject root = new JSONObject();
        JSONObject ticketObj = new JSONObject();

        try {
            JSONObject commentObj = new JSONObject();
            commentObj.put("body", ticket.description);
            
            JSONObject requesterObj = new JSONObject();
            // The requester carries a fixed locale_id. The email may be an empty string when the
            // form field was left blank.
            requesterObj.put("locale_id", 1);
            requesterObj.put("email", ticket.email);
            
            ticketObj.put("requester", requesterObj);
            // Fills custom_fields from buildFieldsJson, which never throws here because it catches
            // everything itself.
            ticketObj.put("custom_fields", buildFieldsJson(ticket.subject, ticket.description));
            
            ticketObj.put("subject", ticket.subject);
            ticketObj.put("comment", commentObj);
            root.put("ticket", ticketObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return root.toString();
    }

    /**
     * Returns at most four id/value objects, in this order: platform, Android release, the current
     * device's firmware version and the app version name. Any exception is swallowed. Because the
     * four puts come last, a failure earlier in the method returns an empty array. For example,
     * with no current device, reading detail.version throws and the array comes back empty.
     */
    private JSONArray buildFieldsJson(String subject, String description) {
        JSONArray result = new JSONArray();
        
        try {
            ServiceItem desc = findService("Description");
            if (desc != null) {
                JSONObject descField = new JSONObject();
                descField.put("id", desc.getId());
                descField.put("value", description);
            }

            ServiceItem subj = findService("Subject");
            if (subj != null) {
                JSONObject subjField = new JSONObject();
                subjField.put("id", subj.getId());
                subjField.put("value", subject);
            }

            JSONObject platformObj = new JSONObject();
            platformObj.put("id", "27316478");
            platformObj.put("value", "android");
            
            JSONObject osObj = new JSONObject();
            osObj.put("id", "29881348");
            osObj.put("value", Build.VERSION.RELEASE);
            
            JSONObject fwObj = new JSONObject();
            fwObj.put("id", "27320077");
            fwObj.put("value", WAApplication.instance.currentDevice.detail.version);

            JSONObject verObj = new JSONObject();
            verObj.put("id", "27320128");
            verObj.put("value", WAApplication.instance.getVersionName());

            result.put(platformObj);
            result.put(osObj);
            result.put(fwObj);
            result.put(verObj);
        } catch (Exception e) {
        }
        
        return result;
    }

    @Override
    public final void onDestroy() {
        // Stops the countdown so it cannot fire into a fragment whose view and activity are gone.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Shows a one-button notice in one of two dialog styles, chosen by AppConfig.SHOW_NO_TITLE.
     * Any earlier instance of the same kind that is still showing is dismissed first, so at most
     * one of each is visible. The ConfirmDialog variant hides its cancel button and sends the
     * confirm action to FeedbackDialogListener. The PremiumDialog variant cannot be cancelled by
     * touching outside or pressing back, and reports to DialogBackClickListener.
     */
    final void showMessageDialog(Context context, String title, String message, String buttonText) {
        int color = ThemeColors.dividerColor;
        if (AppConfig.SHOW_NO_TITLE) {
            if (confirmDialog != null && confirmDialog.isShowing()) {
                confirmDialog.dismiss();
                confirmDialog = null;
            }
            
            confirmDialog = new ConfirmDialog(context);
            confirmDialog.cancelButton.setVisibility(View.GONE);
            confirmDialog.titleView.setText(title);
            confirmDialog.titleView.setVisibility(View.VISIBLE);
            confirmDialog.messageView.setText(message);
            confirmDialog.confirmButton.setText(buttonText);
            confirmDialog.listener = new FeedbackDialogListener(this);
            confirmDialog.show();
        } else {
            if (messageDialog != null && messageDialog.isShowing()) {
                messageDialog.dismiss();
                messageDialog = null;
            }
            
            messageDialog = new PremiumDialog(context, R.style.CustomDialog);
            messageDialog.show();
            messageDialog.setTitle(title);
            messageDialog.setMessage(message);
            // The button text and colour are set only when the dialog exposes a centre button and
            // a non-empty label was given.
            if (messageDialog.centerButton != null && !StringUtils.isEmpty(buttonText)) {
                messageDialog.centerButton.setText(buttonText);
                messageDialog.centerButton.setTextColor(color);
            }
            messageDialog.setDismissible(false);
            messageDialog.setCanceledOnTouchOutside(false);
            messageDialog.setCancelable(false);
            messageDialog.setDialogListener(new DialogBackClickListener(this));
        }
    }

    /**
     * Checks the form in this order: subject, then description, then email, and stops at the first
     * problem with a hint dialog. Email is optional unless SHOW_NO_TITLE is set, but if present it
     * must pass isValidEmail. For example, subject "Crash" with an empty description shows the
     * describe-the-problem hint and sends nothing. Only a form that passes every check gets the
     * send-confirmation dialog.
     */
    final void validateAndConfirm() {
        String subject = subjectEdit.getText().toString();
        String description = descEdit.getText().toString();
        String email = emailEdit.getText().toString();
        if (StringUtils.isEmpty(subject)) {
            showMessageDialog(getActivity(), resources.getString(R.string.Hint),
                    resources.getString(R.string.please_enter_the_subject_of_the_problem),
                    resources.getString(R.string.global_confirm));
        } else if (StringUtils.isEmpty(description)) {
            sentOk = false;
            showMessageDialog(getActivity(), resources.getString(R.string.Hint),
                    resources.getString(R.string.please_describe_the_problem_you_have),
                    resources.getString(R.string.global_confirm));
        } else {
            if (!StringUtils.isEmpty(email)) {
                if (!StringUtils.isValidEmail(email)) {
                    showMessageDialog(getActivity(), resources.getString(R.string.Hint),
                            resources.getString(R.string.feedback_txt_013),
                            resources.getString(R.string.global_confirm));
                    return;
                }
            } else if (AppConfig.SHOW_NO_TITLE) {
                // An e-mail address is required in this mode
                showMessageDialog(getActivity(), resources.getString(R.string.Hint),
                        resources.getString(R.string.feedback_txt_013),
                        resources.getString(R.string.global_confirm));
                return;
            }
            // The ticket is a snapshot of the form at this moment. Later edits do not change what
            // the confirm dialog's listener carries.
            FeedbackTicket ticket = new FeedbackTicket();
            ticket.subject = subject;
            ticket.email = email;
            ticket.description = description;
            FragmentActivity activity = getActivity();
            String title = resources.getString(R.string.Hint);
            String message = resources.getString(R.string.do_you_want_to_send_debug_log);
            String cancelText = resources.getString(R.string.global_cancel);
            String confirmText = resources.getString(R.string.global_confirm);
            if (AppConfig.SHOW_NO_TITLE) {
                if (confirmDialog != null && confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                    confirmDialog = null;
                }
                confirmDialog = new ConfirmDialog(activity);
                confirmDialog.titleView.setText(title);
                confirmDialog.titleView.setVisibility(View.VISIBLE);
                confirmDialog.messageView.setText(message);
                confirmDialog.confirmButton.setText(confirmText);
                confirmDialog.cancelButton.setText(cancelText);
                confirmDialog.listener = new LogDialogListener(this, ticket);
                confirmDialog.show();
            } else {
                // The same one-at-a-time rule as showMessageDialog applies here. Unlike the
                // notice, this dialog can be dismissed and has both cancel and confirm buttons.
                if (messageDialog != null && messageDialog.isShowing()) {
                    messageDialog.dismiss();
                    messageDialog = null;
                }
                messageDialog = new PremiumDialog(activity, R.style.CustomDialog);
                messageDialog.show();
                messageDialog.setTitle(title);
                messageDialog.setMessage(message);
                messageDialog.setNegativeButtonText(cancelText, ThemeColors.HIGHLIGHT_COLOR);
                messageDialog.setPositiveButtonText(confirmText, ThemeColors.HIGHLIGHT_COLOR);
                messageDialog.setDismissible(true);
                messageDialog.setCanceledOnTouchOutside(false);
                messageDialog.setDialogListener(new LogDialogCallback(this, ticket));
            }
        }
    }

    /**
     * A null id is shown as an empty string. The id fills the format argument of the thanks
     * string, so an id of "4821" appears inside that message. In COMPACT_LAYOUT the dialog has an
     * empty title instead of the hint title.
     */
    final void showConfirmationId(String id) {
        String confId = id == null ? "" : id;
        String confirmMsg = String.format(
            resources.getString(R.string.Thanks_for_your_feedback_Your_confirmation_ID_is),
            confId);
        String hint = resources.getString(R.string.Hint);
        String title = AppConfig.COMPACT_LAYOUT ? "" : hint;
        showMessageDialog(getActivity(), title, confirmMsg,
            resources.getString(R.string.global_confirm));
    }

    /**
     * Builds the JSON first, then shows the loading indicator that FeedbackHandler later hides,
     * and starts log collection. ShowLogMessageRunnable receives the JSON only after a fixed 5000
     * ms delay on mainHandler.
     */
    final void prepareAndSend(FeedbackTicket ticket) {
        String json = buildTicketJson(ticket);
        WAApplication.instance.showProgressDialog(getActivity(), true,
            WAApplication.instance.getString(R.string.loading));
        LogCollector.getInstance();
        LogCollector.collect();
        mainHandler.postDelayed(new ShowLogMessageRunnable(this, json), 5000L);
    }

    /**
     * The content is written to the Android log before anything is sent. The countdown is
     * restarted, so only one runs per send.
     */
    final void sendFeedback(String content) {
        Log.i("NOVA-UI", "FEEDBACK CONTENT: " + content);
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        timeoutTimer = new SendLogCountdownTimer(this);
        timeoutTimer.start();
        // Both counters restart at 0 so countLog measures this send alone.
        logLineCount = 0;
        pendingCount = 0;
        if (currentDevice != null) {
            List<DeviceInfo> masters = DeviceManager2.getInstance().getDevices();
            // With no masters registered, an uploader thread is started and the method returns.
            // This path skips TicketRequest.send and the polling timer.
            if (masters.size() <= 0) {
                new Thread(new MasterLogUploader(this)).start();
                return;
            }
            int masterCount = masters.size();
            boolean first = true;
            for (int i = 0; i < masterCount; i++) {
                DeviceInfo master = masters.get(i);
                if (master != null) {
                    // Only the first non-null master is asked with first set to true. Every later
                    // master gets false.
                    CatLogRequest.requestMasterLog(first, master, rootLogCallback);
                    first = false;
                    List<DeviceInfo> slaves = DeviceManager.getInstance().getSlaves(master.uuid);
                    int slaveCount = slaves.size();
                    // One log from the master plus one from each of its slaves
                    logLineCount += 1 + slaveCount;
                    for (int j = 0; j < slaveCount; j++) {
                        DeviceInfo slave = slaves.get(j);
                        if (slave != null) {
                            CatLogRequest.requestSlaveLog(master, slave, deviceLogCallback);
                        }
                    }
                }
            }
        } else if (NetUtils.isDeviceWifi()) {
            currentDevice = new DeviceInfo();
            currentDevice.ip = System.getProperty("speaker.ap.ip", "10.10.10.254");
            currentDevice.name = "UNKNOW";
            CatLogRequest.requestMasterLog(false, currentDevice, rootLogCallback);
        } else {
            new Thread(new MasterLogUploader(this)).start();
        }
        // The ticket is posted right after the log requests go out. It does not wait for them, and
        // its result comes back through SendLogCallback.
        TicketRequest.send(content, new SendLogCallback(this));
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        long startTime = System.currentTimeMillis();
        timer = new Timer();
        // Replaces any earlier timer. The task first runs after 3000 ms and then every 1000 ms,
        // with startTime letting it measure the time elapsed since the send.
        timer.schedule(new SendLogTimeoutTask(this, startTime), 3000L, 1000L);
    }

    /**
     * Counts one speaker's log as done, fetched or failed. Once every log asked for is done, the
     * logs that came go up with the app's log.
     */
    final void countLog() {
        // The comparison is >= rather than ==, so when logLineCount is 0 the very first call
        // starts the upload.
        if (++pendingCount >= logLineCount) {
            new Thread(new SysLogUploader((SysLogHandler) peerLogCallback)).start();
        }
    }

    /**
     * Always returns true. It only records success for FeedbackDialogListener.
     */
    final boolean markSent() {
        sentOk = true;
        return true;
    }

    /**
     * A one-way switch. It must be called before a send finishes to make that send close the whole
     * activity.
     */
    public final void setFinishOnClose() {
        finishOnClose = true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
