/*
 * The popup inflates dlg_search_box and reads its last keyword from a SharedPreferences file named
 * after the popup, so popups with different names keep separate keywords. A tap on the go view
 * saves the trimmed text, closes the popup and hands the text on, wrapped in a HistoryItem.
 */
package com.galsaza.view.dlg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.galsaza.KaYo.R;
import com.galsaza.model.HistoryItem;

/**
 * A popup with a search field under the view it is shown at. Search hands the keyword to the
 * action listener and closes the popup; the keyword is kept under the popup's name and filled in
 * the next time.
 */
public final class SearchDialog extends PopupWindow implements View.OnClickListener {
    private final Context context;
    private final String name;
    private final EditText input;
    private SelectionListener listener;

    public SearchDialog(Context context, String name) {
        // The last argument makes the popup focusable, which the field needs in order to take
        // typing; it is full width, with its height taken from the content.
        super(LayoutInflater.from(context).inflate(R.layout.dlg_search_box, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.context = context;
        this.name = name;
        input = (EditText) getContentView().findViewById(R.id.et_input);
        input.setText(context.getSharedPreferences(name, Context.MODE_PRIVATE).getString("keyword", ""));
        getContentView().findViewById(R.id.vsearch_go).setOnClickListener(this);
    }

    public void setActionListener(SelectionListener listener) {
        this.listener = listener;
    }

    /** The keyword in the field. */
    public String getQuery() {
        return input.getText().toString().trim();
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }

    @Override
    public void onClick(View view) {
        String query = getQuery();
        // Saved before dismissing, with apply, which writes in the background; an empty query is
        // saved too and replaces the stored keyword with an empty one.
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString("keyword", query).apply();
        dismiss();
        if (listener != null) {
            listener.onActionSelected(new HistoryItem(query));
        }
    }
}
