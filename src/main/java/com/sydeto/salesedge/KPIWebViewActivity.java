/*
 * Opens the URL passed in the `url` extra inside a WebView with JavaScript enabled.
 */
package com.sydeto.salesedge;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

public class KPIWebViewActivity extends AppCompatActivity {

    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kpiweb_view);

        url = getIntent().getStringExtra("url");

        WebView webViewTerms = findViewById(R.id.webViewKPI);
        webViewTerms.loadUrl(url);
        webViewTerms.getSettings().setJavaScriptEnabled(true);
        // Without a `WebViewClient`, link taps would be handed to an external browser; with one
        // they stay in this view.
        webViewTerms.setWebViewClient(new WebViewClient());
    }
}
