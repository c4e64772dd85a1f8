/*
 * Builds the home screen from a toolbar installed as the activity's action bar and a ViewPager
 * whose pages come from HomeTabsAdapter, with the TabLayout built from that pager. The pages use
 * the child fragment manager, so they belong to this fragment and not to the activity.
 */
package ru.torsalia.moozza;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ru.dara.muzza.R;
import ru.torsalia.moozza.adapter.HomeTabsAdapter;

public class HomeFragment extends Fragment {
    private TabLayout tabLayout;
    private HomeTabsAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        // The cast requires the host activity to be an AppCompatActivity.
        Toolbar toolbar = root.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity())
                .setSupportActionBar(toolbar);

        pagerAdapter = new HomeTabsAdapter(getChildFragmentManager());
        ViewPager viewPager = root.findViewById(R.id.pager);
        // Up to two pages on each side of the current one stay alive, so switching between nearby
        // tabs does not recreate them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        tabLayout = root.findViewById(R.id.tabs);
        // The tab labels come from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
        return root;
    }
}
