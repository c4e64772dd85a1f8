/*
 * MyPlayListFragment inflates the playlist tabs layout, makes its toolbar the action bar of the
 * host, which must be an AppCompatActivity, and binds its ViewPager to PlaylistsTabsAdapter on the
 * child fragment manager so that each tab's fragment belongs to this one.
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

import ru.dara.muzza.R;
import ru.torsalia.moozza.adapter.PlaylistsTabsAdapter;

public class MyPlayListFragment extends Fragment {
    private PlaylistsTabsAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_playlistview, container, false);
        Toolbar toolbar = root.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);


        pagerAdapter = new PlaylistsTabsAdapter(getChildFragmentManager());

        ViewPager vp = root.findViewById(R.id.pager);
        // Keeps two pages on each side of the current one alive, so switching tabs does not
        // rebuild them.
        vp.setOffscreenPageLimit(2);
        vp.setAdapter(pagerAdapter);

        return root;
    }
}
