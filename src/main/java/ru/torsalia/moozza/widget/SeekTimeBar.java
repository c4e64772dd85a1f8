/*
 * Adapts a standard SeekBar to ExoPlayer's TimeBar so a player controller can drive it and receive
 * scrub events. Touch start and stop become onScrubStart and onScrubStop, and user drags in
 * between become onScrubMove. The scrubbing flag is true only between those two touch events.
 * While it is set, setPosition ignores the player's progress so the thumb stays under the finger.
 * Progress, buffered position and max all hold millisecond values cast to int.
 */
package ru.torsalia.moozza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ui.TimeBar;

import java.util.concurrent.CopyOnWriteArraySet;

import ru.dara.muzza.R;

public class SeekTimeBar extends AppCompatSeekBar implements TimeBar, SeekBar.OnSeekBarChangeListener {
    /**
     * CopyOnWriteArraySet lets a listener add or remove listeners during a notification loop, and
     * it ignores adding the same listener twice.
     */
    private final CopyOnWriteArraySet<TimeBar.OnScrubListener> listeners;
    private boolean scrubbing;

    public SeekTimeBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.seekBarStyle);
    }

    public SeekTimeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The bar listens to its own SeekBar events and turns them into scrub events.
        setOnSeekBarChangeListener(this);

        this.listeners = new CopyOnWriteArraySet<>();
    }

    private void notifyScrubStart(int position) {
        scrubbing = true;
        for (TimeBar.OnScrubListener listener : listeners) {
            listener.onScrubStart(this, position);
        }
    }

    private void notifyScrubEnd(boolean canceled) {
        scrubbing = false;
        for (TimeBar.OnScrubListener listener : listeners) {
            // The stop event reports the bar's current progress as the final position.
            listener.onScrubStop(this, getProgress(), canceled);
        }
    }

    private void notifyScrubMove(long position) {
        for (TimeBar.OnScrubListener listener : listeners) {
            listener.onScrubMove(this, position);
        }
    }

    /**
     * Ad group markers are accepted and not drawn.
     */
    @Override
    public void setAdGroupTimesMs(long[] adGroupTimesMs, boolean[] playedAdGroups, int adGroupCount) {
    }

    @Override
    public void addListener(TimeBar.OnScrubListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(TimeBar.OnScrubListener listener) {
        listeners.remove(listener);
    }

    @Override
    public long getPreferredUpdateDelay() {
        // Asks the controller to refresh the bar every 1000 ms.
        return 1000;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code, such as by setPosition, is not reported as a move, and neither
        // is a user change outside a scrub.
        if (!fromUser || !scrubbing)
            return;
        
        notifyScrubMove(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        notifyScrubStart(seekBar.getProgress());
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        notifyScrubEnd(false);
    }

    @Override
    public void setBufferedPosition(long position) {
        setSecondaryProgress((int) position);
    }

    @Override
    public void setDuration(long duration) {
        // When the duration becomes unknown during a scrub, the scrub is ended as canceled before
        // the bar is emptied.
        if (scrubbing && duration == C.TIME_UNSET) {
            notifyScrubEnd(true);
        }

        // The max is in milliseconds, matching setPosition and setBufferedPosition; an unset time
        // leaves an empty bar.
        setMax(duration == C.TIME_UNSET ? 0 : (int) duration);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Disabling the bar during a scrub ends it as canceled.
        if (scrubbing && !enabled) {
            notifyScrubEnd(true);
        }
    }

    /**
     * Key increments are accepted and ignored.
     */
    public void setKeyCountIncrement(int increment) {
        
    }

    public void setKeyTimeIncrement(long increment) {

    }

    @Override
    public void setPosition(long position) {
        if (!scrubbing) {
            // The int cast holds positions up to Integer.MAX_VALUE ms, about 24.8 days.
            setProgress((int) position);
        }
    }
}
