/*
 * Adapter for the compatible-speaker list, with one row per name given to setNames and no rows
 * before that. Each getView call builds a new TextView with white text and with size and padding
 * from the fragment's resources, and convertView is not reused. Every row id is 0, so code
 * reacting to a row must use its position.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galsaza.KaYo.R;

final class SpeakerNameAdapter extends BaseAdapter {
    private String[] names;
    final SpeakerCompatibleFragment fragment;

    SpeakerNameAdapter(SpeakerCompatibleFragment speakerCompatibleFragment) {
        fragment = speakerCompatibleFragment;
    }

    public void setNames(String[] names) {
        this.names = names;
    }

    @Override
    public int getCount() {
        // A null array counts as empty, so the list shows nothing until setNames is called.
        return names == null ? 0 : names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        // The same id for all rows; the id passed to item-click callbacks does not tell rows
        // apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = new TextView(fragment.getActivity());

        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimensionPixelSize(R.dimen.ts_big));
        // 10 px-resource padding on the left, top and bottom, none on the right.
        textView.setPadding(fragment.getResources().getDimensionPixelSize(R.dimen.px10), fragment.getResources().getDimensionPixelSize(R.dimen.px10), 0, fragment.getResources().getDimensionPixelSize(R.dimen.px10));
        textView.setText(names[position]);
        return textView;
    }


}
