/*
 * Applies the name typed into the ConfirmDialog when creating a folder. A non-empty name not yet
 * in the DAO is inserted, appended to fragment.songs with a count of 0, shown through the edit
 * adapter, and the dialog is closed. An empty or existing name shows the exists toast and keeps
 * the dialog open.
 */
package com.galsaza.view.pagesmsccontent.mymusic;

import android.app.Dialog;
import android.view.View;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.adapter.MyMusicEditAdapter;
import com.galsaza.model.PlaylistInfo;
import com.galsaza.view.dlg.InputConfirmListener;

final class NewFolderDialogListener implements InputConfirmListener {
    private final MyMusicFragment fragment;

    NewFolderDialogListener(MyMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onInputConfirm(Dialog dialog, String inputText) {
        // Both failure cases, empty and duplicate, share one toast message.
        if (inputText.length() > 0 && !this.fragment.folderManager.hasFolder(inputText)) {
            this.fragment.folderManager.insertFolder(inputText);
            this.fragment.songs.add(new PlaylistInfo(inputText, 0));
            // The cast relies on showFolderDialog being reached for creation only in edit mode,
            // when the edit adapter is installed.
            MyMusicEditAdapter adapter = (MyMusicEditAdapter) this.fragment.listView.getAdapter();
            adapter.notifyDataSetChanged();
            dialog.dismiss();

            MyMusicFragment fragment = this.fragment;
            // The add just made keeps the size at least 1, so the empty view is always hidden
            // here.
            if (this.fragment.songs.size() > 0 ? false : true) {
                fragment.emptyLayout.setVisibility(View.VISIBLE);
            } else {
                fragment.emptyLayout.setVisibility(View.GONE);
            }
        } else {
            WAApplication.instance.showToast(
                this.fragment.getActivity(),
                this.fragment.getString(R.string.my_music_existsdir)
            );
        }
    }
}
