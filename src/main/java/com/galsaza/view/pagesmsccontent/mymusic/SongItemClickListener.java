/*
 * Handles taps on folder rows. The folder name is taken from whichever adapter is installed. In
 * pick mode, targetPlaylist is added to that folder and the screen closes. In browse mode, a
 * detail fragment for the folder opens. In edit mode without pick mode, the tap does nothing. Pick
 * mode is checked first, so it wins over edit mode.
 */
package com.galsaza.view.pagesmsccontent.mymusic;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.adapter.MusicMenuAdapter;
import com.galsaza.adapter.MyMusicEditAdapter;
import com.galsaza.model.MusicMenuItem;
import com.galsaza.model.PlaylistInfo;
import com.galsaza.model.event.EventBus;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;

import java.util.List;

final class SongItemClickListener implements AdapterView.OnItemClickListener {
    private final MyMusicFragment fragment;

    SongItemClickListener(MyMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stays null if the list holds some other adapter; browse mode then opens nothing, while
        // pick mode passes the null on.
        String queueName = null;
        ListAdapter adapter = fragment.listView.getAdapter();
        // Browse rows carry the folder name as title, and edit rows carry it as path; both come
        // from the DAO's folder names.
        if (adapter instanceof MusicMenuAdapter) {
            MusicMenuAdapter musicMenuAdapter = (MusicMenuAdapter) adapter;
            List<MusicMenuItem> items = musicMenuAdapter.getItems();
            queueName = items.get(position).title;
        } else if (adapter instanceof MyMusicEditAdapter) {
            MyMusicEditAdapter editAdapter = (MyMusicEditAdapter) adapter;
            List<PlaylistInfo> items = editAdapter.getItems();
            queueName = items.get(position).path;
        }


        if (fragment.pickMode) {
            // With no target set through setTargetPlaylist, a pick-mode tap does nothing and the
            // screen stays open.
            if (fragment.targetPlaylist != null) {
                // Both outcomes pop the back stack, but only a real add notifies the EventBus; a
                // duplicate just shows a toast.
                if (!fragment.songManager.containsSong(fragment.targetPlaylist, queueName)) {
                    fragment.songManager.addSong(fragment.targetPlaylist, queueName);
                    WAApplication.instance.showToast(
                        fragment.getActivity(),
                        fragment.getString(R.string.my_music_addsong)
                    );
                    EventBus.getInstance().notifyChanged();
                    fragment.getActivity().getSupportFragmentManager().popBackStack();
                } else {
                    WAApplication.instance.showToast(
                        fragment.getActivity(),
                        fragment.getString(R.string.my_music_existssong)
                    );
                    fragment.getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        } else if (!fragment.editMode) {
            if ((queueName != null) && (queueName != null)) {
                // The folder name serves as both the queue key and the shown title.
                MyMusicDetailFragment detailFragment = new MyMusicDetailFragment();
                // A detached fragment has no activity, so navigation is skipped.
                if (fragment.getActivity() != null) {
                    detailFragment.setQueueName(queueName);
                    detailFragment.setDetailTitle(queueName);
                    FragmentNavigator.replaceFragment(
                        fragment.getActivity(),
                        R.id.vfrag,
                        detailFragment,
                        true
                    );
                }
            }
        }
    }
}
