/*
 * Drives the DuerOS sign-in from the menu's baiduvoice row: before each test the speaker is logged
 * out, so the row opens ReadyInfoFragment, whose Login button leads to DuerosLoginFragment and its
 * WebView. Tests then hand the WebView client's onPageFinished a redirect URL, so the app takes
 * the code from it, exchanges it with the web side and passes the resulting tokens to the speaker.
 * When the web side refuses the code, the app lands on LoginFailedFragment instead.
 */
package com.galsaza.view.pagesmsccontent.dueros;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.galsaza.host.Screens;
import com.galsaza.host.SourcePages;
import com.galsaza.host.WithKitchenAndWeb;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * DuerOS login from the menu's Baidu voice row, against a stand-in speaker (its profile and
 * tokens) and the web stand-in's Baidu OAuth sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DuerosTest extends WithKitchenAndWeb {
    MusicContentPagersActivity main;

    @Before
    public void openMainPages() throws Exception {
        // Logging out before the main pages open makes the row show the Login button rather than a
        // signed-in page.
        SourcePages.speakerCommand(IP, "alexaLogOut");
        main = SourcePages.openWithSpeaker("Kitchen");
    }

    /** From the menu row to the Baidu page in the login WebView (as loaded by the app). */
    DuerosLoginFragment openLoginPage() throws Exception {
        SourcePages.tapMenu(main, "baiduvoice");
        ReadyInfoFragment ready = SourcePages.awaitContent(main, ReadyInfoFragment.class);
        // The test waits for the text Login before clicking, so the click is taken as the login
        // action.
        SourcePages.waitUntil(5000, () -> ready.primaryButton.getText().toString().equals("Login"));
        // No wait dialog may remain over the ready page.
        assertFalse(SourcePages.dialogShowing());
        assertTrue(Screens.texts(main).contains("Your speaker supports the DuerOS voice service."));
        ready.primaryButton.performClick();
        DuerosLoginFragment login = SourcePages.awaitContent(main, DuerosLoginFragment.class);
        // Waits until the fragment has started loading, so callers can read the URL and drive the
        // client.
        SourcePages.waitUntil(10000, () -> shadowOf(login.webView).getLastLoadedUrl() != null);
        return login;
    }

    @Test
    public void logsInAndHandsTheTokensToTheSpeaker() throws Exception {
        DuerosLoginFragment login = openLoginPage();
        WebView webView = login.webView;
        String page = shadowOf(webView).getLastLoadedUrl();
        // The authorize URL must ask for a code and name the speaker cloud page as redirect_uri,
        // which is the URL the app watches for the code.
        assertTrue(page, page.startsWith("https://openapi.baidu.com/oauth/2.0/authorize?client_id=amzn1.application-oa2-client.024b59000001"
                + "&display=mobile&scope=basic&response_type=code&redirect_uri=https://a004.speaker-cloud.example/alexa.php"));

        String redirect = SourcePages.signInInBrowser(page, "listener@example.com", "baidu-pass");
        // This flow is driven through onPageFinished rather than shouldOverrideUrlLoading, so the
        // app reads the code from the finished page's URL.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, redirect);

        String code = redirect.substring(redirect.indexOf("code=") + 5);
        SourcePages.awaitPrinted(web, "SIGNIN baidu token " + code, 10000);
        String handed = SourcePages.awaitPrinted(speakers, "CMD " + IP + " setAmazonAccessToken:21.", 10000);
        // The tokens must arrive as "21." and "22." followed by hex, joined by a colon, through
        // the same setAmazonAccessToken command.
        assertTrue(handed, handed.matches("CMD " + IP + " setAmazonAccessToken:21\\.[0-9a-f]+:22\\.[0-9a-f]+"));
        SourcePages.awaitContent(main, LoginSuccessFragment.class);
        assertTrue(Screens.texts(main).contains("Logged in to DuerOS"));
        assertEquals("{\"msg\":\"login\"}",
                SourcePages.speakerAction(IP, "PlayQueue", "GetUserInfo", "QueueName", "ALEXA").get("Result"));
    }

    @Test
    public void logsInWhenTheScopeComesBeforeTheCodeInTheRedirect() throws Exception {
        DuerosLoginFragment login = openLoginPage();
        WebView webView = login.webView;
        String redirect = SourcePages.signInInBrowser(shadowOf(webView).getLastLoadedUrl(), "listener@example.com", "baidu-pass");
        String code = redirect.substring(redirect.indexOf("code=") + 5);
        // Putting state and scope ahead of code checks that the app finds the code by its name,
        // not its position; the code computed before the change must still be the one exchanged.
        shadowOf(webView).getWebViewClient().onPageFinished(webView,
                redirect.replace("code=", "state=1&scope=basic&code="));

        SourcePages.awaitPrinted(web, "SIGNIN baidu token " + code, 10000);
        SourcePages.awaitContent(main, LoginSuccessFragment.class);
    }

    @Test
    public void aRefusedCodeLeadsToTheFailurePageWithNoDialogLeftUp() throws Exception {
        DuerosLoginFragment login = openLoginPage();
        WebView webView = login.webView;
        // A code the web side never issued makes the exchange fail.
        shadowOf(webView).getWebViewClient().onPageFinished(webView,
                "https://a004.speaker-cloud.example/alexa.php?code=notissued&scope=basic");

        LoginFailedFragment failed = SourcePages.awaitContent(main, LoginFailedFragment.class);
        assertTrue(web.printed("SIGNIN baidu refused notissued"));
        assertEquals("Code = -301", SourcePages.lastToast());
        assertTrue(Screens.texts(main).contains("The login timed out. Please try again."));
        // No wait dialog may stay up over the failure page.
        assertFalse(SourcePages.dialogShowing());
        assertEquals("{\"msg\":\"not login\"}",
                SourcePages.speakerAction(IP, "PlayQueue", "GetUserInfo", "QueueName", "ALEXA").get("Result"));
    }
}
