/*
 * A LinearLayout that inflates view_search into itself and wires its children to small listener
 * classes, each handed this view. These cover the clear button, the search button, the cancel
 * button, the Enter key on the input and a text watcher. The public searchListener and
 * cancelListener fields are set by whoever owns the box. hideSoftKeyboard closes the soft keyboard
 * for the input's window.
 */
package com.galsaza.view.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galsaza.KaYo.R;

/**
 * A search box: the input field, a button that clears it, a search button and a cancel button.
 * Enter or the search button hands the text to searchListener.
 */
public class SearchView extends LinearLayout {
	EditText vinputer;
	View vdel;
	/** The context the box was created in; a SearchDialog gets keyword suggestions. */
	Context parentContext;
	public OnSearchListener searchListener;
	public OnSearchCancelListener cancelListener;

	public SearchView(Context context) {
		this(context, null);
	}

	public SearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		parentContext = context;
		// Passing attachToRoot as true puts the layout's views inside this LinearLayout, so the
		// findViewById calls below search this view.
		LayoutInflater.from(context).inflate(R.layout.view_search, this, true);
		vinputer = (EditText) findViewById(R.id.vinputer);
		vdel = findViewById(R.id.vdel);
		// The clear button starts hidden, since the input is empty at this point.
		vdel.setVisibility(View.GONE);
		vdel.setOnClickListener(new ClearInputClickListener(this));
		findViewById(R.id.vsearch).setOnClickListener(new SearchClickListener(this));
		findViewById(R.id.vcancel).setOnClickListener(new CancelClickListener(this));
		vinputer.setOnKeyListener(new SearchEnterKeyListener(this));
		vinputer.addTextChangedListener(new SearchTextWatcher(this));
	}

	void hideSoftKeyboard() {
		InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 0 hides the keyboard whether it was opened implicitly or explicitly.
		manager.hideSoftInputFromWindow(vinputer.getWindowToken(), 0);
	}
}
