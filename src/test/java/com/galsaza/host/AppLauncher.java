/*
 * Runs the app for a fixed stretch of wall-clock time and prints what it shows instead of
 * asserting anything. Each loop turn advances the main looper and real time together, starts any
 * newly requested services, and builds every activity the app started since the last turn. Every
 * screen that is built is printed through Screens.describe. When the speaker count in
 * DeviceManager2 changes, all screens still alive are printed again.
 */
package com.galsaza.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.galsaza.app.Splash2Activity;
import com.galsaza.service.DeviceManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a phone would, under Robolectric as its host: the stand-in speakers and web
 * services first, then the app from its launcher activity, following every activity it starts and
 * printing what each screen shows. Run with README's start command; not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    /** How long the app runs, in seconds (-Dlauncher.seconds). */
    static final int SECONDS = Integer.getInteger("launcher.seconds", 20);

    @Test
    public void run() throws Exception {
        StandIn speakers = StandIn.speakers("Kitchen", "Bedroom");
        StandIn web = StandIn.web();
        try {
            AppHost.joinWifi(AppHost.PHONE_IP);
            AppHost.startRequestedServices();
            List<Activity> shown = new ArrayList<Activity>();
            // setup() takes the activity through create, start and resume, as a launch would.
            Activity current = Robolectric.buildActivity(Splash2Activity.class).setup().get();
            shown.add(current);
            System.out.println(Screens.describe(current));
            long end = System.currentTimeMillis() + SECONDS * 1000L;
            // -1 is never a list size, so the first turn always prints the count.
            int devices = -1;
            while (System.currentTimeMillis() < end) {
                // Real time and the main thread's clock move on together.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(200);
                AppHost.startRequestedServices();
                // The shadow hands out the last-started activity first: show them in start order.
                List<Intent> started = new ArrayList<Intent>();
                Intent next;
                while ((next = shadowOf(AppHost.app()).getNextStartedActivity()) != null) {
                    started.add(0, next);
                }
                for (Intent intent : started) {
                    // Intents with no component, such as implicit ones, name no class to build and
                    // are passed over.
                    if (intent.getComponent() == null) {
                        continue;
                    }
                    @SuppressWarnings("unchecked")
                    Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                    current = Robolectric.buildActivity(cls, intent).setup().get();
                    shown.add(current);
                    System.out.println(Screens.describe(current));
                }
                // On each change of the count, every screen still alive is printed again, since
                // earlier screens may now list the new speakers.
                if (DeviceManager2.getInstance().size() != devices) {
                    devices = DeviceManager2.getInstance().size();
                    System.out.println("-- speakers found: " + devices);
                    for (Activity a : shown) {
                        if (!a.isFinishing() && !a.isDestroyed()) {
                            System.out.println(Screens.describe(a));
                        }
                    }
                }
            }
        } finally {
            speakers.close();
            web.close();
        }
    }
}
