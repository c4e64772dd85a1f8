/*
 * Drives MainActivity and AboutActivity under Robolectric. With no stored sign-in, the main screen
 * finishes and starts WelcomeActivity. Once signed in, each bottom bar item and each menu row must
 * reach its navigation destination or start its activity. Each About view must fire a VIEW intent
 * with its link. Each navigation step is followed by idling the main looper, so the
 * NavController's current destination is updated before it is read.
 */
package ru.torsalia.moozza;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.dara.muzza.R;
import ru.torsalia.moozza.service.AudioPlayerService;

/** The launcher's signed-in check, the bottom navigation, the menu screen's rows and About's links. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Applies to every test, the signed-out one included.
     */
    @Before
    public void setUp() {
        // As on a device where nothing plays yet: the bind without BIND_AUTO_CREATE does not connect.
        shadowOf(RuntimeEnvironment.getApplication())
                .declareComponentUnbindable(new ComponentName(RuntimeEnvironment.getApplication(), AudioPlayerService.class));
    }

    /**
     * Each call consumes one recorded start, so two calls read two successive starts. If nothing
     * was started, getNextStartedActivity gives null and this throws.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void withoutStoredUserTheSignInOpens() {
        // No signIn here, so the activity finds no stored user.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(activity.isFinishing());
        assertEquals(WelcomeActivity.class.getName(), started(activity));
    }

    @Test
    public void bottomNavigationAndMenuRowsReachTheirDestinations() {
        TestAppContext.signIn("token-anna-1", 1);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        NavController nav = Navigation.findNavController(activity, R.id.nav_host);
        BottomNavigationView bar = activity.findViewById(R.id.navigation);
        // Once signed in, the graph opens on the home item.
        assertEquals(R.id.item_home, nav.getCurrentDestination().getId());
        // The loop ends back on item_home, so every bar item is entered and left once.
        for (int item : new int[]{R.id.item_search, R.id.item_friends, R.id.item_local_music, R.id.item_menu, R.id.item_home}) {
            bar.setSelectedItemId(item);
            shadowOf(getMainLooper()).idle();
            assertEquals(item, nav.getCurrentDestination().getId());
        }
        // Each pair is a menu row view id and the destination its click must reach. The search and
        // friends rows land on the bottom bar's own destinations.
        int[][] rows = {{R.id.onHome, R.id.fragment_music}, {R.id.onRecomend, R.id.fragment_recommend},
                {R.id.popular, R.id.fragment_popular}, {R.id.playlist, R.id.fragment_myplaylost},
                {R.id.onSave, R.id.fragment_cache_list}, {R.id.onSearch, R.id.item_search}, {R.id.onFriends, R.id.item_friends}};
        for (int[] row : rows) {
            // The menu tab is reselected before each row because the previous click navigated away
            // from it.
            bar.setSelectedItemId(R.id.item_menu);
            shadowOf(getMainLooper()).idle();
            activity.findViewById(row[0]).performClick();
            shadowOf(getMainLooper()).idle();
            assertEquals(row[1], nav.getCurrentDestination().getId());
        }
        bar.setSelectedItemId(R.id.item_menu);
        shadowOf(getMainLooper()).idle();
        // The settings and about rows are checked by the activity they start, not by a
        // destination, so they are found by their label text.
        rowOf(activity, R.string.item_settings).performClick();
        assertEquals(SettingsActivity.class.getName(), started(activity));
        rowOf(activity, R.string.menu_about).performClick();
        assertEquals(AboutActivity.class.getName(), started(activity));
    }

    /** The menu row that holds the text, found in the activity's views. */
    private static View rowOf(Activity activity, int text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        // Takes the first view showing the text and returns its parent, as the row holding the
        // click listener. This throws when no view shows the text.
        return (View) found.get(0).getParent();
    }

    @Test
    public void aboutLinksOpenTheirPages() {
        // About is opened directly and needs no sign-in.
        AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
        int[] views = {R.id.site, R.id.tg, R.id.vk, R.id.tvMozza};
        String[] links = {"https://app-site.example/", "https://t.me/sample_channel", "https://vk.com/sample_community",
                "https://play.google.com/store/apps/details?id=ru.torsalia.moozza"};
        // views and links are paired by index, so both arrays must keep the same order and length.
        for (int i = 0; i < views.length; i++) {
            activity.findViewById(views[i]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(Uri.parse(links[i]), intent.getData());
        }
    }
}
