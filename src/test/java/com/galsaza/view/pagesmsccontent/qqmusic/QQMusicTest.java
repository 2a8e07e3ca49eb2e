package com.galsaza.view.pagesmsccontent.qqmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.galsaza.KaYo.R;
import com.galsaza.host.SourcePages;
import com.galsaza.host.WithKitchen;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * QQ Music: the menu's QQ Music row hands over to the QQ Music app, or says it is not installed;
 * the ready page (QQplayReadyActivity, which nothing in the app starts) opens the help page or the
 * app.
 */
@RunWith(RobolectricTestRunner.class)
public class QQMusicTest extends WithKitchen {
    @Test
    public void theRowStartsQQMusicOrSaysItIsMissing() throws Exception {
        MusicContentPagersActivity main = SourcePages.openWithSpeaker("Kitchen");
        assertTrue("the menu lists QQ Music", SourcePages.tapMenu(main, "QQPlayer"));
        assertEquals(main.getString(R.string.sourcemanage_qqplayer_002), SourcePages.lastToast());
        assertNull(SourcePages.nextStarted(main));

        SourcePages.installApp("com.tencent.qqmusic");
        SourcePages.tapMenu(main, "QQPlayer");
        assertEquals("com.tencent.qqmusic", SourcePages.nextStarted(main).getPackage());
    }

    @Test
    public void theReadyPageOpensTheHelpPageOrTheApp() throws Exception {
        QQplayReadyActivity ready = Robolectric.buildActivity(QQplayReadyActivity.class).setup().get();
        ready.findViewById(R.id.qqplay_ready_web).performClick();
        assertEquals("https://y.qq.com/", SourcePages.nextStarted(ready).getDataString());
        SourcePages.pass(2100); // the app shows no toast in its first 2 s
        ready.findViewById(R.id.qqplay_ready_next).performClick();
        assertEquals(ready.getString(R.string.sourcemanage_qqplayer_002), SourcePages.lastToast());

        SourcePages.installApp("com.tencent.qqmusic");
        QQplayReadyActivity again = Robolectric.buildActivity(QQplayReadyActivity.class).setup().get();
        again.findViewById(R.id.qqplay_ready_next).performClick();
        assertEquals("com.tencent.qqmusic", SourcePages.nextStarted(again).getPackage());
        assertTrue(again.isFinishing());
    }
}
