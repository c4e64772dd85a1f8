/*
 * PopularFragment shows a popular track list under its own toolbar with an ad banner.
 * onContentChanged passes the result of request() straight to setSongs without storing it, and a
 * subclass can override request() to show another list. The banner is set up in onCreateView and
 * destroyed in onDestroyView. The overflow menu hides the delete action.
 */
package ru.torsalia.moozza.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;

import com.yandex.mobile.ads.AdEventListener;
import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdSize;
import com.yandex.mobile.ads.AdView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import ru.dara.muzza.R;
import ru.torsalia.moozza.BaseAudiosFragment;
import ru.torsalia.moozza.adapter.AudioSongAdapter;
import ru.torsalia.moozza.adapter.SongAdapter;
import ru.torsalia.moozza.api.model.Audio;
import ru.torsalia.moozza.api.model.BaseSong;
import ru.torsalia.moozza.media.AppSettings;
import ru.torsalia.moozza.network.service.ApiHolder;

@SuppressLint("CheckResult")
public class PopularFragment extends BaseAudiosFragment{
    private AdView adView;

    /**
     * Used as the stream filter so results that arrive after the fragment is detached are dropped.
     */
    private boolean isAttached(ArrayList songs) {
        return isAdded();
    }

    private void stopRefreshing() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // The root view must contain R.id.toolbar and R.id.ad_banner, because both are used
        // without null checks.
        setToolbar(root.findViewById(R.id.toolbar));
        getActionBarSupport().setTitle("Популярное");
        getActionBarSupport().setElevation(getResources().getDimension(R.dimen.action_bar_elevation));
        // Создание контейнера с рекламой и загрузка рекламы
        adView = root.findViewById(R.id.ad_banner);
        adView.setBlockId("YOUR_AD_BLOCK_ID");
        // Выбор размера рекламы
        adView.setAdSize(AdSize.BANNER_320x50);
        // Инициализация AdRequest
        AdRequest adRequest = new AdRequest.Builder().build();
        // The listener has no behaviour yet; a loaded ad changes nothing on screen.
        adView.setAdEventListener(new AdEventListener.SimpleAdEventListener() {
            @Override
            public void onAdLoaded() {}
        });
        adView.loadAd(adRequest);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroys the banner set in onCreateView whenever the view is torn down.
        adView.destroy();
    }


    @Override
    public SongAdapter createAdapter(List<? extends BaseSong> audios) {
        FragmentActivity a = getActivity();
        AppSettings.prepareSongs(audios);
        return new AudioSongAdapter(a, (List<Audio>) audios);
    }

    @Override
    public PopupMenu createOverflowMenu(View v, int pos, BaseSong song) {
        PopupMenu menu = super.createOverflowMenu(v, pos, song);
        // Hides delete, since these tracks are not in the user's own list.
        menu.getMenu().findItem(R.id.item_delete).setVisible(false);
        return menu;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Offline, a message is shown and nothing is requested; the spinner is not turned on.
        if (!AppSettings.isOnline()) {
            AppSettings.showMessage(getActivity(), R.string.error_no_connection);
            return;
        }
        swipeRefreshLayout.setRefreshing(true);

        // doFinally clears the spinner after success, after an error, and when the filter drops a
        // result.
        request()
                .filter(songs -> isAttached(songs))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> stopRefreshing())
                .subscribe(this::setSongs, AppSettings.errorHandler(getActivity()));
    }

    /**
     * The list this screen shows; RecommendFragment asks for others.
     */
    protected Observable<ArrayList<Audio>> request() {
        return ApiHolder.audioApi.getPopular();
    }

    @Override
    public int getLayoutId() {
        // Uses the same layout as the recommendations screen, and it supplies the toolbar and
        // banner views.
        return R.layout.fragment_recommendations;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setHasOptionsMenu(true);
    }
}
