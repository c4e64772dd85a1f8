/*
 * Opens a web address in an androidx Custom Tab whose toolbar color is the current theme's
 * colorPrimary, resolved through AppSettings.resolveColorAttr from the given context.
 */
package ru.torsalia.moozza.browser;

import android.content.Context;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

import ru.dara.muzza.R;
import ru.torsalia.moozza.media.AppSettings;

public class CustomTabsHelper {

    public static void open(Context context, String url) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(AppSettings.resolveColorAttr(context, R.attr.colorPrimary));
        builder.build().launchUrl(context, Uri.parse(url));
    }
}
