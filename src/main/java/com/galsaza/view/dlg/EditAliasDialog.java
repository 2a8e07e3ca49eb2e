/*
 * Dialog for typing an alias, with a title, one text field and cancel and confirm buttons;
 * separate listener classes do the work by reading this dialog's package-private views. Callers
 * set the listener, title, hint and starting text. AliasConfirmListener validates the input and
 * calls listener.onInputConfirm after dismissing.
 */
package com.galsaza.view.dlg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.utils.ViewUtil;

public final class EditAliasDialog extends Dialog {

    TextView titleView;
    EditText aliasEditor;
    TextView cancelView;
    TextView confirmView;
    View rootView;
    RelativeLayout contentLayout;

    public InputConfirmListener listener;

    /**
     * Each dismissal, from cancel, confirm or anywhere else, first hides the soft keyboard tied to
     * the alias field.
     */
    @Override
    public void dismiss() {
        InputMethodManager em = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        em.hideSoftInputFromWindow(this.aliasEditor.getWindowToken(), 0);
        super.dismiss();
    }

    public EditAliasDialog(final Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        final Window window = this.getWindow();
        // requestFeature must come before setContentView or Android throws; the empty
        // ColorDrawable gives the window a transparent background.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable());

        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.dlg_alias_editor_new, null);

        this.setContentView(rootView);

        // Styles are applied to the whole inflated tree before the single views are looked up.
        ViewUtil.applyStyle((ViewGroup) rootView);

        titleView = (TextView) rootView.findViewById(R.id.vtitle);
        aliasEditor = (EditText) rootView.findViewById(R.id.valias);
        cancelView = (TextView) rootView.findViewById(R.id.vcancel);
        confirmView = (TextView) rootView.findViewById(R.id.vconfirm);

        contentLayout = (RelativeLayout) rootView.findViewById(R.id.content);

        aliasEditor.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

        // Click listeners
        cancelView.setOnClickListener(new AliasCancelListener(this));
        confirmView.setOnClickListener(new AliasConfirmListener(this, context));
        aliasEditor.addTextChangedListener(new AliasTextWatcher(this));

    }

    public final void clearAlias() {
        this.aliasEditor.setText("");
    }

    public final void setTitle(final String title) {
        this.titleView.setText(title);
    }

    public final void setHint(final String hint) {
        this.aliasEditor.setHint(hint);
    }

    /**
     * A null argument leaves the field unchanged, and an empty string just clears it. A non-empty
     * one also focuses the field and puts the caret after the last character; "Kitchen" puts it at
     * 7.
     */
    public final void setAliasText(final String aliasText) {
        if (aliasText != null) {
            this.aliasEditor.setText(aliasText);
            if (aliasText.length() > 0) {
                this.aliasEditor.requestFocus();
                this.aliasEditor.setSelection(aliasText.length());
            }

        }
    }

}
