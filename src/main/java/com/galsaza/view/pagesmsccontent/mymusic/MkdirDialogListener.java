/*
 * Applies the name typed into the EditAliasDialog when creating a folder. A non-empty name not yet
 * used is stored in the DAO, appended to the editable list with a song count of 0, and the dialog
 * is closed. Any other name shows the exists toast and leaves the dialog open for another try.
 */
package com.galsaza.view.pagesmsccontent.mymusic;

import android.app.Dialog;
import android.view.View;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.adapter.MyMusicEditAdapter;
import com.galsaza.model.PlaylistInfo;
import com.galsaza.view.dlg.InputConfirmListener;

final class MkdirDialogListener implements InputConfirmListener {
    private final BackOrAddClickListener parent;

    MkdirDialogListener(BackOrAddClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onInputConfirm(Dialog dialog, String inputText) {
        // Empty input and a duplicate name both land in the same exists toast.
        if (inputText.length() > 0 && !parent.fragment.folderManager.hasFolder(inputText)) {
            parent.fragment.folderManager.insertFolder(inputText);
            parent.fragment.songs.add(new PlaylistInfo(inputText, 0));
            // The cast holds because this listener is set only while editMode is true, after
            // showEditList has installed the edit adapter.
            MyMusicEditAdapter adapter = (MyMusicEditAdapter) parent.fragment.listView.getAdapter();
            adapter.notifyDataSetChanged();
            dialog.dismiss();

            MyMusicFragment fragment = parent.fragment;
            // After an add the list holds at least one entry, so this branch always hides the
            // empty view.
            if (parent.fragment.songs.size() > 0 ? false : true) {
                fragment.emptyLayout.setVisibility(View.VISIBLE);
            } else {
                fragment.emptyLayout.setVisibility(View.GONE);
            }
        } else {
            WAApplication.instance.showToast(
                parent.fragment.getActivity(),
                parent.fragment.getString(R.string.my_music_existsdir)
            );
        }
    }
}
