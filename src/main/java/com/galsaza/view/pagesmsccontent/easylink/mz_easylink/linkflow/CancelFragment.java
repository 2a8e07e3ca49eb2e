/*
 * Builds the cancel step of the device-link flow from a layout that is inflated once and reused
 * across view creations. The tip text ends in a tappable span handled by PasswordLinkSpan. The
 * step's prev and next buttons are hidden, so the screen's actions come from three text views
 * wired to ConnectClickListener, Link2p4gClickListener and NextStepClickListener. Theme colours
 * and tinted backgrounds from ThemeColors are applied after applyStepStyle. The voxx layout flag
 * adds a separate background for the retry text.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galsaza.resources.DrawableTintUtil;
import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.utils.ColorHexUtils;
import com.galsaza.utils.LocaleUtils;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.EasyLinkBaseFragment;
import config.AppConfig;
import config.ThemeColors;

public final class CancelFragment extends EasyLinkBaseFragment {
    /**
     * Kept across onCreateView calls so the layout is inflated only for the first one. The view
     * lookups below still run on every call.
     */
    private View rootView = null;
    TextView tipText2;
    private TextView tipText;
    private TextView failedText = null;
    private TextView connectText = null;
    private TextView cancelAllText = null;
    private TextView retryText = null;
    /**
     * Resolved from the application instance when the fragment object is constructed, not from the
     * fragment's own context.
     */
    Resources resources = WAApplication.instance.getResources();

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (this.rootView == null)
            this.rootView = inflater.inflate(R.layout.frag_link_cancel, null);

		this.tipText = (TextView) this.rootView .findViewById(R.id.select_tip);
		this.failedText = (TextView) this.rootView .findViewById(R.id.txt_dev_add_failed);
		this.connectText = (TextView) this.rootView .findViewById(R.id.vtxt_connect);
		this.retryText = (TextView) this.rootView .findViewById(R.id.vtxt_retry);
		this.tipText2 = (TextView) this.rootView .findViewById(R.id.select_tip02);

        String str = getString(R.string.global_retry);
        ((Button) this.rootView.findViewById(R.id.veasy_link_prev)).setText(str);

        str = getString(R.string.global_next);
        ((Button) this.rootView.findViewById(R.id.veasy_link_next)).setText(str);

        str = getString(R.string.FragEasyLinkCancelTitle);
        TextView tv = (TextView) this.rootView.findViewById(R.id.vtxt_title);
        if(tv != null)
            tv.setText(str);

		this.cancelAllText = (TextView) this.rootView .findViewById(R.id.cancel_all);
        // The same title view is set a second time here, so this string replaces the one set just
        // above.
        str = getString(R.string.newui170516_cancel_title);
        tv = (TextView) this.rootView.findViewById(R.id.vtxt_title);
        if(tv != null)
            tv.setText(str);

		// Retry starts hidden, yet it still gets a listener and, in voxx layout, styling. It only
		// appears if something later makes it visible.
		this.retryText.setVisibility(View.GONE);
        if (this.tipText != null) {
            String colorStr = ColorHexUtils.toHex(ThemeColors.cancelTextColor);
            // The font tag is coloured with the same cancel text colour later used for the
            // cancel-all text.
            String str2 = "<font color=" + colorStr + ">" + this.getString(R.string.newui170516_cancel_txt03) + "</font>";
            // Outside a Chinese locale a space separates the lead text from the link text. In
            // Chinese locale the two parts are joined directly.
            String str1 = this.getString(R.string.newui170516_cancel_txt01) + (LocaleUtils.isChineseLocale()?"":" ");
            // Concatenating the Spanned result with "." produces a plain String, so the text set
            // here carries no styling. The tail's look comes from the span applied next.
            this.tipText .setText(Html.fromHtml(String.format("%s%s", str1, str2)) + ".");
            // The cancel_txt03 string must occur in the displayed text, because a -1 index would
            // be rejected by setSpan. For example, a 10-character lead plus a 5-character link
            // text gives 16 characters, and the span covers 10 to 16, including the final period.
            int i1 = this.tipText.getText().toString().indexOf(this.getString(R.string.newui170516_cancel_txt03));
            SpannableString spannableString = new SpannableString(this.tipText .getText().toString());
            spannableString.setSpan(
                    new PasswordLinkSpan(this),
                    i1,
                    spannableString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.tipText.setText(spannableString);
            // A transparent highlight keeps a tapped link from drawing a selection background.
            this.tipText.setHighlightColor(0);
            // The movement method lets taps on the text reach clickable spans in it.
            this.tipText.setMovementMethod(LinkMovementMethod.getInstance());
        }
		// Both step buttons are hidden even though their labels were set above. Navigation here
		// goes through the connect, retry and cancel-all texts.
		this.rootView.findViewById(R.id.veasy_link_prev).setVisibility(
				View.GONE);
		this.rootView.findViewById(R.id.veasy_link_next).setVisibility(
				View.GONE);
		this.rootView.findViewById(R.id.vtxt_title).setVisibility(View.VISIBLE);

        this.connectText.setOnClickListener(new ConnectClickListener(this));
        this.retryText.setOnClickListener(new Link2p4gClickListener(this));

    	if (this.cancelAllText != null)
			this.cancelAllText.setOnClickListener(new NextStepClickListener(this));

        applyStepStyle(this.rootView);
        // These colours are set after applyStepStyle, so any text colour it gave these views is
        // replaced.
        this.tipText.setTextColor(ThemeColors.primaryText);
        this.tipText2.setTextColor(ThemeColors.primaryText);
        Drawable draw1 = this.resources.getDrawable(R.drawable.btn_background);
        Drawable bg = DrawableTintUtil.mutateDrawable(draw1);
        // The tint list pairs the normal and pressed button colours. A null result leaves the
        // background untinted.
        ColorStateList cs = DrawableTintUtil.createTintList(ThemeColors.buttonTintNormal, ThemeColors.buttonTintPressed);
        if (cs != null)
            DrawableCompat.setTintList(bg, cs);
        // The tinted background is applied only when the source drawable loaded and the connect
        // view exists.
        if (draw1 != null && this.connectText != null) {
            this.connectText.setBackground(bg);
            this.connectText.setTextColor(ThemeColors.buttonTextColor);
        }
        this.cancelAllText.setTextColor(ThemeColors.cancelTextColor);

        if (AppConfig.useVoxxLayout) {
            Drawable draw2 = WAApplication.instance.getResources().getDrawable(R.drawable.btn_background2);
            Drawable retryBg = DrawableTintUtil.mutateDrawable(draw2);
            // The retry background swaps the pressed and normal colours relative to the connect
            // button.
            ColorStateList cs2 = DrawableTintUtil.createTintList(ThemeColors.buttonTintPressed, ThemeColors.buttonTintNormal);
            DrawableCompat.setTintList(retryBg, cs2);
            this.retryText.setBackground(retryBg);
            this.retryText.setTextColor(ThemeColors.primaryText);

            this.tipText.setTextColor(ThemeColors.primaryText);
        }

        // Step buttons are bound last, after all visibility and styling changes above.
        bindStepButtons(this.rootView);
        return this.rootView;
    }
}
