/*
 * Opens a web page inside the app. initData loads the URL from the launch extras into the WebView
 * that initView set up.
 */
package velnetia.com.app.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import velnetia.com.app.R;

/**
 * Shows the page of the "url" extra; links open in the same view.
 */
public class WebViewActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected int getTitleId() {
        return R.string.web_view;
    }

    @Override
    protected void initView() {
        webView = (WebView) findViewById(R.id.web_view);
        // Pages that depend on scripts need JavaScript turned on here.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        // The launching intent must carry extras containing the "url" string.
        webView.loadUrl(getIntent().getExtras().getString("url"));
    }
}
