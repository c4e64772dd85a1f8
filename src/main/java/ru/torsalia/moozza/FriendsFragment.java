/*
 * Shows the signed-in user's friends and opens a friend's audio list on tap. loadFriends runs when
 * the view is created and on swipe-to-refresh. It first observes the stored users table, then
 * requests friends with the "hints" filter on an IO thread. It ranks the reply by order and
 * rewrites the table, and storedFriends' observer shows whatever that LiveData emits. userId is
 * read in onCreate, before any load, and a banner ad lives and dies with the view.
 */
package ru.torsalia.moozza;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yandex.mobile.ads.AdEventListener;
import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdSize;
import com.yandex.mobile.ads.AdView;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import ru.dara.muzza.R;
import ru.torsalia.moozza.adapter.FriendAdapter;
import ru.torsalia.moozza.api.model.User;
import ru.torsalia.moozza.core.Settings;
import ru.torsalia.moozza.db.AppDatabase;
import ru.torsalia.moozza.media.AppSettings;
import ru.torsalia.moozza.media.ViewOutlines;
import ru.torsalia.moozza.network.JsonUtils;

@SuppressLint("CheckResult")
public class FriendsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private int userId;
    private FriendAdapter friendAdapter;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private AdView adView;
    private LiveData<List<User>> storedFriends;
    /**
     * Each emission builds a new adapter and click listener instead of updating the previous one.
     */
    private void showFriends(List<User> friends) {
        friendAdapter = new FriendAdapter(getContext(), friends);
        friendAdapter.setOnItemClickListener(this::onFriendClick);
        recyclerView.setAdapter(friendAdapter);
    }

    private void loadFriends() {
        // Cached friends from the database are shown first. The network request below then
        // refreshes them.
        // A refresh replaces the previous observer, so one observer shows the table.
        if (storedFriends != null) storedFriends.removeObservers(getViewLifecycleOwner());
        storedFriends = AppDatabase.database().users().all();
        storedFriends.observe(getViewLifecycleOwner(), this::showFriends);

        refreshLayout.setRefreshing(true);

        // observeOn comes before doFinally and the subscriber, so both run on the main thread;
        // doFinally stops the spinner on success, on error, and when the filter drops the reply
        // because isAdded is false.
        requestFriends(getContext(), userId, "hints")
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::stopRefreshing)
                .filter(this::onFriendsLoaded)
                .subscribe(friends -> {
                    // The rank is the position in the reply: the first friend gets 0 and the
                    // second gets 1, so the stored rank keeps the server's order.
                    for (int i = 0; i < friends.size(); i++) {
                        User u = friends.get(i);
                        u.friend_rank = i;
                    }
                    // clean followed by insert replaces the whole table, so friends missing from
                    // the new reply are removed.
                    AppDatabase.database().users().clean();
                    AppDatabase.database().users().insert(friends);
                }, AppSettings.errorHandler(getActivity()));
    }

    private void onFriendClick(View view) {
        // The tapped row's adapter position picks the matching User from friendAdapter.
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        User user = friendAdapter.getItem(childAdapterPosition);
        openUserProfile(user);
    }

    private void stopRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    private boolean onFriendsLoaded(List<User> friends) {
        return isAdded();
    }

    private void openUserProfile(User user) {
        final Bundle args = new Bundle();
        // The fragment_audios destination gets the user's id, the counters flag and a display name
        // taken from User.toString.
        args.putInt("user_id", user.id);
        args.putBoolean("toolbar_counters", true);
        args.putString("username", user.toString());
        NavHostFragment.findNavController(this)
                .navigate(R.id.fragment_audios, args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_friends, container, false);
        Toolbar toolbar = root.findViewById(R.id.toolbar);
        setToolbar(toolbar);
        getActionBarSupport().setTitle(R.string.item_friends);
        float elevation = getResources().getDimension(R.dimen.action_bar_elevation);
        getActionBarSupport().setElevation(elevation);
        refreshLayout = root.findViewById(R.id.refresh);
        refreshLayout.setColorSchemeColors(ViewOutlines.getAccentColor(getContext()));
        refreshLayout.setOnRefreshListener(this);
        recyclerView = root.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        // A FriendAdapter kept from an earlier view is attached at once, so the old list shows
        // while the new load runs.
        if (recyclerView.getAdapter() == null && friendAdapter != null) {
            recyclerView.setAdapter(friendAdapter);
        }
        adView = root.findViewById(R.id.ad_banner);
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
        // loadFriends comes last because it uses refreshLayout, recyclerView and the view
        // lifecycle owner set up above.
        loadFriends();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adView.destroy();
    }

    public Single<List<User>> requestFriends(Context context, int uid, String filter) {
        // Users are gathered into friends. doFinally runs after the terminal event, so on
        // completion the Single succeeds with every user gathered. On error, onError arrives
        // first, and the emitter ignores the later onSuccess.
        return Single.<List<User>>create(emitter -> {
            List<User> friends = new ArrayList<>();
            JsonUtils.getFriends(uid, 0, filter).flatMapIterable(FriendsListMapper.instance).flatMap(user -> {
                // Each user from the stream is marked as a friend before it is added.
                user.is_friend = true;
                return io.reactivex.Observable.just(user);
            }).doFinally(() -> {
                emitter.onSuccess(friends);
            }).subscribe(friends::add, emitter::onError);
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * The step of the friends stream that FriendsListMapper runs: the page goes on unchanged.
     */
    static ArrayList<User> passFriendsPage(ArrayList<User> page) {
        return page;
    }

    @Override
    public void onRefresh() {
        loadFriends();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so userId is set before the first loadFriends.
        userId = Settings.getUserId();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }
}
