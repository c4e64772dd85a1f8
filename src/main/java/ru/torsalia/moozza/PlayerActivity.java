/*
 * Shows the song the player service is on, with its controls, and follows the service's track
 * changes while this screen is open. The service is bound without creating it, so the screen only
 * fills in once playback already runs. On connection the control view gets the service's player,
 * this activity listens for track transitions, and each transition reads the current index from
 * the player and the song from the service's list to show its title, owner and cover. When the
 * service goes away the screen closes.
 */
package ru.torsalia.moozza;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.squareup.picasso.Picasso;

import java.util.List;

import ru.dara.muzza.R;
import ru.torsalia.moozza.api.model.BaseSong;
import ru.torsalia.moozza.service.AudioPlayerService;

/**
 * The full player, opened from the mini player and the playback notification: the playing song's
 * cover, title and artist, the controls with SeekTimeBar as their time bar, and the current queue.
 * It follows the player service while that runs.
 */
public class PlayerActivity extends ThemedSearchActivity implements ServiceConnection, Player.Listener {
    private PlayerControlView playerView;
    private ImageView cover;
    private TextView title;
    private TextView summary;

    private AudioPlayerService playerService;
    /**
     * The result of bindService; unbinding in onDestroy only happens when the bind succeeded.
     */
    private boolean bound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        playerView = findViewById(R.id.player);
        cover = findViewById(R.id.audio_album);
        title = findViewById(R.id.audio_title);
        summary = findViewById(R.id.audio_summary);
        // The queue opens over the player inside player_root and is added to the back stack, so
        // Back returns to the player.
        findViewById(R.id.playlist).setOnClickListener(v -> getSupportFragmentManager().beginTransaction()
                .add(R.id.player_root, CurrentPlaylistFragment.newInstance())
                .addToBackStack(null)
                .commit());
        // Flags 0: the player only shows a service that is already playing.
        bound = bindService(new Intent(this, AudioPlayerService.class), this, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a connected service has the listener to remove.
        if (playerService != null && playerService.getPlayer() != null) {
            playerService.getPlayer().removeListener(this);
        }
        if (bound) {
            bound = false;
            unbindService(this);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        playerService = ((AudioPlayerService.LocalBinder) service).getService();
        // From here the control view drives and shows the service's player.
        playerView.setPlayer(playerService.getPlayer());
        playerService.getPlayer().addListener(this);
        showSong();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Without the service there is nothing to show or control, so the screen closes.
        finish();
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        showSong();
    }

    private void showSong() {
        int index = playerService.getPlayer().getCurrentMediaItemIndex();
        List<BaseSong> songs = playerService.getSongs();
        // An index past the service's song list leaves the previous song's details on screen.
        if (index >= songs.size()) return;
        BaseSong song = songs.get(index);
        title.setText(song.title());
        summary.setText(song.owner());
        // The placeholder is set first so a song without a cover doesn't keep the previous song's
        // picture; an empty URL and the value "no_img" both count as no cover.
        cover.setImageResource(R.drawable.audio_placeholder);
        String coverUrl = song.coverMedium();
        if (!TextUtils.isEmpty(coverUrl) && !"no_img".equals(coverUrl)) {
            Picasso.get().load(coverUrl).placeholder(R.drawable.audio_placeholder).into(cover);
        }
    }
}
