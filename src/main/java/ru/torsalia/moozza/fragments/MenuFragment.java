/*
 * Displays the main menu and turns each of its seven rows into a navigation action. onCreateView
 * inflates the layout and attaches a listener to each row. Each listener calls one open method,
 * which asks this fragment's navigation controller to move to a fixed destination ID. Every
 * destination gets a fresh empty Bundle, so no arguments reach the target screens.
 */
package ru.torsalia.moozza.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import ru.dara.muzza.R;

public class MenuFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_menu, container, false);
        // Each lookup is dereferenced right away, so a row ID missing from fragment_menu fails
        // with a NullPointerException when the menu is created.
        RelativeLayout onHome = view.findViewById(R.id.onHome);
        onHome.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openHome();
            }
        });
        RelativeLayout onRecomend = view.findViewById(R.id.onRecomend);
        onRecomend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openRecommend();
            }
        });
        RelativeLayout onPopular = view.findViewById(R.id.popular);
        onPopular.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openPopular();
            }
        });
        RelativeLayout onPlaylist = view.findViewById(R.id.playlist);
        onPlaylist.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openPlaylist();
            }
        });
        // The onSave row leads to the fragment_cache_list destination through openCacheList.
        RelativeLayout onSave = view.findViewById(R.id.onSave);
        onSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openCacheList();
            }
        });
        RelativeLayout onSearch = view.findViewById(R.id.onSearch);
        onSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openSearch();
            }
        });
        RelativeLayout onFriends = view.findViewById(R.id.onFriends);
        onFriends.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openFriends();
            }
        });
        return view;
    }
    public void openHome(){
        Bundle bundle = new Bundle();
        // findNavController walks up to the enclosing NavHostFragment; navigate throws
        // IllegalArgumentException if the ID is not reachable from the current destination.
        NavHostFragment.findNavController(this).navigate(R.id.fragment_music,bundle);

    }
    /**
     * Destination IDs mix fragment_ and item_ prefixes; each must exist in the navigation graph
     * for navigate to succeed.
     */
    public void openSearch(){
        Bundle bundle = new Bundle();
        NavHostFragment.findNavController(this).navigate(R.id.item_search,bundle);
    }
    public void openPlaylist(){
        Bundle bundle = new Bundle();
        NavHostFragment.findNavController(this).navigate(R.id.fragment_myplaylost,bundle);
    }
    public void openPopular(){
        Bundle bundle = new Bundle();
        NavHostFragment.findNavController(this).navigate(R.id.fragment_popular,bundle);
    }
    public void openRecommend(){
        Bundle bundle = new Bundle();
        NavHostFragment.findNavController(this).navigate(R.id.fragment_recommend,bundle);
    }
    public void openCacheList(){
        Bundle bundle = new Bundle();
        NavHostFragment.findNavController(this).navigate(R.id.fragment_cache_list,bundle);
    }
    public void openFriends(){
        Bundle bundle = new Bundle();
        NavHostFragment.findNavController(this).navigate(R.id.item_friends,bundle);
    }

}
