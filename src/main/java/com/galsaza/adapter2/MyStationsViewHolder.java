/*
 * Caches a My Stations row's label, grid and root view in the row view's tag for reuse.
 */
package com.galsaza.adapter2;

import android.view.View;
import android.widget.TextView;

import com.galsaza.view.custom_view.ExpendGridView;

public final class MyStationsViewHolder
{
	TextView label = null;
	ExpendGridView grid = null;
	View rootView;
}
