/*
 * Supplies a pager in which both positions build a new playlists screen. Titles come from the
 * music tab string array read at construction, and the page count equals that array's length.
 */
package ru.torsalia.moozza.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import ru.dara.muzza.R;
import ru.torsalia.moozza.AppContext;
import ru.torsalia.moozza.fragments.MyPlaylistsFragment;

public class PlaylistsTabsAdapter extends FragmentPagerAdapter {
    private String[] tabTitles;

    public PlaylistsTabsAdapter(FragmentManager fm) {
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
                return MyPlaylistsFragment.newInstance();
            case 1:
                return MyPlaylistsFragment.newInstance();
            default:
                // Positions past 1 throw, so the title array must hold at most two entries.
                throw new NullPointerException("Fragment not found for position " + position + " in adapter");
        }
    }
}
