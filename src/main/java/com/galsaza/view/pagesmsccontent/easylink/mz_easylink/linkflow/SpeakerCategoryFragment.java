/*
 * Shows the speaker-category choice with two buttons that share one CategoryClickListener, which
 * picks the next step. Back returns to the device search step or closes the activity.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import config.ThemeColors;
import com.galsaza.resources.DrawableTintUtil;
import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkStep;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.EasyLinkBaseFragment;

/**
 * 选择设备类型
 */
public final class SpeakerCategoryFragment extends EasyLinkBaseFragment {
    private View rootView = null;
    /**
     * Package-private so CategoryClickListener can compare the clicked view against them; both are
     * reassigned on each onCreateView.
     */
    Button muzoButton = null;
    Button otherButton = null;
    private TextView labelText;
    View.OnClickListener clickListener = new CategoryClickListener(this);

    /*
     *
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
      */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated once per instance and reused if the view is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_link_speaker_compatible, null);
        }

        muzoButton = (Button) (rootView.findViewById(R.id.btn_muzo));
        otherButton = (Button) (rootView.findViewById(R.id.btn_other));
        labelText = (TextView) (rootView.findViewById(R.id.tv_label1));
        // The text comes from the application-wide resources rather than this fragment's context.
        labelText.setText(WAApplication.appResources.getString(R.string.please_select_the_category_of_speakers_you_want_to_add));

        muzoButton.setOnClickListener(clickListener);
        otherButton.setOnClickListener(clickListener);

        applyStepStyle(rootView);

        // 更实际屏幕适配字体
        DisplayMetrics dm = WAApplication.instance.getResources().getDisplayMetrics();
        // The sizes are dp converted by hand: 18 × density gives 36 px at density 2.0, so the
        // system font-scale setting does not change them.
        muzoButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18 * dm.density);
        otherButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16 * dm.density);

        Drawable vectorDrawable = DrawableTintUtil.wrap(WAApplication.instance.getResources().getDrawable(R.drawable.btn_background));
        ColorStateList list = DrawableTintUtil.createColorStateList(ThemeColors.buttonColor, ThemeColors.buttonPressedColor);
        if (list != null) {
            DrawableCompat.setTintList(vectorDrawable, list);
        }
        // Only the second button gets the tinted background; the first keeps the one from the
        // layout.
        if (vectorDrawable != null) {
            if (otherButton != null) {
                otherButton.setBackground(vectorDrawable);
            }
        }

        return rootView;
    }

    @Override
    public void onPrevClicked() {
        super.onPrevClicked();
        // Static flag on the activity: when set, back returns to LINK_DEVICES_SEARCH instead of
        // closing the whole activity.
        if (LinkDeviceAddActivity.fromLinkLoader) {
            ((LinkDeviceAddActivity) getActivity()).showStep(LinkStep.LINK_DEVICES_SEARCH);
        } else {
            getActivity().finish();
        }
    }
}
