/*
 * Holds the music fragment and hands each click on the header back button to its goBack method.
 */
package com.galsaza.view.pagesmsccontent.mymusic;

import android.view.View;

/**
 *
 * 音乐内容模块：返回点击监听器.
 *
 */
final class MyMusicClickListener implements View.OnClickListener
{
    final MyMusicFragment2 fragment;

    MyMusicClickListener(MyMusicFragment2 p)
    {
        fragment = p;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.goBack();
    }
}
