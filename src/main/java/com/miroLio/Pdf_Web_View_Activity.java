package com.miroLio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

/**
 * Shows the report at the "PdfUrl" extra in a WebView. Callers set "WebViewData" to true; the
 * back control closes the screen.
 */
public class Pdf_Web_View_Activity extends Activity {

    private WebView webView;
    private ImageView icback;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_web_view);

        webView = findViewById(R.id.webView);
        icback = findViewById(R.id.icback);

        webView.getSettings().setJavaScriptEnabled(true);
        // Keeps redirects inside this WebView instead of handing them to a browser.
        webView.setWebViewClient(new WebViewClient());

        String pdfUrl = getIntent().getStringExtra("PdfUrl");
        if (getIntent().getBooleanExtra("WebViewData", false) && pdfUrl != null) {
            webView.loadUrl(pdfUrl);
        }

        icback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
