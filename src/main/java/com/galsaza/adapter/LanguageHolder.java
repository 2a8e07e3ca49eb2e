/*
 * Caches the name and icon views of one language row for reuse by LanguageAdapter.
 */
package com.galsaza.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class LanguageHolder {
    final LanguageAdapter adapter;
    ImageView iconImage;
    TextView nameText;


    LanguageHolder(LanguageAdapter languageAdapter){
        adapter = languageAdapter;
    }
}
