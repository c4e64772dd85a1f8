/*
 * Shows a compact player bar: it inflates the mini_player layout into itself, binds the child
 * views with ButterKnife and hands the ExoPlayer Player it is given to the embedded PlayerView. It
 * also registers itself as a listener on that player. When the player reports a track change, the
 * current media item index is used to look up the song in the service's list, and setTrackInfo
 * fills the title, owner and oval cover image. setService must therefore be called before any
 * track change reaches onTracksChanged. fadeIn and fadeOut share the view's animator: both take
 * 200 ms, and fadeOut ends by setting the view GONE.
 */
package ru.torsalia.moozza.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;

import com.google.android.exoplayer2.ui.PlayerView;
import com.squareup.picasso.Picasso;

import ru.dara.muzza.R;
import ru.torsalia.moozza.api.model.BaseSong;
import ru.torsalia.moozza.media.ViewOutlines;
import ru.torsalia.moozza.service.AudioPlayerService;

public class MiniPlayer extends FrameLayout implements Player.Listener {
    /**
     * The view fields below are assigned by ButterKnife.bind in the constructor; each id must be
     * present in the mini_player layout, or binding throws.
     */
    @BindView(R.id.player)
    PlayerView playerView;
    @BindView(R.id.audio_album)
    ImageView thumb;
    @BindView(R.id.audio_title)
    TextView title;
    @BindView(R.id.audio_summary)
    TextView summary;
    @BindView(R.id.exo_play)
    ImageButton play;
    @BindView(R.id.exo_pause)
    ImageButton pause;

    /**
     * Set by setPlayer and read by getCurrentSong to find the current media item index.
     */
    private Player player;
    /**
     * Supplies the song list that getCurrentSong indexes; it stays null until setService is
     * called.
     */
    private AudioPlayerService service;

    public MiniPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiniPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the root attaches the layout inside the FrameLayout, so the bound
        // views are this view's children.
        ButterKnife.bind(this, inflate(context, R.layout.mini_player, this));

        // The controller is shown at once and kept from hiding on touch, so the play and pause
        // controls stay on screen in the bar.
        playerView.showController();
        playerView.setControllerHideOnTouch(false);
    }

    private void hide() {
        setVisibility(GONE);
    }

    /**
     * Only a visible view fades; the end action sets it GONE after the 200 ms alpha animation,
     * unless fadeIn cancels the animation first.
     */
    public void fadeOut() {
        if (getVisibility() == View.VISIBLE) {
            animate()
                    .alpha(0.f)
                    .setDuration(200)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .withEndAction(this::hide)
                    .start();
        }
    }

    public void fadeIn() {
        // A running fadeOut is stopped before it hides the view at its end.
        animate().cancel();
        // A GONE or fading view fades back in. It must be VISIBLE before the alpha animation can be
        // seen.
        if (getVisibility() == View.GONE || getAlpha() < 1.f) {
            setVisibility(View.VISIBLE);
            animate()
                    .alpha(1.f)
                    .setDuration(200)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .start();
        }
    }

    /**
     * The player's current media item index is used directly as a position in the service's song
     * list, so both must list songs in the same order; for example, index 2 returns the third
     * song.
     */
    public BaseSong getCurrentSong() {
        return service.getSongs().get(player.getCurrentMediaItemIndex());
    }

    // The following callbacks only forward to the listener's default behaviour.
    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.Listener.super.onIsPlayingChanged(isPlaying);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Player.Listener.super.onLoadingChanged(isLoading);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        Player.Listener.super.onPlayerError(error);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.Listener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Player.Listener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.Listener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        // Each track change refreshes the title, owner and cover, so a change that arrives before
        // setService is called has no service to look up.
        setTrackInfo(getCurrentSong());
    }

    /**
     * A null argument only removes this listener from the current player and returns; the field
     * and the PlayerView keep that player.
     */
    public void setPlayer(Player player) {
        if (player == null) {
            if (this.player != null)
                this.player.removeListener(this);
            return;
        }
        
        this.player = player;
        this.player.addListener(this);

        playerView.setPlayer(player);
    }

    public void setService(AudioPlayerService service) {
        this.service = service;
    }

    public void setTrackInfo(BaseSong song) {
        title.setText(song.title());
        summary.setText(song.owner());

        // Outline clipping exists from API 21, so on older devices the cover is drawn unclipped
        // instead of oval.
        if (Build.VERSION.SDK_INT >= 21) {
            thumb.setOutlineProvider(ViewOutlines.ovalOutline());
            thumb.setClipToOutline(true);
        }
        // A cover still loading for the previous song must not land on this one.
        Picasso.get().cancelRequest(thumb);
        thumb.setImageResource(R.drawable.audio_placeholder);

        final String thumbUrl = song.cover();
        // Songs without a cover keep the placeholder
        if ("no_img".equals(thumbUrl)) {
            return;
        }

        // TextUtils.isEmpty is true for both null and an empty string, so such songs also keep the
        // placeholder; otherwise Picasso scales the cover to the view's bounds and crops it around
        // the centre.
        if (!TextUtils.isEmpty(thumbUrl)) {
            Picasso.get().load(thumbUrl)
                    .fit()
                    .centerCrop()
                    .config(Bitmap.Config.ARGB_8888)
                    .into(thumb);
        }
    }
}
