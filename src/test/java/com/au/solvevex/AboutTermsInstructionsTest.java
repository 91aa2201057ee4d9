/*
 * Robolectric test that follows the Info dialog in Settings to each of its three pages and checks
 * the URL each page's WebView was last told to load. The helper open taps a link, then goes back,
 * so all three links are tried in turn after a single login. The two asset pages are opened to
 * show they ship with the app. The Instructions page is fetched over HTTP and must answer 200 with
 * HTML.
 */
package com.au.solvevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.au.solvevex.activities.Main;
import com.au.solvevex.fragments.settings.AboutUs;
import com.au.solvevex.fragments.settings.Instructions;
import com.au.solvevex.fragments.settings.Settings;
import com.au.solvevex.fragments.settings.TermsAndConditions;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Settings' Info opens About us and Terms (from assets) and Instructions (from the server). */
public class AboutTermsInstructionsTest extends AppTestCase {

    /** Taps a link of the Info dialog; the page's WebView, the URL it was told to load. */
    String open(int link, Class<? extends Fragment> page, int webView) throws Exception {
        // Settings has to be the screen on top before Main's menu button is clicked to bring up
        // the Info dialog.
        screen(Settings.class);
        Main.menuDoneButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(link).performClick();
        String url = shadowOf((WebView) screen(page).getView().findViewById(webView)).getLastLoadedUrl();
        // Going back leaves the page, so the next call again starts from Settings.
        main.onBackPressed();
        return url;
    }

    @Test
    public void infoLinksOpenTheirPages() throws Exception {
        startLoggedIn();
        tapHome("SETTINGS");
        String about = open(R.id.about, AboutUs.class, R.id.webview);
        assertEquals("file:///android_asset/aboutus.html", about);
        // AssetManager.open throws when the file is missing, so this line fails the test if the
        // loaded asset page is not bundled.
        main.getAssets().open("aboutus.html").close();
        String terms = open(R.id.terms, TermsAndConditions.class, R.id.terms_webview);
        assertEquals("file:///android_asset/termsofuse.html", terms);
        main.getAssets().open("termsofuse.html").close();
        String instructions = open(R.id.instructions, Instructions.class, R.id.webview);
        assertEquals("https://service.example/pages/instructions.html", instructions);
        // The Instructions URL is fetched for real, so the server has to serve the page.
        HttpURLConnection page = (HttpURLConnection) new URL(instructions).openConnection();
        assertEquals(200, page.getResponseCode());
        try (InputStream in = page.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("<html"));
        }
    }
}
