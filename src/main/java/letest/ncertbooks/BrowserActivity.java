package letest.ncertbooks;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A WebView that opens the "url" extra (a search page when there is none) under the "name" extra.
 */
public class BrowserActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // Setting a client keeps link taps in this WebView instead of passing them to another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String name = getIntent().getStringExtra("name");
        if (name != null) {
            setTitle(name);
        }
        String url = getIntent().getStringExtra("url");
        // JavaScript stays off, the WebView default.
        webView.loadUrl(url != null ? url : "https://www.google.com/");
    }
}
