/*
 * Shows a web page, whose address arrives in the "blog_url" intent extra, in a JavaScript-enabled
 * WebView under a cancelable progress dialog. The WebViewClient keeps followed links in this view,
 * closes the dialog when a page finishes and toasts load errors. Any options item steps back
 * through page history before closing.
 */
package com.lantarix;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class BlogActivity extends AppCompatActivity{

 private WebView blogWebView;

 ProgressDialog progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog);

        blogWebView = findViewById(R.id.blog_web_view);
        blogWebView.getSettings().setJavaScriptEnabled(true);
        blogWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        progressBar = ProgressDialog.show(BlogActivity.this, "Please wait",
                "Loading...");
        progressBar.setCancelable(true);
        blogWebView.loadUrl(getIntent().getStringExtra("blog_url"));

        // Returning true after loading newUrl tells the WebView that navigation is already handled
        // here, so followed links stay in this view.
        blogWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String newUrl) {
                Log.i("", "Processing webview url click...");
                view.loadUrl(newUrl);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                Log.i("", "Finished loading URL: " +url);
                // onPageFinished fires for each finished page, so the check stops later pages from
                // dismissing a dialog already closed.
                if (progressBar.isShowing()) {
                    progressBar.dismiss();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e("", "Error: " + description);
                if(BlogActivity.this!=null)
                Toast.makeText(BlogActivity.this, "Oh no! " + description,Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog window from outliving an activity closed mid-load.
        if (progressBar.isShowing()) {
            progressBar.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item, the up arrow included, acts as back: one page while history exists,
        // otherwise the activity closes.
        if (blogWebView.canGoBack()){
            blogWebView.goBack();
        }else{
            finish();
        }
        return true;
    }

}
