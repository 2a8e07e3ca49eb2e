/*
 * Handles a pick in the speaker popup list. It marks only the tapped row as checked, stores its
 * name and position in LinkDeviceAddActivity's linkStatusText and stepIndex, updates the
 * fragment's text and icon, redraws the list and closes the popup. It relies on
 * SpeakerPopupClickListener having set the fragment's speakerAdapter and speakerPopup.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink;

import android.view.View;
import android.widget.AdapterView;

import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;

import java.util.List;
import java.util.Map;

final class SpeakerItemClickListener implements AdapterView.OnItemClickListener
{
    final SelectSpeakerFragment fragment;

    SpeakerItemClickListener(SelectSpeakerFragment frag)
    {
        this.fragment = frag;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        List<Map<String, Object>> items = this.fragment.speakerAdapter.getItems();

        // Every row is rewritten so that exactly one is checked; for example, tapping position 2
        // clears an earlier check at 0.
        for (int i = 0; i < items.size(); ++i)
        {
            Map<String, Object> speakerItem = items.get(i);

            if (i == position)
            {
                speakerItem.put("checked", true);
                LinkDeviceAddActivity.linkStatusText = (String) speakerItem.get("speaker_name");
                LinkDeviceAddActivity.stepIndex = position;

                this.fragment.selectedSpeakerText.setText(LinkDeviceAddActivity.linkStatusText);
            }
            else
            {
                speakerItem.put("checked", false);
            }
        }

        // The icon refresh reads the stepIndex that was just stored.
        this.fragment.refreshSpeakerIcon();

        this.fragment.speakerAdapter.notifyDataSetChanged();

        if (this.fragment.speakerPopup != null)
        {
            this.fragment.speakerPopup.dismiss();
        }

    }

}
