/*
 * Calls ExternalLinkClient.shouldOverrideUrlLoading directly, with a WebView on a bare activity.
 * The outcome is read from the return value and from the activity's next started intent: false
 * means the WebView loads the link itself, and true means the link was handed to another app.
 */
package ru.torsalia.moozza.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Which links stay in the app's WebView and which open in another app. */
@RunWith(RobolectricTestRunner.class)
public class ExternalLinkClientTest {

    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final WebView view = new WebView(activity);
    private final ExternalLinkClient client = new ExternalLinkClient();

    @Test
    public void onlyTheTrustedDomainAndItsSubdomainsStayInTheWebView() {
        assertFalse(client.shouldOverrideUrlLoading(view, "https://example.com/page"));
        assertFalse(client.shouldOverrideUrlLoading(view, "https://www.example.com/page"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A host that only ends with the domain's letters, without a dot before them, counts as
        // foreign and is sent out in an intent carrying the link.
        assertTrue(client.shouldOverrideUrlLoading(view, "https://badexample.com/page"));
        assertEquals(Uri.parse("https://badexample.com/page"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void aLinkNoAppOpensIsLeftWithoutACrash() {
        // checkActivities makes startActivity throw when no activity resolves the intent; the call
        // must still return true without throwing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(view, "unknown-scheme://page"));
    }
}
