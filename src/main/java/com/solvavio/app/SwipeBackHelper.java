/*
 * Holds the activity and the inflated SwipeBackLayout through the swipe-back lifecycle. initView
 * clears the window backgrounds and inflates the layout with a SwipeBackListener. attachToActivity
 * then hands the activity to the layout and reflectively converts the activity from translucent.
 * initView has to run before attachToActivity, and findViewById returns null until it has.
 */
package com.solvavio.app;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.solvavio.SwipeBackLayout;
import com.galsaza.KaYo.R;

import java.lang.reflect.Method;

/**
 * 管理左滑相关流程
 */
public final class SwipeBackHelper {
    /**
     * Package-visible so SwipeBackListener can read the activity for its own reflective calls.
     */
    Activity activity;
    private SwipeBackLayout swipeBackLayout;

    /**
     * 给Activity设置左滑所需要的view
     */
    public final void attachToActivity() {
        swipeBackLayout.attachToActivity(activity);
        Activity activity = this.activity;
        try {
            // The Activity method is looked up reflectively, and any Throwable is swallowed so
            // that attaching finishes even where the lookup or call fails.
            Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");
            method.setAccessible(true);
            method.invoke(activity);
        } catch (Throwable ignore) {
        }
    }

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }


    public final View findViewById(int id) {
        if (swipeBackLayout != null) {
            return swipeBackLayout.findViewById(id);
        }
        return null;
    }

    /**
     * 修改DecorView背景，并创建swipeBackLayout
     */
    public final void initView() {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activity.getWindow().getDecorView().setBackgroundDrawable(null);

        // The layout is inflated without a parent, so it is not yet in any view tree when the
        // listener is registered.
        swipeBackLayout = (SwipeBackLayout) LayoutInflater.from(activity).inflate(R.layout.swipeback_layout, null);
        swipeBackLayout.addSwipeListener(new SwipeBackListener(this));
    }
}
