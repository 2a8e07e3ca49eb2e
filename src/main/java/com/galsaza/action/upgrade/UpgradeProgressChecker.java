/*
 * Polls an older speaker for its upgrade progress on a background thread, named after the ip, and
 * turns each "GetUpgradeProgress" reply into calls on UpgradeProgressCallback. The loop keeps the
 * last stage and percent it saw. A stage callback fires only when the stage changes, and onPercent
 * fires only when the percent changes during stage 30. Any failed request or unreadable reply goes
 * through fail, which picks the failure callback from whether a reply was ever read. Stages
 * missing from the switch are passed over without a callback, and polling goes on.
 */
package com.galsaza.action.upgrade;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Follows the upgrade of an older speaker, one without GetUpgradeStatus: its
 * "GetUpgradeProgress" reply is {"stage": n, "percent": p}, with the stages of
 * UpgradeProgressCallback. Asks once a second on a thread of its own until a final stage (20,
 * 22, 31, 40, 50) or a failed request.
 */
public final class UpgradeProgressChecker {

    public static void check(final String ip, final UpgradeProgressCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // -1 marks "no reply read yet". It makes onStart fire once, and it lets fail tell
                // a start failure from a later one.
                int lastStage = -1;
                int lastPercent = -1;
                while (true) {
                    int stage;
                    int percent;
                    try {
                        JSONObject json = new JSONObject(UpgradeAction.request(ip, "GetUpgradeProgress"));
                        stage = json.getInt("stage");
                        // A missing percent reads as 0 through optInt, but a missing stage makes
                        // getInt throw JSONException, which ends the polling.
                        percent = json.optInt("percent");
                    } catch (IOException e) {
                        fail(callback, lastStage);
                        return;
                    } catch (JSONException e) {
                        fail(callback, lastStage);
                        return;
                    }
                    // onStart comes after the first readable reply and before that reply's own
                    // stage callback.
                    if (lastStage == -1) {
                        callback.onStart();
                    }
                    if (stage != lastStage) {
                        switch (stage) {
                            case 10: callback.onStage10(); break;
                            // These final stages return, which ends the thread without another
                            // pause.
                            case 20: callback.onStage20(); return;
                            case 22: callback.onStage22(); return;
                            case 25: callback.onStage25(); break;
                            case 30: callback.onPercentStart(); break;
                            case 31: callback.onStage31(); return;
                            case 32: callback.onStage32(); break;
                            case 40: callback.onStage40(); return;
                            case 50: callback.onAbortUpgrade(); return;
                            default: break;
                        }
                    }
                    // Example: replies 30/0, 30/0, 30/5 give onStart, onPercentStart and
                    // onPercent(0) on the first, nothing on the second, and onPercent(5) on the
                    // third.
                    if (stage == 30 && percent != lastPercent) {
                        callback.onPercent(percent);
                        lastPercent = percent;
                    }
                    lastStage = stage;
                    UpgradeAction.pause();
                }
            }
        }, "upgrade-progress-" + ip).start();
    }

    /**
     * Keyed on lastStage, so a failure on the very first request is reported as onStartFailed and
     * any later one as onPercentFailed.
     */
    private static void fail(UpgradeProgressCallback callback, int lastStage) {
        if (lastStage == -1) {
            callback.onStartFailed();
        } else {
            callback.onPercentFailed();
        }
    }
}
