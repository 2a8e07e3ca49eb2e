/*
 * Builds the connection help screen. It puts the current device's signal strength into the first
 * help line, makes the feedback line clickable and applies one of three theme styles. Only the
 * back button is shown, and it pops this single screen.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import config.AppConfig;
import config.ThemeColors;
import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.utils.NetUtils;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.EasyLinkBaseFragment;

/**
 * 连接帮助页面
 */
public final class HelpFragment extends EasyLinkBaseFragment {

    /**
     * Cached, so the layout is inflated once per fragment instance and a recreated view reuses it.
     */
    private View rootView = null;
    private TextView helpText1;
    private TextView helpText2;
    private TextView feedbackView;
    private ImageView imageOne = null;
    private ImageView imageTwo = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_link_help, null);
        }
        // Looked up again on every call; with a reused rootView these resolve to the same views.
        feedbackView = (TextView) rootView.findViewById(R.id.feedback);
        helpText1 = (TextView) rootView.findViewById(R.id.help_txt_01);
        helpText2 = (TextView) rootView.findViewById(R.id.help_txt_02);

        String str = getString(R.string.newui170516_help_txt01);
        // The resource text holds a literal "50%" that is swapped for the real value: if
        // signalToPercent maps the rssi to 72, the line reads "72%" there. Without a default
        // device the layout's own text stays.
        if (WAApplication.instance.defaultDevice != null) {
            // Requires the default device's detail to be non-null.
            int k = NetUtils.signalToPercent(WAApplication.instance.defaultDevice.detail.rssi);
            String strPer = k + "%";
            helpText1.setText(str.replace("50%", strPer));
        }

        SpannableString feedbackText = new SpannableString(getString(R.string.newui170516_help_txt03));
        // 设置超链接
        FeedbackLinkSpan spanNas = new FeedbackLinkSpan(this);
        // The span covers the whole string, from index 0 to its length. EXCLUSIVE_EXCLUSIVE keeps
        // it from growing over text added at either edge.
        feedbackText.setSpan(spanNas, 0, feedbackText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // append adds to any text already in the view rather than replacing it.
        feedbackView.append(feedbackText);
        feedbackView.setOnClickListener(new FeedbackClickListener(this));

        // customSkin is checked first, so it wins when SHOW_NO_TITLE is also set. Only the
        // SHOW_NO_TITLE branch enlarges the text, and only the last branch calls applyStepStyle.
        if (AppConfig.customSkin) {
            rootView.setBackgroundColor(ThemeColors.backgroundColor);
            if (helpText1 != null)
                helpText1.setTextColor(ThemeColors.textColor);
            if (helpText2 != null)
                helpText2.setTextColor(ThemeColors.textColor);
            if (feedbackView != null)
                feedbackView.setTextColor(ThemeColors.textColor);
            rootView.findViewById(R.id.easy_link_step_btm).setBackgroundColor(ThemeColors.bottomBarColor);
        } else if (AppConfig.SHOW_NO_TITLE) {
            rootView.setBackgroundColor(ThemeColors.backgroundColor);
            if (helpText1 != null) {
                // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from
                // being scaled a second time.
                helpText1.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimension(R.dimen.ts_bigger));
                helpText1.setTextColor(ThemeColors.textColor);
            }
            if (helpText2 != null) {
                helpText2.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimension(R.dimen.ts_bigger));
                helpText2.setTextColor(ThemeColors.textColor);
            }
            if (feedbackView != null) {
                feedbackView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimension(R.dimen.ts_bigger));
                feedbackView.setTextColor(ThemeColors.textColor);
            }
            rootView.findViewById(R.id.easy_link_step_btm).setBackgroundColor(ThemeColors.bottomBarColor);
        } else {
            applyStepStyle(rootView);
            if (helpText1 != null)
                helpText1.setTextColor(ThemeColors.textColor);
            if (helpText2 != null)
                helpText2.setTextColor(ThemeColors.textColor);
            if (feedbackView != null)
                feedbackView.setTextColor(ThemeColors.textColor);
        }

        bindStepButtons(rootView);
        rootView.findViewById(R.id.vtxt_title).setVisibility(View.VISIBLE);
        View prevButton = rootView.findViewById(R.id.veasy_link_prev);
        if (prevButton != null) {
            prevButton.setVisibility(View.VISIBLE);
        }
        // Only back is offered here; onNextClicked just defers to the base class.
        View nextButton = rootView.findViewById(R.id.veasy_link_next);
        if (nextButton != null) {
            nextButton.setVisibility(View.INVISIBLE);
        }
        TextView titleView = (TextView) (rootView.findViewById(R.id.vtxt_title));
        if (titleView != null) {
            // The title is a fixed literal, not a string resource, so it is not translated.
            titleView.setText("HELP");
        }
        return rootView;
    }

    @Override
    public void onPrevClicked() {
        // Pops a single entry, where NetworkConfigFragment pops two; does nothing once detached.
        if (getActivity() != null)
            getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onNextClicked() {
        super.onNextClicked();
    }
}
