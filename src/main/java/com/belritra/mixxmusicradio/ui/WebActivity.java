package com.belritra.mixxmusicradio.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.belritra.mixxmusicradio.R;

/**
 * Shows one of the station's pages, titled by the "HeadetTitle" extra, from the "LinkURL" extra.
 */
public class WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        TextView header = findViewById(R.id.txt_header);
        // A missing extra leaves the header empty.
        header.setText(getIntent().getStringExtra("HeadetTitle"));

        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this view rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        // The address comes straight from the caller's extra, so whoever starts this activity
        // picks the page.
        webView.loadUrl(getIntent().getStringExtra("LinkURL"));
    }
}
