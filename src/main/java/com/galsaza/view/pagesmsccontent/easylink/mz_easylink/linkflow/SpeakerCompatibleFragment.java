/*
 * Shows the compatible-speaker names from a string array resource in a list, with a search box and
 * a cancel control. The constructor creates the cancel listener once, while onCreateView inflates
 * the layout a single time and then reloads the names and sets up the adapter and listeners again.
 * SpeakerItemClickListener reads speakerNames by list position, so the adapter must keep that
 * array's order. hideKeyboard is shared by the listeners and onPrevClicked, and both cancel and
 * back show the LINK_SPEAKER_COMPATIBLE step.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkStep;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.EasyLinkBaseFragment;

public final class SpeakerCompatibleFragment extends EasyLinkBaseFragment {
    /**
     * Package-visible so SpeakerItemClickListener can look up the tapped name by position; it is
     * the same array handed to the adapter.
     */
    String[] speakerNames;
    EditText searchBox;
    TextView cancelButton;
    View.OnClickListener cancelListener;
    private View rootView;
    private ListView speakerList;

    /**
     * The cancel listener is built here so it exists before onCreateView attaches it.
     */
    public SpeakerCompatibleFragment() {
        rootView = null;
        cancelButton = null;
        cancelListener = new SearchCancelListener(this);
        searchBox = null;
        speakerList = null;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_link_select_compatible, null);
        }
        cancelButton = (TextView) rootView.findViewById(R.id.search_cancel);
        speakerList = (ListView) rootView.findViewById(R.id.vlist);
        searchBox = (EditText) (EditText) rootView.findViewById(R.id.et_search);

        speakerNames = getResources().getStringArray(R.array.compatible_speaker_name);
        SpeakerNameAdapter speakerNameAdapter = new SpeakerNameAdapter(this);
        speakerNameAdapter.setNames(speakerNames);
        speakerList.setAdapter(speakerNameAdapter);
        cancelButton.setOnClickListener(cancelListener);
        speakerList.setOnItemClickListener(new SpeakerItemClickListener(this));
        rootView.findViewById(R.id.search_head).setBackgroundColor(Color.TRANSPARENT);
        return rootView;
    }

    /**
     * Clears focus first, then hides the soft keyboard only when the input method service is
     * available and active. The view must not be null, so searchBox must already be bound by
     * onCreateView.
     */
    static void hideKeyboard(View view) {
        view.clearFocus();
        InputMethodManager inputManager = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if ((inputManager != null) && inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Hides the keyboard left open by the search box before asking the activity to show the
     * compatible-speaker step.
     */
    public void onPrevClicked() {
        super.onPrevClicked();
        hideKeyboard(searchBox);
        ((LinkDeviceAddActivity) getActivity()).showStep(LinkStep.LINK_SPEAKER_COMPATIBLE);
    }
}
