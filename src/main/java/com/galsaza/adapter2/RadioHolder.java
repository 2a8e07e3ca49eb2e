/*
 * Plain field holder with no constructor logic, with separate title and description layouts. Every
 * reference starts null until assigned.
 */
package com.galsaza.adapter2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of one RadioDetailsAdapter row.
 */
final class RadioHolder {
    View rootView;
    RelativeLayout titleLayout;
    RelativeLayout descLayout;
    ImageView icon;
    TextView title;
    TextView desc;
    ImageView addToLike;
}
