/*
 * Activity base that adds swipe-back handling through a SwipeBackHelper. onCreate builds the
 * helper and its layout, and onPostCreate attaches that layout. findViewById falls back to the
 * layout for views the normal lookup does not find.
 */
package com.solvavio.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * 在Activity内部实现左滑功能
 */
public class SwipeBackActivity extends FragmentActivity {

    private SwipeBackHelper swipeBackHelper;

    /**
     * 重写findViewById方法，找不到时再从swipeBackLayout中查找
     */
    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        // Before onCreate the helper is still null, so a missed lookup then simply returns null.
        if (v == null && swipeBackHelper != null)
            return swipeBackHelper.findViewById(id);
        return v;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeBackHelper = new SwipeBackHelper(this);
        swipeBackHelper.initView();
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Relies on onCreate having already set swipeBackHelper, which the framework guarantees by
        // calling onCreate before onPostCreate.
        swipeBackHelper.attachToActivity();
    }

}
