/*
 * Turns a live activity into text for assertions and failure messages: collect walks the view tree
 * keeping visible texts and summing up lists, fragments walks the fragment tree, and describe puts
 * both under the activity's name while texts returns the bare lines.
 */
package com.galsaza.host;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * What a screen shows, as text: the activity, its fragments, the texts on screen and the rows of
 * its lists.
 */
public final class Screens {

    /**
     * Gives "== " and the activity's simple name, one fragment line per added fragment with
     * children two spaces deeper, then the screen's lines indented three spaces.
     */
    public static String describe(Activity activity) {
        StringBuilder sb = new StringBuilder();
        sb.append("== ").append(activity.getClass().getSimpleName()).append('\n');
        if (activity instanceof FragmentActivity) {
            for (String f : fragments(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), "")) {
                sb.append("   fragment ").append(f).append('\n');
            }
        }
        View root = activity.getWindow().getDecorView();
        List<String> lines = new ArrayList<String>();
        collect(root, lines, "   ");
        for (String l : lines) {
            sb.append(l).append('\n');
        }
        return sb.toString();
    }

    /** The texts the user sees on the screen, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> lines = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), lines, "");
        return lines;
    }

    private static List<String> fragments(List<Fragment> list, String indent) {
        List<String> names = new ArrayList<String>();
        if (list == null) {
            return names;
        }
        for (Fragment f : list) {
            // Null entries and fragments not added are skipped; a hidden one is still listed,
            // marked "(hidden)".
            if (f == null || !f.isAdded()) {
                continue;
            }
            names.add(indent + f.getClass().getSimpleName() + (f.isVisible() ? "" : " (hidden)"));
            names.addAll(fragments(f.getChildFragmentManager().getFragments(), indent + "  "));
        }
        return names;
    }

    private static void collect(View view, List<String> lines, String indent) {
        // A view that is not VISIBLE drops its whole subtree, since its children are never walked.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are left out; the rest are trimmed, with newlines made spaces, so each
            // stays one line.
            if (text != null && text.toString().trim().length() > 0) {
                lines.add(indent + text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof AbsListView) {
            AbsListView list = (AbsListView) view;
            // The count covers every adapter row, but only attached children are shown, so "[list,
            // 40 rows]" may be followed by fewer row lines.
            int count = list.getAdapter() == null ? 0 : list.getAdapter().getCount();
            lines.add(indent + "[list, " + count + " rows]");
            for (int i = 0; i < list.getChildCount(); i++) {
                List<String> row = new ArrayList<String>();
                collect(list.getChildAt(i), row, "");
                if (!row.isEmpty()) {
                    // A row showing Kitchen and Playing gives "  row: Kitchen | Playing".
                    lines.add(indent + "  row: " + String.join(" | ", row));
                }
            }
            // Returning here keeps the ViewGroup branch from walking the list's children a second
            // time.
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), lines, indent);
            }
        }
    }
}
