package ru.torsalia.moozza.media;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ExternalLinkClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        // Only file: URLs and hosts ending in example.com stay in the WebView; anything else,
        // including URLs without a host, opens in an external app.
        if (!url.startsWith("file:") && (uri.getHost()==null || !uri.getHost().endsWith("example.com"))) {
            // открываем ссылку в браузере 
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            view.getContext().startActivity(intent);
            // Returning true tells the WebView not to load the URL itself.
            return true;
        }
        return false;
    }
}
