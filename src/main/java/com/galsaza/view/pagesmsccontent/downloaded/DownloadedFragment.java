package com.galsaza.view.pagesmsccontent.downloaded;

import com.galsaza.view.pagesmsccontent.MusicContentFragment;

/**
 * The side menu's page of the songs downloaded to the speaker (menu key "downloaded"). What the
 * page lists is not in the app's code: it shows the content area's empty view.
 */
public class DownloadedFragment extends MusicContentFragment {
}
