/*
 * Shows one article's HTML in a WebView. onCreate reads the title, description, date and id from
 * the intent extras, sets up ads and the action bar, then runs setupViews. The HTML is taken from
 * the description extra if present, otherwise from the local database through a background task,
 * and otherwise from the network through NetworkUtil; each source ends in loadHtml. loadHtml wraps
 * the HTML in day or night colours with the saved text zoom, and sends link taps to the PDF
 * download screen or to BrowserActivity. Floating buttons and a reader options dialog change the
 * font size in steps of 10 and share the title.
 */
package letest.ncertbooks;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.adssdk.AdsSDK;
import com.adssdk.util.AdsCallBack;
import com.config.statistics.BaseStatsAdsActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.helper.task.TaskRunner;

import java.util.concurrent.Callable;

import database.DbHelper;
import letest.ncertbooks.utils.AppStyle;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.pref.AppPreferences;

public class ImportantInfoDesActivity extends BaseStatsAdsActivity implements View.OnClickListener, NetworkUtil.OnCustomResponse, AdsCallBack {
    private WebView webView;
    /**
     * An empty string means not loaded yet; it is filled from the extra, the database or the
     * network response, in that order.
     */
    private String description = "";
    private String title = "";
    private String showDate = "";

    /**
     * Key used for statistics, the database lookup, the network fetch and the PDF screen; it is 0
     * when the extra is missing.
     */
    private int articleId = 0;
    private FloatingActionButton fabToggle, fabShare, fabMore;

    /**
     * Ensures onNativeAdsCache acts only on its first call.
     */
    private boolean nativeAdsLoaded = false;
    private View contentContainer;
    /**
     * Read once in setupViews, before any loadHtml call; it picks both the container colour and
     * the CSS colours.
     */
    private boolean dayMode;

    /**
     * Missing keys fall back to "" or 0. Statistics are recorded only when the intent carries
     * extras at all.
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            description = bundle.getString("des", "");
            title = bundle.getString("title", "");
            showDate = bundle.getString("show_date", "");
            articleId = bundle.getInt("id", 0);
            addStatistics(getStatisticsLevel(articleId,title));
            setEnableOnDestroyMethod();
        }
    }

    /**
     * Example: "a/b/chapter1.pdf" takes the text after the last '/' up to the last '.', giving
     * "chapter1". Empty input, non-PDF links and input without a '/' return "error.pdf".
     */
    private String extractFileName(String url) {
        if (!TextUtils.isEmpty(url) && !isNotPdf(url) && url.contains("/")) {
            int startIndex = url.lastIndexOf('/') + 1;
            int endIndex = url.lastIndexOf('.');
            return url.substring(startIndex, endIndex);
        } else {
            return "error.pdf";
        }
    }

    /**
     * The share button's visibility serves as the open or closed state: when it is visible both
     * extra buttons are hidden and the icon returns to the font-size one.
     */
    private void toggleFabs() {
        if (fabShare.getVisibility() == View.VISIBLE) {
            fabToggle.setImageResource(R.drawable.ic_format_size_white_24dp);
            setFabVisibility(View.GONE);
        } else {
            fabToggle.setImageResource(R.drawable.ic_close_white_24dp);
            setFabVisibility(View.VISIBLE);
        }
    }

    /**
     * The size is saved before it is applied, so later loadHtml calls, which read the preference,
     * keep the same zoom.
     */
    private void setFontSize(int size) {
        AppPreferences.setWebFontSize(this, size);
        webView.getSettings().setTextZoom(size);
    }

    /**
     * Under the self-study design, a header shows the title and date, and each is hidden when
     * empty. Views are bound before the content is loaded, because loadHtml and onClick use them.
     */
    private void setupViews() {
        findViewById(R.id.container_ad).setVisibility(View.GONE);
        if (AppStyle.isApplySelfStudyDesign(this)) {
            findViewById(R.id.container_home_header).setVisibility(View.VISIBLE);
            TextView txtTitle = findViewById(R.id.txt_home_title);
            TextView txtShowDate = findViewById(R.id.txt_home_show_date);
            if (!TextUtils.isEmpty(title)) {
                txtTitle.setText(title);
                txtTitle.setVisibility(View.VISIBLE);
            } else {
                txtTitle.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(showDate)) {
                txtShowDate.setText(showDate);
                txtShowDate.setVisibility(View.VISIBLE);
            } else {
                txtShowDate.setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.container_home_header).setVisibility(View.GONE);
        }
        webView = findViewById(R.id.webView);
        // A transparent background lets the container color set in loadHtml show through.
        webView.setBackgroundColor(Color.TRANSPARENT);
        fabToggle = findViewById(R.id.fab_toggle);
        fabShare = findViewById(R.id.fab_share);
        fabMore = findViewById(R.id.fab_more);
        fabToggle.setOnClickListener(this);
        fabShare.setOnClickListener(this);
        fabMore.setOnClickListener(this);
        contentContainer = findViewById(R.id.scrollView);
        dayMode = AppPreferences.isDayMode(this);
        // An empty description extra sends loading to the database, which may in turn fall back to
        // the network.
        if (!description.equalsIgnoreCase("")) {
            loadHtml(description);
        } else {
            loadDescriptionFromDb();
        }


    }


    /**
     * The check is case-insensitive, so "File.PDF" counts as a PDF, while a link such as
     * "a.pdf?x=1" does not end in ".pdf" and is treated as a web page.
     */
    private boolean isNotPdf(String url) {
        return !url.toLowerCase().endsWith(".pdf");
    }

    /**
     * A new dialog is built on each call, as a bottom sheet under the self-study design and a
     * plain dialog otherwise. The font buttons are routed to this activity's onClick, so they
     * share the switch used by the floating buttons.
     */
    private void showOptionsDialog() {
        Dialog dialog;
        if (AppStyle.isApplySelfStudyDesign(this)) {
            dialog = new BottomSheetDialog(this, R.style.CustomAlertDialog);
        } else {
            dialog = new Dialog(this, R.style.CustomAlertDialog);
        }
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.dialog_reader_options);
        dialog.findViewById(R.id.btn_font_dec).setOnClickListener(this);
        dialog.findViewById(R.id.btn_font_inc).setOnClickListener(this);
        dialog.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * The article title passed as name is sent both as "name" and as "_Click_Article".
     */
    private void openBrowser(String url, String name) {
        Intent intent = new Intent(this, BrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("name", name);
        intent.putExtra("type", true);
        intent.putExtra("_Click_Article", name);
        startActivity(intent);
    }


    /**
     * readIntentExtras runs before the action bar setup so the title is already known, and
     * setupViews runs last because it needs the loaded description.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_important_info_des);
        readIntentExtras();
        SupportUtil.initAds(findViewById(R.id.ads_layout), this, "default");
        loadNativeAds();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(title);
            SupportUtil.actionBarColor(this, getSupportActionBar());
        }
        setupViews();
    }

    /**
     * The result comes back through onCustomResponse.
     */
    private void fetchImportantInfo() {
        NetworkUtil.fetchContentImportantID(articleId, this);
    }

    private void setFabVisibility(int visibility) {
        fabShare.setVisibility(visibility);
        fabMore.setVisibility(visibility);
    }

    /**
     * The container behind the transparent WebView gets the same colour as the page body, so day
     * and night mode look the same around the content.
     */
    private void loadHtml(String html) {
        contentContainer.setBackgroundColor(dayMode ? Color.WHITE : Color.BLACK);
        webView.getSettings().setTextZoom(AppPreferences.getWebFontSize(this));
        String bgColor = dayMode ? "#FFF" : "#000";
        String fontColor = dayMode ? "#000" : "#FFF";
        final String mimeType = "text/html";
        final String encoding = "utf-8";
        // In night mode, for example, the style reads body{color: #FFF; background-color: #000}.
        String css = "<html><head><style type=\"text/css\">body{color: " + fontColor + "; background-color: " + bgColor + "}</style></head><body>";
        String text = css + html + "</body></html>";
        webView.loadDataWithBaseURL(null, text, mimeType, encoding, null);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                super.shouldOverrideUrlLoading(view, request);
                if (isNotPdf(request.getUrl().toString())) {
                    openBrowser(request.getUrl().toString(), title);
                } else {
                    openPDF(request.getUrl().toString());
                }
                return true;
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);
                return true;
            }
        });
    }

    /**
     * Shared by the floating buttons and the font buttons in the options dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_toggle:
                toggleFabs();
                break;
            case R.id.btn_font_inc:
                // Steps of 10 are applied through setFontSize; this code sets no upper bound, and
                // the lower one keeps the text visible.
                setFontSize(AppPreferences.getWebFontSize(this) + 10);
                break;
            case R.id.btn_font_dec:
                // Example: from 20 the size becomes max(10, 10) = 10, and at 10 it stays at 10.
                setFontSize(Math.max(10, AppPreferences.getWebFontSize(this) - 10));
                break;
            case R.id.fab_share:
                shareContent();
                break;
            case R.id.fab_more:
                showOptionsDialog();
                break;
        }
    }

    /**
     * Html.fromHtml turns the title's markup into plain text before it is shared.
     */
    private void shareContent() {
        String shareText = Html.fromHtml(title).toString();
        SupportUtil.share(shareText, this);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow goes through onBackPressed, so it behaves like the back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.action_share) {
            shareContent();
            return true;
        } else if (id == R.id.menu_more_options) {
            showOptionsDialog();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_reader, menu);
        return true;
    }

    /**
     * On failure nothing is loaded, and the WebView keeps whatever it showed before.
     */
    @Override
    public void onCustomResponse(boolean success, String response) {
        if (success)
            loadHtml(response);
    }

    /**
     * The lookup runs through TaskRunner.executeAsync, with the query itself wrapped in the
     * helper's callDBFunction. onComplete then shows the stored text, or falls back to the network
     * when it is empty.
     */
    public void loadDescriptionFromDb() {
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                DbHelper dbHelper = AppContextProvider.getInstance().getDbHelper();
                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() {
                        description = dbHelper.fetchDescription(articleId);
                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void aVoid) {
                if (!description.equalsIgnoreCase("")) {
                    loadHtml(description);
                } else {
                    fetchImportantInfo();
                }
            }
        });
    }

    /**
     * Nothing opens when the title is empty. The title is passed in both title positions, and any
     * exception is printed instead of ending the activity.
     */
    private void openPDF(String pdfLink) {
        try {
            if (!TextUtils.isEmpty(title)) {
                String fileName = extractFileName(pdfLink);
                SupportUtil.openPdfDownloadActivity(ImportantInfoDesActivity.this, articleId, title, fileName, pdfLink, title,
                        true, false, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadNativeAds() {
    }


    /**
     * Only the first cache notification is acted on: it removes this class's callback from AdsSDK,
     * keyed by class name, and then calls loadNativeAds.
     */
    @Override
    public void onNativeAdsCache() {
        if (!nativeAdsLoaded) {
            nativeAdsLoaded = true;
            if (AdsSDK.getInstance() != null) {
                AdsSDK.getInstance().removeAdsCallBack(getClass().getName());
            }
            loadNativeAds();
        }
    }
}
