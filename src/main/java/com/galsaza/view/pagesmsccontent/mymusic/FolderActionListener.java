/*
 * Reacts to delete and rename requests from the editable folder list. A delete removes the entry
 * from the shown list, refreshes it and then removes the folder's album info and folder record by
 * path. A rename opens the ConfirmDialog or EditAliasDialog with a listener that applies the new
 * name.
 */
package com.galsaza.view.pagesmsccontent.mymusic;

import config.AppConfig;

import android.view.View;

import com.galsaza.KaYo.R;
import com.galsaza.adapter.MyMusicEditAdapter;
import com.galsaza.adapter.OnItemEditListener;
import com.galsaza.model.PlaylistInfo;

import java.util.List;

final class FolderActionListener implements OnItemEditListener {
    final MyMusicFragment fragment;
    final MyMusicEditAdapter adapter;

    FolderActionListener(MyMusicFragment fragment, MyMusicEditAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public final void onItemDelete(int index, List<PlaylistInfo> list) {
        // The item is read before removal because its path is still needed for the storage calls;
        // an out-of-range index throws before anything changes.
        PlaylistInfo item = list.get(index);
        list.remove(index);
        adapter.notifyDataSetChanged();
        this.fragment.folderManager.deleteAlbumInfo(item.path);
        this.fragment.folderManager.deleteFolder(item.path);

        MyMusicFragment fragment = this.fragment;
        // Deleting the last folder, for example size 1 going to 0, shows the empty view.
        if (list.size() > 0 ? false : true) {
            fragment.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onItemEdit(int index, List<PlaylistInfo> list) {
        PlaylistInfo item = list.get(index);
        final String oldName = list.get(index).path;

        // The ConfirmDialog path shows the current name only as a hint, while the EditAliasDialog
        // path prefills it as editable text.
        if (AppConfig.SHOW_NO_TITLE) {
            MyMusicFragment.showFolderDialog(fragment, false, adapter, list, index);
        } else {
            fragment.inputDialog.setTitle(fragment.getString(R.string.my_music_updir));
            // An empty name gets the generic placeholder hint instead of empty editable text.
            if (oldName.length() > 0) {
                fragment.inputDialog.setAliasText(oldName);
            } else {
                fragment.inputDialog.setHint(fragment.getString(R.string.my_music_mkdir_holder));
            }
            fragment.inputDialog.listener = new RenameDialogListener(this, oldName, item, list);
            fragment.inputDialog.show();
        }
    }
}
