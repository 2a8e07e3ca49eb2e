/*
 * Drives the add-speaker activity from its start to the point where EasyLink sends: open builds it
 * with the LinkLoader extra, sendPassword or enterPassword click through the pages, and close
 * tears it down. Each click is followed by AppHost.idle so the page it brings up is in place
 * before the next findViewById.
 */
package com.galsaza.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import java.time.Duration;
import java.util.concurrent.Callable;

import com.galsaza.KaYo.R;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The user's steps through the add-speaker screen (LinkDeviceAddActivity) as the app opens it
 * after the splash, for the setup tests.
 */
public final class SetupFlow {

    /** The add-speaker screen as StartupNavigator starts it, "LinkLoader" = "home oncreated" or "no wifi". */
    public static ActivityController<LinkDeviceAddActivity> open(String linkLoader) {
        Intent start = new Intent(AppHost.app(), LinkDeviceAddActivity.class).putExtra("LinkLoader", linkLoader);
        // setup() takes the activity through create, start and resume before the looper is idled.
        ActivityController<LinkDeviceAddActivity> controller = Robolectric.buildActivity(LinkDeviceAddActivity.class, start).setup();
        AppHost.idle();
        return controller;
    }

    /**
     * Ends the screen as the system would (its steps stop sending and listening), unless it is
     * gone already.
     */
    public static void close(ActivityController<LinkDeviceAddActivity> controller) {
        // A null controller or an already destroyed activity is left alone, so close can run in
        // cleanup whatever the test reached.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** The step the screen shows. */
    public static Fragment step(LinkDeviceAddActivity activity) {
        // Null while no fragment sits in the frame.
        return activity.getSupportFragmentManager().findFragmentById(R.id.vlink_add_frame);
    }

    /**
     * From the search page: "Add speaker", the Wi-Fi password, the setup-mode guide's Next; the
     * EasyLink page that follows starts sending at once.
     */
    public static void sendPassword(LinkDeviceAddActivity activity, String password) {
        activity.findViewById(R.id.veasy_link_next).performClick();
        AppHost.idle();
        enterPassword(activity, password);
    }

    /** From the Wi-Fi password page: the password, the setup-mode guide's Next (EasyLink sends). */
    public static void enterPassword(LinkDeviceAddActivity activity, String password) {
        ((EditText) activity.findViewById(R.id.edit_router_pwd)).setText(password);
        // The password is set before its page's connect button is pressed.
        activity.findViewById(R.id.vtxt_connect).performClick();
        AppHost.idle();
        activity.findViewById(R.id.next).performClick();
        AppHost.idle();
    }

    /**
     * Runs the main thread with its clock in step with real time (the setup's timers and threads
     * run in real time) until the condition holds; fails after the timeout.
     */
    public static void runUntil(long timeoutMs, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        // The condition is checked before any step, so one that holds at once returns without
        // running the looper.
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out after " + timeoutMs + " ms");
            }
            // Each step moves the looper's clock 100 ms and then sleeps 100 ms, keeping its timers
            // roughly level with the real-time threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    /** Runs the main thread for this long in real time. */
    public static void run(long millis) throws Exception {
        final long end = System.currentTimeMillis() + millis;
        // The extra second keeps runUntil from timing out before end is reached; run(2000) takes
        // about twenty 100 ms steps.
        runUntil(millis + 1000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return System.currentTimeMillis() >= end;
            }
        });
    }
}
