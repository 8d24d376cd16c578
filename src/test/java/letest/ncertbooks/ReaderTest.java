/*
 * Robolectric tests of ImportantInfoDesActivity. They read the HTML its WebView last got through
 * loadDataWithBaseURL, and call its WebViewClient directly to act as link taps. tapLink passes a
 * dynamic-proxy request and asserts that the client handled the URL itself. The reader is reached
 * from a row of the Updates list or opened from an intent with an article id. The @After method
 * turns server failures off again.
 */
package letest.ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import letest.ncertbooks.utils.pref.AppPreferences;

/**
 * The article reader (ImportantInfoDesActivity): its text and where it comes from, font size,
 * share, options, colours, and its links.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest extends AppTest {

    @After
    public void tearDown() {
        server.setFailing(false);
    }

    private static ImportantInfoDesActivity open(Intent intent) {
        return Robolectric.buildActivity(ImportantInfoDesActivity.class, intent).setup().get();
    }

    private static Intent article(int id) {
        return new Intent(RuntimeEnvironment.getApplication(), ImportantInfoDesActivity.class).putExtra("id", id)
                .putExtra("title", "Article " + id);
    }

    /** The HTML the reader's WebView shows, or null when it shows none. */
    private static String shown(ImportantInfoDesActivity reader) {
        WebView webView = reader.findViewById(R.id.webView);
        // Null when the shadow has recorded no loadDataWithBaseURL call.
        return shadowOf(webView).getLastLoadDataWithBaseURL() == null ? null : shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    /** Follows the first link of the shown article the way a tap on it does. */
    private static void tapLink(ImportantInfoDesActivity reader, String url) {
        WebView webView = reader.findViewById(R.id.webView);
        // The client reads only getUrl() of the request.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(ReaderTest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
        // True means the client took over the URL instead of letting the WebView load it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request));
    }

    private static String link(ImportantInfoDesActivity reader) {
        // Finds the first href="..." in the shown HTML. Group 1 is the text between the quotes,
        // and the assertion fails if the HTML has no link.
        Matcher matcher = Pattern.compile("href=\"([^\"]+)\"").matcher(shown(reader));
        assertTrue(matcher.find());
        return matcher.group(1);
    }

    @Test
    public void rowOpensTheReaderWithFontShareOptionsAndItsPdf() throws Exception {
        HomeDashboard home = Robolectric.buildActivity(HomeDashboard.class).setup().get();
        waitUntil(() -> com.config.config.ConfigManager.getInstance().isConfigLoaded());
        // The Updates item is tapped only after the config is loaded, and the test waits for the
        // five rows of the first page.
        home.findViewById(R.id.action_update).performClick();
        UpdatesTest.idle();
        RecyclerView list = home.findViewById(R.id.daily_updates_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 5);
        UpdatesTest.row(list, 1).findViewById(R.id.frame_layout).performClick();
        // The reader is built from the intent that tapping the second row started.
        ImportantInfoDesActivity reader = open(shadowOf(home).getNextStartedActivity());

        assertEquals("Syllabus 2027", reader.getSupportActionBar().getTitle());
        // In day mode the HTML has dark text on white, and the scroll view's background is white
        // to match.
        assertTrue(shown(reader).contains("body{color: #000; background-color: #FFF}"));
        assertTrue(shown(reader).contains("syllabus PDF"));
        assertEquals(Color.WHITE, ((ColorDrawable) reader.findViewById(R.id.scrollView).getBackground()).getColor());

        reader.findViewById(R.id.fab_more).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        assertTrue(options.isShowing());
        options.findViewById(R.id.btn_font_inc).performClick();
        options.findViewById(R.id.btn_font_inc).performClick();
        options.findViewById(R.id.btn_font_dec).performClick();
        // Two increases and one decrease leave a net one step up. That size is both saved in the
        // preferences and applied as the WebView's text zoom.
        assertEquals(110, AppPreferences.getWebFontSize(reader));
        assertEquals(110, ((WebView) reader.findViewById(R.id.webView)).getSettings().getTextZoom());

        reader.findViewById(R.id.fab_share).performClick();
        Intent share = shadowOf(reader).getNextStartedActivity();
        // The share intent wraps, in EXTRA_INTENT, an inner intent whose text is the article
        // title.
        assertEquals("Syllabus 2027", share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        // The article's first link is to a PDF. Tapping it downloads the file to pdf/syllabus.pdf
        // under the app's files directory and shows a toast when done.
        tapLink(reader, link(reader));
        waitUntil(() -> "Downloaded syllabus".equals(ShadowToast.getTextOfLatestToast()));
        File pdf = new File(reader.getFilesDir(), "pdf/syllabus.pdf");
        assertEquals("%PDF-1.4 sample text", Files.readString(pdf.toPath()));
    }

    @Test
    public void webLinkOpensTheBrowserAndAnyPdfLinkDownloads() {
        ImportantInfoDesActivity reader = open(article(9002));
        waitUntil(() -> shown(reader) != null);
        // A link that is not a PDF opens BrowserActivity, whose WebView is the first child of the
        // content view and loads that URL.
        tapLink(reader, link(reader));
        Intent intent = shadowOf(reader).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        WebView page = (WebView) ((android.view.ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.org/page", shadowOf(page).getLastLoadedUrl());

        // A .PDF link in capitals is a PDF too, saved under its name.
        tapLink(reader, server.getUrl() + "pdf/Notes.PDF");
        // No screen is started for the PDF link; only the download toast appears.
        assertNull(shadowOf(reader).getNextStartedActivity());
        assertEquals("Downloading Notes", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void textComesFromTheServerOnceThenFromTheDatabase() {
        ImportantInfoDesActivity first = open(article(9001));
        waitUntil(() -> shown(first) != null);
        assertTrue(shown(first).contains("How to prepare for boards"));
        // With the server failing, opening the same article again still shows its text, so the
        // first fetch must have stored it in the database.
        server.setFailing(true);
        ImportantInfoDesActivity again = open(article(9001));
        waitUntil(() -> shown(again) != null);
        assertTrue(shown(again).contains("How to prepare for boards"));
        // Neither stored nor served: the page stays blank.
        ImportantInfoDesActivity missing = open(article(9003));
        // There is no event to wait for when nothing is shown, so the test waits a fixed 500 ms
        // before checking that no HTML was loaded.
        long end = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > end);
        assertNull(shown(missing));
    }

    @Test
    public void nightModeShowsLightTextOnBlack() {
        RuntimeEnvironment.setQualifiers("+night");
        // The "des" extra gives the HTML directly, so the page is checked right after setup
        // without waiting. Night mode gives white text on black and a black scroll view
        // background.
        ImportantInfoDesActivity reader = open(article(9002).putExtra("des", "<p>Night</p>"));
        assertTrue(shown(reader).contains("body{color: #FFF; background-color: #000}"));
        assertEquals(Color.BLACK, ((ColorDrawable) reader.findViewById(R.id.scrollView).getBackground()).getColor());
    }
}
