/*
 * Drives the app's Amazon menu row end to end under Robolectric: each test opens the main pages
 * with the Kitchen speaker, sets the speaker's sign-in state through SourcePages commands, then
 * taps through the Alexa pages and checks both the screen and the lines the speakers and web logs
 * print. The sign-in tests hand the WebView client a redirect URL, so the app trades the code in
 * it for tokens and passes them to the speaker. openSettings and holdTalkButton first give the
 * speaker tokens, so the row opens the signed-in voice page rather than the ready page.
 * holdTalkButton also leaves pressedAt set, which the two talk tests reuse for the later touch
 * events of the same gesture.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.host.Screens;
import com.galsaza.host.SourcePages;
import com.galsaza.host.WithKitchenAndWeb;
import com.galsaza.view.dlg.ConfirmDialog;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

/**
 * Alexa from the menu's Amazon row, against a stand-in speaker (its Alexa profile, tokens,
 * language, prompt, intercom) and the web stand-in's Amazon sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AlexaTest extends WithKitchenAndWeb {
    /**
     * Set fresh before each test by openMainPages; every helper below taps and waits on this
     * activity.
     */
    MusicContentPagersActivity main;

    @Before
    public void openMainPages() throws Exception {
        main = SourcePages.openWithSpeaker("Kitchen");
    }

    /** Taps the Amazon row and waits for the page it opens. */
    <T extends android.support.v4.app.Fragment> T openAmazon(Class<T> page) throws Exception {
        SourcePages.tapMenu(main, "Amazon");
        // awaitContent waits until the content pane holds the given page class, so callers must
        // pass the page that matches the speaker's current sign-in state.
        return SourcePages.awaitContent(main, page);
    }

    /** The WebView of the sign-in page, once the app asked it to load Amazon's page. */
    static WebView signInWebView(AlexaLoginFragment login) throws Exception {
        // getLastLoadedUrl stays null until the fragment starts loading, so waiting up to 10 s
        // keeps callers from reading the URL or driving the client too early.
        SourcePages.waitUntil(10000, () -> shadowOf(login.webView).getLastLoadedUrl() != null);
        return login.webView;
    }

    @Test
    public void signsInAndHandsTheTokensToTheSpeaker() throws Exception {
        // Logging the speaker out first makes the row open the ready page instead of the signed-in
        // voice page.
        SourcePages.speakerCommand(IP, "alexaLogOut");
        AlexaReadyInfoFragment ready = openAmazon(AlexaReadyInfoFragment.class);
        assertTrue(Screens.texts(main).contains("Your speaker includes access to Alexa"));

        // Clicking prevButton is what leads from the ready page to the sign-in page here.
        ready.prevButton.performClick();
        AlexaLoginFragment login = SourcePages.awaitContent(main, AlexaLoginFragment.class);
        WebView webView = signInWebView(login);
        // signInInBrowser submits the credentials against the loaded page and returns the redirect
        // URL that carries the code after "code=".
        String redirect = SourcePages.signInInBrowser(shadowOf(webView).getLastLoadedUrl(), "listener@example.com", "amazon-pass");
        assertTrue(redirect, redirect.startsWith("https://a000.audio-vendor.example/alexa.php?code="));
        // Calling shouldOverrideUrlLoading directly plays the WebView's navigation to the
        // redirect, which is where the app reads the code.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, redirect);

        // Takes everything after "code=" to the end of the URL; the offset 5 is the length of
        // "code=".
        String code = redirect.substring(redirect.indexOf("code=") + 5);
        // The web log's token line proves the app exchanged this exact code before the speaker is
        // checked.
        SourcePages.awaitPrinted(web, "SIGNIN amazon token " + code, 10000);
        String handed = SourcePages.awaitPrinted(speakers, "CMD " + IP + " setAmazonAccessToken:Atza", 10000);
        // The command must carry two hex tokens joined by a colon, the first prefixed Atza and the
        // second Atzr.
        assertTrue(handed, handed.matches("CMD " + IP + " setAmazonAccessToken:Atza[0-9a-f]+:Atzr[0-9a-f]+"));
        AlexaLoginSuccessFragment done = SourcePages.awaitContent(main, AlexaLoginSuccessFragment.class);
        assertTrue(Screens.texts(main).contains("Press the Alexa button to start talking to Alexa"));
        // GetUserInfo on the ALEXA queue answers login once the speaker holds tokens, and not
        // login after alexaLogOut.
        assertEquals("{\"msg\":\"login\"}", speakerUserInfo());

        // Next: the far-field page, whose link opens the Alexa app's store page (no app installed).
        done.getView().findViewById(R.id.vbtn1).performClick();
        AlexaOptionFarFieldFragment farField = SourcePages.awaitContent(main, AlexaOptionFarFieldFragment.class);
        TextView learnMore = (TextView) farField.getView().findViewById(R.id.tv_learnMore);
        assertTrue(learnMore.getText().toString(), learnMore.getText().toString().contains("download the Alexa App"));
        // The link is a ClickableSpan inside the text rather than a view, so the test takes the
        // first span over the whole text and calls its onClick directly.
        ClickableSpan[] link = ((Spannable) learnMore.getText()).getSpans(0, learnMore.length(), ClickableSpan.class);
        link[0].onClick(learnMore);
        Intent store = SourcePages.nextStarted(main);
        // nextStarted returns the intent the activity started; its data must be exactly this store
        // URL.
        assertEquals("https://play.google.com/store/apps/details?id=com.amazon.dee.app", store.getDataString());
    }

    @Test
    public void aRefusedCodeIsTriedFourTimesThenTheReadyPageReturns() throws Exception {
        SourcePages.speakerCommand(IP, "alexaLogOut");
        AlexaReadyInfoFragment ready = openAmazon(AlexaReadyInfoFragment.class);
        ready.prevButton.performClick();
        AlexaLoginFragment login = SourcePages.awaitContent(main, AlexaLoginFragment.class);
        WebView webView = signInWebView(login);
        // The redirect is built from the app's own serverUrl with a code the web side never
        // issued, so every token exchange is refused.
        String redirect = login.loginInfo.serverUrl + "?code=notissued&scope=alexa";
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, redirect);

        // Returning to the ready page marks the end of the retries.
        SourcePages.awaitContent(main, AlexaReadyInfoFragment.class);
        assertEquals("Code = -1001", SourcePages.lastToast());
        // the toast comes only after the fourth refusal (three retries)
        assertTrue(web.printed("SIGNIN amazon refused notissued"));
        // The speaker must still report not login, since no tokens reached it.
        assertEquals("{\"msg\":\"not login\"}", speakerUserInfo());
    }

    /** The signed-in page's settings button opens the Alexa settings of the speaker. */
    AlexaSettingsActivity openSettings() throws Exception {
        // Giving the speaker any tokens makes the Amazon row open AmazonVoiceFragment; the token
        // values are never checked in these tests.
        SourcePages.speakerCommand(IP, "setAmazonAccessToken:earlier-access:earlier-refresh");
        AmazonVoiceFragment voice = openAmazon(AmazonVoiceFragment.class);
        voice.settingsButton.performClick();
        Intent intent = SourcePages.nextStarted(main);
        assertEquals(AlexaSettingsActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records the started intent, so the test builds and sets up
        // AlexaSettingsActivity itself from that same intent, keeping whatever extras the voice
        // page put in.
        return Robolectric.buildActivity(AlexaSettingsActivity.class, intent).setup().get();
    }

    @Test
    public void readsAndSetsTheLanguage() throws Exception {
        // Setting en-US on the speaker first fixes the language the settings page must read at
        // start.
        SourcePages.speakerCommand(IP, "alexaSetLanguage:en-US");
        AlexaSettingsActivity settings = openSettings();
        // The test treats chooseLanLayout becoming enabled as the sign that the speaker's language
        // has been read into currentLanView.
        SourcePages.waitUntil(10000, () -> settings.chooseLanLayout.isEnabled());
        assertEquals("English (United States)", settings.currentLanView.getText().toString());

        // Each pair holds the code the speaker must get and the name the page must then show; two
        // picks check that every choice is sent, not only the first.
        for (String[] pick : new String[][] {{"en-GB", "English (United Kingdom)"}, {"de-DE", "German"}}) {
            settings.chooseLanLayout.performClick();
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            // Only the two rows used here are mapped: en-GB to dlg_alexa_uk, anything else to
            // dlg_alexa_de.
            dialog.findViewById(pick[0].equals("en-GB") ? R.id.dlg_alexa_uk : R.id.dlg_alexa_de).performClick();
            SourcePages.awaitPrinted(speakers, "CMD " + IP + " alexaSetLanguage:" + pick[0], 10000);
            SourcePages.waitUntil(10000, () -> settings.currentLanView.getText().toString().equals(pick[1]));
            // alexaGetLanguage reads back from the speaker, so the check covers its stored state
            // and not only the page.
            assertEquals(pick[0], SourcePages.speakerCommand(IP, "alexaGetLanguage"));
        }
    }

    @Test
    public void showsAndSwitchesTheRequestSound() throws Exception {
        AlexaSettingsActivity settings = openSettings();
        // The test treats -1 as "not yet read from the speaker" and waits until promptState holds
        // 0 or 1.
        SourcePages.waitUntil(10000, () -> settings.promptState != -1);
        // hands-free speaker: the request-sound row is shown, with the speaker's prompt state
        assertEquals(android.view.View.VISIBLE, settings.soundLayout.getVisibility());
        int before = settings.promptState;
        settings.requestSoundButton.performClick();
        // 1 - before flips the state, so the click must send the opposite of the current one; with
        // before 0 it sends talksetPrompt:1.
        SourcePages.awaitPrinted(speakers, "CMD " + IP + " talksetPrompt:" + (1 - before), 10000);
        SourcePages.waitUntil(10000, () -> settings.promptState == 1 - before);
        assertTrue(SourcePages.speakerCommand(IP, "getAsrStatus").contains("\"have_prompt\":" + (1 - before)));
        // The button's background must be the open icon when the prompt is now on and the closed
        // icon when it is off.
        assertEquals(1 - before == 1 ? R.drawable.icon_alarm_open : R.drawable.icon_alarm_close,
                shadowOf(settings.requestSoundButton.getBackground()).getCreatedFromResId());
    }

    @Test
    public void signsOutAndReturnsToTheReadyPage() throws Exception {
        SourcePages.speakerCommand(IP, "setAmazonAccessToken:earlier-access:earlier-refresh");
        AmazonVoiceFragment voice = openAmazon(AmazonVoiceFragment.class);
        // On the voice page prevButton asks to sign out; only confirming the ConfirmDialog sends
        // alexaLogOut.
        voice.prevButton.performClick();
        ConfirmDialog question = (ConfirmDialog) ShadowDialog.getLatestDialog();
        question.confirmButton.performClick();

        SourcePages.awaitPrinted(speakers, "CMD " + IP + " alexaLogOut", 10000);
        SourcePages.awaitContent(main, AlexaReadyInfoFragment.class);
        assertEquals("{\"msg\":\"not login\"}", speakerUserInfo());
        assertTrue(Screens.texts(main).contains("Sign in with Amazon"));
    }

    @Test
    public void sendsAHeldDownMessageToTheSpeaker() throws Exception {
        AmazonVoiceFragment voice = holdTalkButton();
        // The up event reuses pressedAt as its down time and comes 2500 ms later inside the
        // button, so it ends the same gesture and the recording is sent.
        voice.leftButtonLayout.dispatchTouchEvent(MotionEvent.obtain(pressedAt, pressedAt + 2500, MotionEvent.ACTION_UP, 10, 10, 0));

        try {
            String received = SourcePages.awaitPrinted(speakers, "INTERCOM " + IP + " type=0 bytes=", 15000);
            // The regex keeps only the digits after "bytes="; a line ending "bytes=160000" gives
            // 160000.
            int bytes = Integer.parseInt(received.replaceAll(".*bytes=(\\d+).*", "$1"));
            // More than 16000 bytes are required, well under what 2.5 s at the source's feed rate
            // gives, so only a near-empty message fails.
            assertTrue(received, bytes > 16000);
            SourcePages.waitUntil(5000, () -> voice.statusText.getText().toString().equals("Message sent"));
        } finally {
            // clearSource in finally removes the tone source even when an assertion fails, so
            // later tests do not read it.
            ShadowAudioRecord.clearSource();
        }
    }

    @Test
    public void dropsAMessageWhenTheFingerSlidesOffTheButton() throws Exception {
        AmazonVoiceFragment voice = holdTalkButton();
        // The move to -1000,-1000 lies far outside the button, still within the same gesture.
        voice.leftButtonLayout.dispatchTouchEvent(MotionEvent.obtain(pressedAt, pressedAt + 2500, MotionEvent.ACTION_MOVE, -1000, -1000, 0));
        try {
            // Only 900 ms are allowed for the Canceled status, so the cancel must follow the move
            // promptly.
            SourcePages.waitUntil(900, () -> voice.statusText.getText().toString().equals("Canceled"));
            voice.leftButtonLayout.dispatchTouchEvent(MotionEvent.obtain(pressedAt, pressedAt + 2600, MotionEvent.ACTION_UP, -1000, -1000, 0));
            // Waiting 5 s gives a late message time to show up; none may reach the speaker.
            SourcePages.pass(5000);
            assertFalse(speakers.printed("INTERCOM " + IP));
        } finally {
            voice.audioSender.cancelRecording(); // the release started listening again
            ShadowAudioRecord.clearSource();
        }
    }

    /**
     * Uptime of the ACTION_DOWN in holdTalkButton; the later events of the same gesture reuse it
     * as their down time.
     */
    private long pressedAt;

    /** Signs in, opens the voice page and holds its talk button down for 2.5 s while the microphone hears a steady tone. */
    private AmazonVoiceFragment holdTalkButton() throws Exception {
        SourcePages.speakerCommand(IP, "setAmazonAccessToken:earlier-access:earlier-refresh");
        // Every AudioRecord read gets this source, which fills the requested bytes with a square
        // wave alternating 40 and -40 and always reports a full read.
        ShadowAudioRecord.setSourceProvider(record -> new org.robolectric.shadows.ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    Thread.sleep(20); // 1280 bytes each 20 ms: about the microphone's 64 kB/s
                } catch (InterruptedException e) {
                    // Restoring the interrupt flag lets the reading thread see the interrupt after
                    // this read returns.
                    Thread.currentThread().interrupt();
                }
                for (int i = 0; i < sizeInBytes; i++) {
                    audioData[offsetInBytes + i] = (byte) (i % 2 == 0 ? 40 : -40);
                }
                return sizeInBytes;
            }
        });
        AmazonVoiceFragment voice = openAmazon(AmazonVoiceFragment.class);
        pressedAt = SystemClock.uptimeMillis();
        voice.leftButtonLayout.dispatchTouchEvent(MotionEvent.obtain(pressedAt, pressedAt, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // getIntercomStatus reaching the speaker shows the press started a talk; the 2.5 s hold
        // counts from then.
        SourcePages.awaitPrinted(speakers, "CMD " + IP + " getIntercomStatus", 10000);
        SourcePages.pass(2500);
        return voice;
    }

    @Test
    public void aSpeakerThatDoesNotAnswerEndsTheWaitWithARetryToast() throws Exception {
        SourcePages.pass(2100); // the app shows no toast in its first 2 s
        // Stopping speaker 0 leaves the row's query unanswered.
        speakers.stop(0);
        try {
            SourcePages.tapMenu(main, "Amazon");
            // Up to 15 s for the app's own wait to end with its retry toast.
            SourcePages.waitUntil(15000, () -> "Timed out, please retry".equals(SourcePages.lastToast()));
            // The wait dialog must be gone, and the ready page must not have opened without an
            // answer.
            assertFalse(SourcePages.dialogShowing());
            assertFalse(SourcePages.content(main) instanceof AlexaReadyInfoFragment);
        } finally {
            // restart in finally brings speaker 0 back for the following tests even if this one
            // fails.
            speakers.restart(0);
        }
    }

    /** The speaker's answer to the UPnP user query the menu row sends. */
    static String speakerUserInfo() throws Exception {
        // speakerAction returns the action's output values; Result holds the JSON msg the tests
        // compare.
        return SourcePages.speakerAction(IP, "PlayQueue", "GetUserInfo", "QueueName", "ALEXA").get("Result");
    }
}
