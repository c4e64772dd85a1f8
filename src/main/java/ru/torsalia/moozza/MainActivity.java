/*
 * Runs the main screen: bottom navigation wired to the nav host, a mini player bound to the audio
 * player service, and an interstitial ad shown as soon as it loads. onCreate sends users without a
 * stored user id to the welcome screen and stops there. The service is bound with no flags, so a
 * connection comes only while the service is running. onServiceConnected then gives the mini
 * player the player and the service and shows the current track. bound tracks the registration, so
 * bindPlayerService and unbindPlayerService each act once, and onSongChanged can bind again later.
 */
package ru.torsalia.moozza;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import butterknife.BindView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.yandex.metrica.YandexMetrica;
import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.InterstitialAd;
import com.yandex.mobile.ads.InterstitialEventListener;

import java.util.List;

import ru.dara.muzza.R;
import ru.torsalia.moozza.ads.AdManager;
import ru.torsalia.moozza.api.model.BaseSong;
import ru.torsalia.moozza.core.EventCounter;
import ru.torsalia.moozza.core.Settings;
import ru.torsalia.moozza.service.AudioPlayerService;
import ru.torsalia.moozza.widget.MiniPlayer;

@SuppressLint("CheckResult")
public class MainActivity extends ThemedSearchActivity
        implements ServiceConnection {


    @BindView(R.id.mini_player)
    MiniPlayer miniPlayer;

    @BindView(R.id.navigation)
    BottomNavigationView nav;
    private InterstitialAd interstitialAd;

    @Override
    public boolean onSupportNavigateUp() {
        // navigateUp pops the nav_host back stack and returns false when there is nothing to pop.
        NavController navController = Navigation.findNavController(this, R.id.nav_host);
        return navController.navigateUp();
    }

    private AudioPlayerService playerService;
    private boolean bound;

    public void onSongChanged(BaseSong song) {
        bindPlayerService();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // -1 marks a missing user id; finishing and returning skips the ad, the navigation setup
        // and the service binding.
        if (Settings.getUserId() == -1) {
            // Open welcome activity if user id not exist
            WelcomeActivity.start(this);
            finish();
            return;
        }
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setBlockId("R-M-XXXXXX-2");
        // Create ad request and start loading ad
        final AdRequest request = new AdRequest.Builder().build();
        //Set AdEventListener to InterstitialAd and catch onAdLoaded event
        interstitialAd.setInterstitialEventListener(new InterstitialEventListener.SimpleInterstitialEventListener() {
            // The interstitial is shown the moment it loads, with no other condition.
            @Override
            public void onInterstitialLoaded() {
                // Ad was loaded successfully
                interstitialAd.show();
            }
        });
        //Load ad
        interstitialAd.loadAd(request);
        AdManager.init(this);

        NavController navController = Navigation.findNavController(this, R.id.nav_host);
        // Tapping a bottom item navigates to the destination with the matching id.
        androidx.navigation.ui.NavigationUI.setupWithNavController(nav, navController);

        findViewById(R.id.mini_player_controllers_root)
                .setOnClickListener(this::openPlayer);

        bindPlayerService();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is taken off the mini player before unbinding, and unbindPlayerService
        // returns early when nothing is bound.
        miniPlayer.setPlayer(null);
        unbindPlayerService();
        YandexMetrica.sendEventsBuffer();
    }

    private void unbindPlayerService() {
        if (!bound) return;
        // bound is cleared before unbindService, so a second call returns at the guard.
        bound = false;
        EventCounter.countMode5("MainActivity", "unbindService");
        unbindService(this);
    }

    private void bindPlayerService() {
        // bound becomes true once bindService registers the connection, connected or not.
        if (bound) return;
        // Flags of 0 leave out BIND_AUTO_CREATE, so the connection completes only if the service
        // was started elsewhere; storing bindService's result means a failed bind leaves bound
        // false and a later call tries again.
        bound = bindService(new Intent(this, AudioPlayerService.class), this, 0);
    }

    private void openPlayer(View v) {
        Intent intent = new Intent(this, PlayerActivity.class);
        startActivity(intent);
    }

    public void onExit(View view) {
        Intent dev = new Intent(this, AboutActivity.class);
        startActivity(dev);
    }

    public void onSettings(View view) {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder ibinder) {
        bound = true;
        EventCounter.countMode5("MainActivity", "onServiceConnected");
        // The cast assumes the service hands back its LocalBinder, which holds only when it runs
        // in this process.
        AudioPlayerService.LocalBinder binder = (AudioPlayerService.LocalBinder) ibinder;
        playerService = binder.getService();
        miniPlayer.setPlayer(playerService.getPlayer());
        miniPlayer.setService(playerService);
        miniPlayer.fadeIn();
        updateMiniPlayerTrack();
    }

    private void updateMiniPlayerTrack() {
        int i = playerService
                .getPlayer()
                .getCurrentMediaItemIndex();
        // -1 means the player has no current item, so the mini player keeps its track info.
        if (i == -1) return;
        List<BaseSong> sources = playerService.getSongs();
        // An index past the end of the service's list is ignored: index 5 with three songs leaves
        // the mini player unchanged.
        if (i < sources.size()) {
            BaseSong song = sources.get(i);
            miniPlayer.setTrackInfo(song);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The connection stays registered: it connects again when the service starts again.
        miniPlayer.fadeOut();
    }
}
