/*
 * Shows a full-width dialog pinned to the bottom of the screen, with three language rows and a
 * cancel row, and reports the chosen row to an AlexaLanguageListener as an index. The constructor
 * inflates the layout, sizes the window and applies theme colors according to two build flags. It
 * then routes every row to the dialog's own onClick, which maps the tapped view id to an index,
 * notifies the listener and dismisses.
 */
package com.galsaza.view.dlg;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.galsaza.resources.DrawableTintUtil;
import com.galsaza.resources.TextUtils2;
import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import config.AppConfig;
import config.ThemeColors;

public final class AlexaLanguageDialog extends Dialog implements android.view.View.OnClickListener {
    private TextView usView;
    private TextView ukView;
    private TextView deView;
    private TextView cancelView;
    private TextView tipView;

    /**
     * Assigned at the end of the constructor, after the click listeners are attached; no click can
     * arrive before the constructor returns.
     */
    private AlexaLanguageListener listener;

    public AlexaLanguageDialog(final Context context,
                               final AlexaLanguageListener listener) {
        super(context, R.style.ShareDialog);

        // Inflated with the application context and no parent, so the layout root's own layout
        // parameters are not applied; the window attributes set below decide the dialog's size.
        View v= View.inflate(getContext().getApplicationContext(),R.layout.dlg_alexalanguage,null);
        tipView = (TextView) v.findViewById(R.id.tip);
        usView = (TextView) v.findViewById(R.id.dlg_alexa_us);
        ukView = (TextView) v.findViewById(R.id.dlg_alexa_uk);
        deView = (TextView) v.findViewById(R.id.dlg_alexa_de);
        cancelView = (TextView) v.findViewById(R.id.cancel);
        TextUtils2.setText(cancelView, R.string.cancel);

        this.setContentView(v);

        // Changed after setContentView: the window takes the full screen width, fits its height to
        // the content and sits against the bottom edge.
        final Window window = this.getWindow();
        final android.view.WindowManager.LayoutParams params = window
                .getAttributes();
        params.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        params.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        // SHOW_NO_TITLE takes priority, and CUSTOM_TEXT_COLOR is checked only when it is false.
        // Here each language row gets a left padding of the px10 dimension, a themed background
        // and a text color list.
        if (AppConfig.SHOW_NO_TITLE) {
            usView.setGravity(Gravity.LEFT);
            usView.setGravity(Gravity.CENTER_VERTICAL);
            usView.setPadding((int)WAApplication.instance.getResources().getDimension(R.dimen.px10), 0, 0, 0);
            ukView.setGravity(Gravity.LEFT);
            ukView.setGravity(Gravity.CENTER_VERTICAL);
            ukView.setPadding((int)WAApplication.instance.getResources().getDimension(R.dimen.px10), 0, 0, 0);
            deView.setGravity(Gravity.LEFT);
            deView.setGravity(Gravity.CENTER_VERTICAL);
            deView.setPadding((int)WAApplication.instance.getResources().getDimension(R.dimen.px10), 0, 0, 0);

            Drawable dlg1 = WAApplication.instance.getResources().getDrawable(R.drawable.shape_alexalanguage_dlg);
            Drawable dlg2 = WAApplication.instance.getResources().getDrawable(R.drawable.shape_alexalanguage_dlg2);

            ColorDrawable selectedColor = new ColorDrawable(ThemeColors.bgNormal);
            // Both lists come from the same bgNormal/bgPressed pair: cls1 tints the three language
            // rows and cls2 tints the cancel row.
            ColorStateList cls1 = DrawableTintUtil.createColorStateList(ThemeColors.bgNormal, ThemeColors.bgPressed);
            ColorStateList cls2 = DrawableTintUtil.createColorStateList(ThemeColors.bgNormal, ThemeColors.bgPressed);
            // The US and UK rows start from a plain bgNormal color, the DE row from the dlg2 shape
            // and cancel from the dlg1 shape. Their shapes differ while their tint colors match.
            Drawable usDlg = DrawableTintUtil.wrap(selectedColor);
            Drawable ukDlg = DrawableTintUtil.wrap(selectedColor);
            Drawable deDlg = DrawableTintUtil.wrap(dlg2);

            Drawable cancelDlg = DrawableTintUtil.wrap(dlg1);

            if (cls1 != null) {
                DrawableCompat.setTintList(usDlg, cls1);
                DrawableCompat.setTintList(ukDlg, cls1);
                DrawableCompat.setTintList(deDlg, cls1);
            }

            if (cls2 != null) {
                DrawableCompat.setTintList(cancelDlg, cls2);

                if (cancelView != null && cancelDlg != null) {
                    cancelView.setBackground(cancelDlg);
                    cancelView.setTextColor(ThemeColors.dialogText);
                }
            }

            if (usDlg != null && usView != null) {
                usView.setBackground(usDlg);
            }

            if (ukDlg != null && ukView != null) {
                ukView.setBackground(ukDlg);
            }

            if (deDlg != null && deView != null) {
                deView.setBackground(deDlg);
            }

            // The language rows share one state list built from dialogText and textHighlight, and
            // the tip text takes bgPressed as a single color.
            ColorStateList color = DrawableTintUtil.createColorStateList(
                    ThemeColors.dialogText,
                    ThemeColors.textHighlight);
            usView.setTextColor(color);
            ukView.setTextColor(color);
            deView.setTextColor(color);
            tipView.setTextColor(ThemeColors.bgPressed);
        } else if (AppConfig.CUSTOM_TEXT_COLOR) {
            usView.setTextColor(ThemeColors.dialogText);
            ukView.setTextColor(ThemeColors.dialogText);
            deView.setTextColor(ThemeColors.dialogText);
            cancelView.setTextColor(ThemeColors.dialogText);
        }

        usView.setOnClickListener(this);
        ukView.setOnClickListener(this);
        deView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        this.listener = listener;
    }

    @Override
    public void onClick(final View v) {
        // Each language row passes a fixed index before dismissing: US is 0, UK is 1, DE is 2, so
        // a tap on the DE row calls onLanguageSelected(2). Cancel dismisses without notifying, and
        // any other id is ignored.
        switch (v.getId()) {
            case R.id.dlg_alexa_us:
                this.listener.onLanguageSelected(0);
                this.dismiss();
                break;
            case R.id.dlg_alexa_uk:
                this.listener.onLanguageSelected(1);
                this.dismiss();
                break;
            case R.id.dlg_alexa_de:
                this.listener.onLanguageSelected(2);
                this.dismiss();
                break;
            case R.id.cancel:
                this.dismiss();
                break;
            default:
                break;
        }

    }
}
