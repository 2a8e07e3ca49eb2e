/*
 * Switches the activity's translucency through reflection in response to swipe callbacks from the
 * SwipeBackLayout. convertToTranslucent turns translucency on, and a scroll state of 0 with zero
 * scroll percent turns it back off. Both paths read the activity from the shared SwipeBackHelper
 * and swallow every Throwable, so a failed reflective call leaves the activity as it was.
 */
package com.solvavio.app;

import android.app.Activity;
import android.app.ActivityOptions;

import com.solvavio.SwipeListener;

import java.lang.reflect.Method;

final class SwipeBackListener implements SwipeListener {
    final SwipeBackHelper helper;

    @Override
    public final void onScrollStateChange(int state, float scrollPercent) {
        // Only state 0 with scrollPercent exactly 0 reverts translucency; a nonzero percent in
        // state 0 leaves it unchanged.
        if (state == 0) {
            if (scrollPercent == 0f) {
                Activity activity = helper.activity;
                try {
                    Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");
                    method.setAccessible(true);
                    method.invoke(activity);
                } catch (Throwable ignore) {
                }
            }
        }
    }

    @Override
    public final void convertToTranslucent() {
        Activity activity = helper.activity;
        try {
            Class converClass = null;
            // Scans Activity's nested types for one whose simple name contains
            // TranslucentConversionListener; if several match, the last one found wins.
            Class[] activityAnnotations = Activity.class.getDeclaredClasses();
            for (Class annotation : activityAnnotations) {
                if (annotation.getSimpleName().contains("TranslucentConversionListener")) {
                    converClass = annotation;
                }
            }
            Method method;
            try {
                // Tries the overload that also takes ActivityOptions first and falls back to the
                // single-parameter overload when that one is absent.
                method = Activity.class.getDeclaredMethod("convertToTranslucent", converClass, ActivityOptions.class);
            } catch (NoSuchMethodException e) {
                method = Activity.class.getDeclaredMethod("convertToTranslucent", converClass);
            }
            method.setAccessible(true);
            // The argument array is sized to the overload that was found and left all null, e.g.
            // two nulls for the listener-and-options form.
            method.invoke(activity, new Object[method.getParameterTypes().length]);
        } catch (Throwable ignore) {
        }
    }

    SwipeBackListener(SwipeBackHelper helper) {
        this.helper = helper;
    }
}
