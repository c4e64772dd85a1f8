/*
 * Builds the settings screen from the prefs XML and reacts to its entries. The dark mode switch
 * restarts the task with the new theme. Click entries clear the audio or album cache, pick a music
 * directory, show a rewarded ad, open a developer page or log out. Cache sizes and the music
 * directory appear as entry summaries and are refreshed after each change. The directory choice
 * returns through onActivityResult with request code 9999, which must match openDirectoryPicker.
 */
package ru.torsalia.moozza;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.widget.Toast;

import androidx.core.app.TaskStackBuilder;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.google.android.gms.ads.AdError;
import com.yandex.metrica.YandexMetrica;

import ru.dara.muzza.R;
import ru.torsalia.moozza.ads.AdManager;
import ru.torsalia.moozza.core.Settings;
import ru.torsalia.moozza.core.UriPathResolver;
import ru.torsalia.moozza.db.AppDatabase;
import ru.torsalia.moozza.media.AppSettings;
import ru.torsalia.moozza.media.CacheDirs;
import ru.torsalia.moozza.media.FileUtils;
import ru.torsalia.moozza.service.CacheDownloadService;

public class SettingsFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {


	@Override
	public void onCreatePreferences(Bundle bundle, String s) {
		addPreferencesFromResource(R.xml.prefs);

		// Each key must exist in R.xml.prefs, because findPreference returns null for an unknown
		// key.
		findPreference("dark_mode").setOnPreferenceChangeListener(this);
		findPreference("ads_disable").setOnPreferenceClickListener(this);
		findPreference("clean_audio_cache").setOnPreferenceClickListener(this);
		findPreference("clean_album_cache").setOnPreferenceClickListener(this);
		findPreference("music_dir").setOnPreferenceClickListener(this);
		findPreference("developer").setOnPreferenceClickListener(this);
		findPreference("logout").setOnPreferenceClickListener(this);

		// When ads are off, the entry that disables them by rewarded ad is hidden.
		if (!AdManager.isAdsEnabled())
			findPreference("ads_disable").setVisible(false);

		updateCacheSizes();
		updateMusicDirSummary();
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object o) {
		switch (preference.getKey()) {
			case "dark_mode": {
				// o is the switch's new Boolean value. An event is reported only when dark mode is
				// turned on, but the activity restarts either way.
				if ((boolean) o) {
					YandexMetrica.reportEvent("Включение темной темы");
				}
				restartActivity();
				break;
			}
		}
		// Returning true lets the preference store its new value.
		return true;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		switch (preference.getKey()) {
			case "clean_audio_cache":
				// Clearing audio removes the cached files, the player's queued downloads and the
				// stored audio rows. It then re-measures the caches so the summary shows the new
				// total.
				FileUtils.clean(CacheDirs.audioCacheDir());
				com.google.android.exoplayer2.offline.DownloadService.sendRemoveAllDownloads(getContext(), CacheDownloadService.class, false);
				AppDatabase.database().audios().clean();
				updateCacheSizes();
				break;
			case "clean_album_cache":
				FileUtils.clean(CacheDirs.albumCacheDir());
				// Album clearing also empties the in-memory bitmap cache, so images no longer come
				// from memory once their files are gone.
				AppContext.bitmapCache.clear();
				AppDatabase.database().itunesAlbums().clean();
				updateCacheSizes();
				break;
			case "ads_disable":
				showRewardedAd();
				break;
			case "developer":
				AppSettings.openUrl(getActivity(), "https://developer.example/profile");
				break;

			case "music_dir":
				openDirectoryPicker();
				break;

			case "logout":
				// Logout wipes stored settings and every database table. It then starts
				// WelcomeActivity in a new task that clears the old one, so Back cannot return to
				// signed-in screens.
				Settings.clear();
				AppDatabase.database().clearAllTables();

				Intent intent = new Intent(getActivity(), WelcomeActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				break;
		}
		return true;
	}

	private void openDirectoryPicker() {
		// The document tree picker exists only from API 21, so on older devices the click does
		// nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			startActivityForResult(Intent.createChooser(intent, "Choose directory"), 9999);
		}
	}

	private void updateCacheSizes() {
		// Formatter turns the byte count into a readable size such as 1.5 MB, which fills the
		// summary string.
		String audioDirSize = Formatter.formatFileSize(getContext(), FileUtils.size(CacheDirs.audioCacheDir()));
		findPreference("clean_audio_cache").setSummary(getString(R.string.settings_item_cache_size, audioDirSize));

		String albumDirSize = Formatter.formatFileSize(getContext(), FileUtils.size(CacheDirs.albumCacheDir()));
		findPreference("clean_album_cache").setSummary(getString(R.string.settings_item_cache_size, albumDirSize));
	}

	private void updateMusicDirSummary() {
		String musicDir = Settings.getMusicDir();
		findPreference("music_dir").setSummary(musicDir);
	}

	// rebuilds the task so the new theme is applied
	private void restartActivity() {
		Activity activity = getActivity();
		// MainActivity is stacked beneath a copy of the current intent, so Back from the restarted
		// screen leads to the main screen. Both are rebuilt, and each reads the theme again in
		// ThemedSearchActivity.onCreate.
		TaskStackBuilder taskBuilder = TaskStackBuilder.create(activity);
		taskBuilder.addNextIntent(new Intent(activity, MainActivity.class));
		taskBuilder.addNextIntent(activity.getIntent());
		taskBuilder.startActivities();

		// A fade replaces the default window transition for the restart.
		activity.overridePendingTransition(R.anim.alpha_out, R.anim.alpha_in);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 9999: {
					Uri uri = data.getData();
					if (uri != null) {
						// The tree URI is turned into a document URI for its root so
						// UriPathResolver can map it to a file path. An empty path leaves the
						// setting unchanged.
						Uri pathUri = DocumentsContract.buildDocumentUriUsingTree(uri, DocumentsContract.getTreeDocumentId(uri));
						String path = UriPathResolver.getPath(getContext(), pathUri);
						if (!TextUtils.isEmpty(path)) {
							Toast.makeText(getContext(), path, Toast.LENGTH_LONG).show();

							Settings.setMusicDir(path);
							updateMusicDirSummary();
						}
					}
					break;
				}
			}
		}
	}

	private void showRewardedAd() {
		AdManager.showRewardedAd(getActivity(), new com.google.android.gms.ads.rewarded.RewardedAdCallback() {

			@Override
			public void onRewardedAdFailedToShow(AdError error) {
				super.onRewardedAdFailedToShow(error);

				// A failed show only informs the user; no setting changes.
				Toast.makeText(SettingsFragment.this.getActivity(), R.string.reward_failed_to_load, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onUserEarnedReward(com.google.android.gms.ads.rewarded.RewardItem reward) {
				// Earning the reward stores the current time in milliseconds under last_seen_ads.
				Settings.putLong("last_seen_ads", System.currentTimeMillis());
				Toast.makeText(SettingsFragment.this.getActivity(), R.string.ads_disabled, Toast.LENGTH_LONG).show();

				YandexMetrica.reportEvent("Просмотр рекламного видео");
			}
		});
	}
}
