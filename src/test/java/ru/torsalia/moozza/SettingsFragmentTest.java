/*
 * Exercises the settings screen's preferences through SettingsActivity and its SettingsFragment:
 * dark mode, cache cleaning, music folder choice, logout, rewarded ad removal and surviving
 * recreation. Each test opens the screen with openSettings and clicks a preference by its key. It
 * then checks stored settings, database tables, files, started activities or services, and
 * preference summaries. Setup data such as cache files and table rows is written before the screen
 * opens, so summaries computed on creation include it.
 */
package ru.torsalia.moozza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.text.format.Formatter;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import ru.dara.muzza.R;
import ru.torsalia.moozza.api.model.Audio;
import ru.torsalia.moozza.core.Settings;
import ru.torsalia.moozza.db.AppDatabase;
import ru.torsalia.moozza.media.AppSettings;
import ru.torsalia.moozza.media.CacheDirs;
import ru.torsalia.moozza.network.model.ExtraInfo;
import ru.torsalia.moozza.service.CacheDownloadService;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /**
     * Both are set by openSettings, which must run before any helper that reads them.
     */
    private SettingsActivity activity;
    private SettingsFragment fragment;

    private void openSettings() {
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The fragment sits in R.id.content. Any other container id would give null here.
        fragment = (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private void click(String key) {
        // findPreference gives null for an unknown key, so a wrong key fails here with a
        // NullPointerException.
        fragment.findPreference(key).performClick();
    }

    private String summary(String key) {
        // String.valueOf turns a null summary into the text "null" instead of throwing.
        return String.valueOf(fragment.findPreference(key).getSummary());
    }

    private String sizeSummary(long bytes) {
        // Builds the expected summary with the same resource and the same Formatter the screen
        // uses, so units and locale match.
        return activity.getString(R.string.settings_item_cache_size, Formatter.formatFileSize(activity, bytes));
    }

    private Intent nextStartedActivity() {
        // Reads from the application shadow, so starts made through the application context are
        // seen as well.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The file sits one folder deep, so the checks cover nested content too. It holds the given
     * number of zero bytes.
     */
    private static File fileOf(File dir, int bytes) throws IOException {
        File file = new File(dir, "sub/file");
        file.getParentFile().mkdirs();
        return Files.write(file.toPath(), new byte[bytes]).toFile();
    }

    @Test
    public void darkModeRestartsTheScreensInTheDarkTheme() {
        openSettings();
        click("dark_mode");

        assertTrue(Settings.isDarkMode());
        // The latest started comes first: the settings screen on top of the main one.
        Intent settings = nextStartedActivity();
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        // Rebuilds SettingsActivity from the recorded intent to see which theme it applies after
        // the restart.
        Activity restarted = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
        assertEquals(ContextCompat.getColor(activity, R.color.color_primary_night),
                AppSettings.resolveColorAttr(restarted, R.attr.colorPrimary));
    }

    @Test
    public void aRecreatedScreenShowsItsRestoredFragment() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        // An empty Bundle set as arguments marks this fragment. A non-null argument bundle after
        // recreate shows the restored instance came back rather than a new one.
        Bundle marker = new Bundle();
        controller.get().getSupportFragmentManager().findFragmentById(R.id.content).setArguments(marker);

        controller.recreate();

        Fragment shown = controller.get().getSupportFragmentManager().findFragmentById(R.id.content);
        assertNotNull(shown.getArguments());
        // A single fragment means the activity did not add a second one on top of the restored
        // one.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void cleanAudioCacheEmptiesTheFolderTheDownloadsAndTheAudiosTable() throws IOException {
        File song = fileOf(CacheDirs.audioCacheDir(), 2048);
        AppDatabase.database().audios().insert(new Audio());
        openSettings();
        // The 2048 bytes written before opening already show in the summary.
        assertEquals(sizeSummary(2048), summary("clean_audio_cache"));

        click("clean_audio_cache");

        assertFalse(song.exists());
        // The folder itself remains; only its contents are deleted.
        assertTrue(CacheDirs.audioCacheDir().exists());
        assertEquals(0, AppDatabase.database().audios().count());
        // A remove-all action sent to CacheDownloadService also clears the downloads it tracks.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CacheDownloadService.class.getName(), service.getComponent().getClassName());
        assertEquals(DownloadService.ACTION_REMOVE_ALL_DOWNLOADS, service.getAction());
        // The summary is recomputed after cleaning.
        assertEquals(sizeSummary(0), summary("clean_audio_cache"));
    }

    @Test
    public void cleanAlbumCacheEmptiesTheFolderTheImageCacheAndTheItunesTable() throws IOException {
        File cover = fileOf(CacheDirs.albumCacheDir(), 100);
        AppContext.bitmapCache.set("cover", Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        AppDatabase.database().itunesAlbums().insert(new ExtraInfo(1, "album", "", ""));
        openSettings();

        click("clean_album_cache");

        assertFalse(cover.exists());
        assertEquals(0, AppContext.bitmapCache.size());
        // The row inserted with id 1 is gone from the table.
        assertNull(AppDatabase.database().itunesAlbums().get(1));
        assertEquals(sizeSummary(0), summary("clean_album_cache"));
    }

    @Test
    public void musicFolderIsStoredFromThePickedTree() {
        openSettings();
        click("music_dir");

        // The click starts a folder picker for a result.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // primary:Music/Mine is a document id on the primary volume. The screen must map it to
        // that path under external storage.
        Uri tree = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "primary:Music/Mine");
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(tree));

        String dir = new File(Environment.getExternalStorageDirectory(), "Music/Mine").getPath();
        assertEquals(dir, Settings.getMusicDir());
        assertEquals(dir, summary("music_dir"));
    }

    @Test
    public void logOutForgetsEverythingAndOpensTheSignInScreenAsANewTask() {
        // A stored user id gives the logout something to clear.
        Settings.setUserId(7);
        AppDatabase.database().audios().insert(new Audio());
        openSettings();

        click("logout");

        // Every shared preference is removed, not just the user id.
        assertTrue(AppContext.preferences.getAll().isEmpty());
        assertEquals(0, AppDatabase.database().audios().count());
        Intent signIn = nextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), signIn.getComponent().getClassName());
        // Masking with both flags ignores any others. Both must be set so the new task replaces
        // the old stack.
        int newTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(newTask, signIn.getFlags() & newTask);
    }

    @Test
    public void adsGoOffForADayOnlyWhenTheRewardIsEarned() {
        openSettings();
        // With no reward granted, the click ends in the load failure toast and ads stay on.
        click("ads_disable");
        assertEquals(activity.getString(R.string.reward_failed_to_load), ShadowToast.getTextOfLatestToast());
        assertTrue(AppSettings.isAdsEnabled());

        // After grantNextReward, the same click shows the disabled toast and turns ads off.
        RewardedAd.grantNextReward();
        click("ads_disable");
        assertEquals(activity.getString(R.string.ads_disabled), ShadowToast.getTextOfLatestToast());
        assertFalse(AppSettings.isAdsEnabled());

        // Moving the last-seen stamp back 25 h, that is 25 × 60 × 60 × 1000 = 90,000,000 ms, is
        // past one day and turns ads on again.
        Settings.putLong("last_seen_ads", System.currentTimeMillis() - 25 * 60 * 60 * 1000L);
        assertTrue(AppSettings.isAdsEnabled());
    }
}
