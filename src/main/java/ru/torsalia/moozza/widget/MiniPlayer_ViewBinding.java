package ru.torsalia.moozza.widget;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;

import ru.dara.muzza.R;

public class MiniPlayer_ViewBinding implements Unbinder {

    /**
     * Each view is looked up by its id in the inflated source and assigned to the matching
     * MiniPlayer field. The string names the field when a lookup fails.
     */
    public MiniPlayer_ViewBinding(MiniPlayer target, View source) {
        target.playerView = Utils.c(source, R.id.player, "field 'playerView'", PlayerView.class);
        target.thumb = Utils.c(source, R.id.audio_album, "field 'thumb'", ImageView.class);
        target.title = Utils.c(source, R.id.audio_title, "field 'title'", TextView.class);
        target.summary = Utils.c(source, R.id.audio_summary, "field 'summary'", TextView.class);
        target.play = Utils.c(source, R.id.exo_play, "field 'play'", ImageButton.class);
        target.pause = Utils.c(source, R.id.exo_pause, "field 'pause'", ImageButton.class);
    }
}
