/*
 * Shows the songs held in the audio cache as a list, with a banner ad in the layout supplied by
 * getLayoutId. When the content changes, onContentChanged reads the cached ids from the CacheDirs
 * instance picked by the cache setting and looks each id up in the local database. It passes the
 * audios it finds to setSongs, and the base class builds the list with createAdapter. The banner
 * is set up and loaded in onCreateView and destroyed in onDestroyView.
 */
package ru.torsalia.moozza;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.yandex.mobile.ads.AdEventListener;
import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdSize;
import com.yandex.mobile.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import ru.dara.muzza.R;
import ru.torsalia.moozza.adapter.AudioSongAdapter;
import ru.torsalia.moozza.adapter.SongAdapter;
import ru.torsalia.moozza.api.model.Audio;
import ru.torsalia.moozza.api.model.BaseSong;
import ru.torsalia.moozza.core.Settings;
import ru.torsalia.moozza.db.AppDatabase;
import ru.torsalia.moozza.media.AppSettings;
import ru.torsalia.moozza.media.CacheDirs;

public class CacheListFragment extends BaseAudiosFragment {
    private AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout named by getLayoutId, so the toolbar and banner ids
        // below are looked up in fragment_cache_list.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        setToolbar(toolbar);

        getActionBarSupport().setDisplayHomeAsUpEnabled(true);
        getActionBarSupport().setTitle(R.string.item_cache);

        float elevation = getResources().getDimension(R.dimen.action_bar_elevation);

        getActionBarSupport().setElevation(elevation);

        adView = view.findViewById(R.id.ad_banner);
        // The block id and the 320x50 size are set before loadAd is called further down.
        adView.setBlockId("R-M-XXXXXX-1");
        adView.setAdSize(AdSize.BANNER_320x50);
        //Create ad request and start loading ad
        final AdRequest request = new AdRequest.Builder().build();
        //Set AdEventListener to AdView and catch onAdLoaded event
        adView.setAdEventListener(new AdEventListener.SimpleAdEventListener() {
            @Override
            public void onAdLoaded() {
                // Ad was loaded
            }
        });
        adView.loadAd(request);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner is released with the view that created it, so each new view gets its own
        // banner.
        adView.destroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cache_list;
    }

    @Override
    public SongAdapter createAdapter(List<? extends BaseSong> songs) {
        FragmentActivity context = getActivity();
        // The songs go through AppSettings.prepareSongs before the adapter gets them; the raw List
        // cast passes the wildcard list unchecked, and onContentChanged supplies only Audio
        // objects.
        AppSettings.prepareSongs(songs);
        return new AudioSongAdapter(context, (List) songs);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // CacheDirs is picked with the negated setting, so turning audio caching on passes false.
        Set<String> files = CacheDirs.getInstance(!Settings.isAudioCacheEnabled())
                .getCachedIds();
        List<Audio> songs = new ArrayList<>(files.size());
        for (String key : files) {
            // Each cached key is parsed as an int id; a key that is not a number makes parseInt
            // throw NumberFormatException, which ends the whole scan.
            int audioId = Integer.parseInt(key);
            Audio audio = AppDatabase.database().audios().byId(audioId);
            // Ids with no database row are skipped, so the list can be shorter than the set: three
            // cached files with one unknown id give two songs, in the set's iteration order.
            if (audio == null) continue;
            songs.add(audio);
        }
        setSongs(songs);
    }
}
