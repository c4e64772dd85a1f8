package ru.torsalia.moozza.media;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ExternalLinkClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        // Only file: URLs and example.com with its subdomains stay in the WebView; anything else,
        // including URLs without a host, opens in an external app.
        if (!url.startsWith("file:") && (uri.getHost()==null || !(uri.getHost().equals("example.com") || uri.getHost().endsWith(".example.com")))) {
            // открываем ссылку в браузере 
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                view.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No app opens this link: it is left unopened.
            }
            // Returning true tells the WebView not to load the URL itself.
            return true;
        }
        return false;
    }
}
