/*
 * Binds MiniPlayer's annotated fields: each view is looked up by id in the source view and
 * assigned to the field with the field's type. Utils.findRequiredViewAsType throws, naming the
 * field in its message, when an id is missing or the view has another type.
 */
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

    public MiniPlayer_ViewBinding(MiniPlayer target, View source) {
        target.playerView = Utils.findRequiredViewAsType(source, R.id.player, "field 'playerView'", PlayerView.class);
        target.thumb = Utils.findRequiredViewAsType(source, R.id.audio_album, "field 'thumb'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.audio_title, "field 'title'", TextView.class);
        target.summary = Utils.findRequiredViewAsType(source, R.id.audio_summary, "field 'summary'", TextView.class);
        target.play = Utils.findRequiredViewAsType(source, R.id.exo_play, "field 'play'", ImageButton.class);
        target.pause = Utils.findRequiredViewAsType(source, R.id.exo_pause, "field 'pause'", ImageButton.class);
    }

    /**
     * Nothing is released; the target's fields keep their views after unbind.
     */
    @Override
    public void unbind() {
    }
}
