/*
 * Holds a recycled alias row's name text, radio button and root view. It is kept as the row's tag
 * so rebinding skips view lookups.
 */
package com.galsaza.adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

final class AliasViewHolder {
    TextView nameText;
    RadioButton radioButton;
    View root;
    final AliasListAdapter owner;

    AliasViewHolder(AliasListAdapter owner) {
        this.owner = owner;
    }
}
