/*
 * Supplies the music pager's pages. Titles come from a string array resource read once at
 * construction, and the page count equals that array's length. Position 0 builds the stored user's
 * own audio list; position 1 builds the playlists screen.
 */
package ru.torsalia.moozza.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import ru.dara.muzza.R;
import ru.torsalia.moozza.AppContext;
import ru.torsalia.moozza.fragments.MyPlaylistsFragment;
import ru.torsalia.moozza.fragments.MyAudiosFragment;
import ru.torsalia.moozza.core.Settings;

public class MusicTabsAdapter extends FragmentPagerAdapter {
    private String[] tabTitles;

    public MusicTabsAdapter(FragmentManager fm) {
        super(fm);
        tabTitles = AppContext.context.getResources().getStringArray(R.array.music_tabs);
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return MyAudiosFragment.newInstance(Settings.getUserId());
            case 1:
                return MyPlaylistsFragment.newInstance();
            default:
                // Only positions 0 and 1 have pages, so the title array must hold no more than two
                // entries or paging past them throws.
                throw new NullPointerException("Fragment not found for position " + position + " in adapter");
        }
    }
}
