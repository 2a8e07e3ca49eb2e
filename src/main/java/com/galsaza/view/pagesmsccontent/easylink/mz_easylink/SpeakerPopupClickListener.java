/*
 * Opens the speaker chooser as a popup over the fragment's selected-speaker text. Each click
 * inflates a fresh popup view and builds one map per speaker name, with the entry at
 * LinkDeviceAddActivity.stepIndex checked. It then installs a new SpeakerListAdapter and
 * SpeakerItemClickListener, replacing the fragment's speakerList, speakerAdapter and speakerPopup.
 * The item listener uses these to apply the choice and dismiss the window.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.galsaza.KaYo.R;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SpeakerPopupClickListener implements View.OnClickListener
{
    final SelectSpeakerFragment fragment;

    SpeakerPopupClickListener(SelectSpeakerFragment frag)
    {
        this.fragment = frag;
    }

    @Override
    public final void onClick(View view)
    {
        LayoutInflater vi = (LayoutInflater)this.fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.fragment.popupView = vi.inflate(R.layout.pop_select_speaker, null);

        this.fragment.speakerList = (ListView) this.fragment.popupView.findViewById(R.id.vlist);

        List<Map<String, Object>> speakerItems = new ArrayList<Map<String, Object>>();

        for (int i = 0; i < this.fragment.speakerNames.length; ++i)
        {
            Map<String, Object> item = new HashMap<String, Object>();

            // A matching stepIndex also copies its name into linkStatusText, so the shared text
            // agrees with the checked row; an out-of-range stepIndex leaves every row unchecked.
            if (i == LinkDeviceAddActivity.stepIndex)
            {
                LinkDeviceAddActivity.stepIndex = i;
                LinkDeviceAddActivity.linkStatusText = this.fragment.speakerNames[i];
                item.put("checked", true);
            }
            else
            {
                item.put("checked", false);
            }

            item.put("speaker_name", this.fragment.speakerNames[i]);
            speakerItems.add(item);
        }

        this.fragment.speakerAdapter = new SpeakerListAdapter(this.fragment, this.fragment.getActivity(), speakerItems);
        this.fragment.speakerList.setAdapter(this.fragment.speakerAdapter);

        // The popup is as wide as the text view and one text-view height tall per speaker, plus 20
        // pixels; for example, 3 speakers at 120 px give 380 px. These are measured sizes, so the
        // text view must already be laid out.
        this.fragment.speakerPopup = new PopupWindow(this.fragment.popupView, this.fragment.selectedSpeakerText.getMeasuredWidth(),
                this.fragment.selectedSpeakerText.getMeasuredHeight() * this.fragment.speakerCount + 20);

        this.fragment.speakerList.setOnItemClickListener(new SpeakerItemClickListener(fragment));

        // Being focusable and outside-touchable, with a background drawable set, lets a tap
        // outside the window dismiss it.
        this.fragment.speakerPopup.setFocusable(true);
        this.fragment.speakerPopup.setOutsideTouchable(true);
        this.fragment.speakerPopup.setBackgroundDrawable(new BitmapDrawable());
        // The negative y offset of one text height places the popup over the text view itself
        // rather than below it.
        this.fragment.speakerPopup.showAsDropDown(fragment.selectedSpeakerText, 0, -this.fragment.selectedSpeakerText.getMeasuredHeight());
    }

}
