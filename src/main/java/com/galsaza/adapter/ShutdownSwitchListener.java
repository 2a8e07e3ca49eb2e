/*
 * Reacts to the sleep timer switch on the shutdown row. Turning it on shows the range bar and
 * moves the list back to no offset, and asks the dialog for 10 minutes when the countdown text is
 * empty. Turning it off reports 0 minutes, clears the text, shifts the list by the adapter's
 * translationOffset and hides the bar.
 */
package com.galsaza.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.actionbarsherlock.internal.nineoldandroids.view.a.a_2;
import com.views.view.seekbar.rbalarm.AlarmRangeBar;

final class ShutdownSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ShutdownOptionAdapter adapter;
    final TextView textView;
    final AlarmRangeBar rangeBar;

    ShutdownSwitchListener(ShutdownOptionAdapter adapter, TextView textView, AlarmRangeBar rangeBar) {
        this.adapter = adapter;
        this.textView = textView;
        this.rangeBar = rangeBar;
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        if (isChecked) {
            String text = textView.getText().toString();
            // Only an empty countdown gets the 10 minute default; existing text leaves the
            // dialog's minutes untouched.
            if (TextUtils.isEmpty(text)) {
                if (adapter.dialog != null)
                    adapter.dialog.setShutdownMinutes(10);
            }
            rangeBar.setVisibility(View.VISIBLE);
            // Resets the list through a_2 when a_2.a is set, otherwise through setTranslationY.
            if (a_2.a) {
                a_2.a(adapter.listView).c(0.0F);
            } else {
                adapter.listView.setTranslationY(0.0F);
            }
        } else {
            if (adapter.dialog != null)
                adapter.dialog.setShutdownMinutes(0);
            textView.setText("");
            // Uses the offset measured by ShutdownLayoutListener. Before that layout the offset is
            // 0, so the list does not move.
            if (a_2.a) {
                a_2.a(adapter.listView).c(adapter.translationOffset);
            } else {
                adapter.listView.setTranslationY(adapter.translationOffset);
            }
            rangeBar.setVisibility(View.GONE);
        }
    }
}
