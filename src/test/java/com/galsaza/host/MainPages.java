package com.galsaza.host;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsSeekBar;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import com.galsaza.KaYo.R;
import com.galsaza.view.pagesmsccontent.BottomPlayFragment;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;
import com.galsaza.view.pagesmsccontent.NavigationHelper;
import com.galsaza.view.pagesmsccontent.PlayState;

import org.robolectric.Robolectric;

/**
 * The main pages (MusicContentPagersActivity) as the user works them: the speaker list page and
 * the sliding player panel. It also plays the display's part, which Robolectric leaves out: it
 * draws the window as each frame would, so the panel's slide (computeScroll) gets there.
 */
public final class MainPages {

    /**
     * Opens the main pages. The player panel keeps its state in static fields for the life of the
     * process; they start as a new process starts them.
     */
    public static MusicContentPagersActivity open() throws Exception {
        BottomPlayFragment.rootView = null;
        BottomPlayFragment.slidingLayout = null;
        BottomPlayFragment.isPanelCollapsed = true;
        BottomPlayFragment.panelTransitioning = false;
        BottomPlayFragment.playViewInitialized = false;
        Field current = BottomPlayFragment.class.getDeclaredField("currentPlayView");
        current.setAccessible(true);
        current.set(null, null);
        NavigationHelper.playViewHidden = true;
        PlayState.volumeAdjusting = false;
        PlayState.syncing = false;
        return Robolectric.buildActivity(MusicContentPagersActivity.class).setup().get();
    }

    /** The speaker list page's row of the named speaker, or null while it is not listed. */
    public static View speakerRow(MusicContentPagersActivity activity, String name) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PlayState && f.getView() != null) {
                ListView list = (ListView) f.getView().findViewById(R.id.vlist);
                for (int i = 0; i < list.getChildCount(); i++) {
                    TextView row = (TextView) list.getChildAt(i).findViewById(R.id.vname);
                    if (row != null && name.equals(row.getText().toString())) {
                        return list.getChildAt(i);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Taps the named speaker's row in the speaker list, which makes it the current speaker and
     * slides the player panel up; waits until the panel is up.
     */
    public static void selectSpeaker(final MusicContentPagersActivity activity, final String name) throws Exception {
        // The speaker page redraws its list every 2 s of the main thread's clock, which moves here
        // about as fast as real time: a speaker whose status came after the page opened shows then.
        waitUntil(activity, 15000, () -> {
            DeviceScreens.run(100);
            return speakerRow(activity, name) != null;
        });
        speakerRow(activity, name).findViewById(R.id.vroot).performClick();
        waitUntil(activity, 10000, () -> !BottomPlayFragment.isPanelCollapsed && !NavigationHelper.playViewHidden);
    }

    /**
     * Drags the seek bar to the value as a finger would: the bar starts tracking, moves there (a
     * change from the user) and is let go.
     */
    public static void drag(SeekBar bar, int value) throws Exception {
        Method start = AbsSeekBar.class.getDeclaredMethod("onStartTrackingTouch");
        Method move = ProgressBar.class.getDeclaredMethod("setProgressInternal", int.class, boolean.class, boolean.class);
        Method stop = AbsSeekBar.class.getDeclaredMethod("onStopTrackingTouch");
        start.setAccessible(true);
        move.setAccessible(true);
        stop.setAccessible(true);
        start.invoke(bar);
        move.invoke(bar, value, true, false);
        stop.invoke(bar);
    }

    /** Draws one frame of the activity's window. */
    public static void frame(Activity activity) {
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    /** Runs the main thread, drawing a frame at each step, until the condition holds. */
    public static void waitUntil(final Activity activity, long timeoutMs, final Callable<Boolean> condition) throws Exception {
        AppHost.waitUntil(timeoutMs, () -> {
            frame(activity);
            return condition.call();
        });
    }
}
