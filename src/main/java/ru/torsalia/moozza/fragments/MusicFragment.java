/*
 * Hosts the music tabs. onCreateView installs its toolbar as the activity's action bar, fills a
 * ViewPager from MusicTabsAdapter and loads a 320x50 banner ad. onDestroyView releases that ad.
 * The ad view is held in a field so both lifecycle callbacks work on the same banner.
 */
package ru.torsalia.moozza.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.yandex.mobile.ads.AdEventListener;
import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdSize;
import com.yandex.mobile.ads.AdView;

import ru.dara.muzza.R;
import ru.torsalia.moozza.adapter.MusicTabsAdapter;

public class MusicFragment extends Fragment {

    private MusicTabsAdapter pagerAdapter;
    private AdView adView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_music, container, false);
        Toolbar toolbar = v.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        // The adapter is given the result of getChildFragmentManager().
        pagerAdapter = new MusicTabsAdapter(getChildFragmentManager());
        ViewPager viewPager = v.findViewById(R.id.pager);
        // Keeps up to two pages on each side of the current one alive, so nearby tabs are not
        // rebuilt when the user swipes back.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);

        adView = v.findViewById(R.id.ad_banner);
        adView.setBlockId("YOUR_AD_BLOCK_ID");
        adView.setAdSize(AdSize.BANNER_320x50);

        final AdRequest adRequest = new AdRequest.Builder().build();

        // The overridden onAdLoaded is empty, so a finished load triggers no action here.
        adView.setAdEventListener(new AdEventListener.SimpleAdEventListener() {

            @Override
            public void onAdLoaded() {

            }
        });

        adView.loadAd(adRequest);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroyed along with the view it was found in, so the banner does not outlive the
        // fragment's view.
        adView.destroy();
    }
}
