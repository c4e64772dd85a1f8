package ru.torsalia.moozza.widget;

import static org.junit.Assert.assertEquals;

import com.google.android.exoplayer2.ui.TimeBar;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * SeekTimeBar as the player's time bar: a drag reports start, moves and stop; playback updates
 * don't move the thumb while dragging, and disabling the bar cancels the drag.
 */
@RunWith(RobolectricTestRunner.class)
public class SeekTimeBarTest {

    private final List<String> events = new ArrayList<>();

    /**
     * Duration 10000 and position 2000, so every scrub in these tests starts at 2000.
     */
    private SeekTimeBar bar() {
        SeekTimeBar bar = new SeekTimeBar(RuntimeEnvironment.getApplication(), null);
        bar.addListener(new TimeBar.OnScrubListener() {
            @Override
            public void onScrubStart(TimeBar timeBar, long position) {
                events.add("start " + position);
            }

            @Override
            public void onScrubMove(TimeBar timeBar, long position) {
                events.add("move " + position);
            }

            @Override
            public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
                events.add("stop " + position + (canceled ? " canceled" : ""));
            }
        });
        bar.setDuration(10000);
        bar.setPosition(2000);
        return bar;
    }

    @Test
    public void reportsScrubStartMoveAndStop() {
        SeekTimeBar bar = bar();
        bar.onProgressChanged(bar, 3000, true);     // no drag yet: not a scrub
        bar.onStartTrackingTouch(bar);
        // No touch is simulated: the test calls the SeekBar callbacks by hand, with the progress
        // set first as a real drag would.
        bar.setProgress(5000);
        bar.onProgressChanged(bar, 5000, true);
        bar.setPosition(2500);                      // playback goes on under the finger
        // Stop reports 5000, where the drag ended, not the 2500 that playback set during it.
        bar.onStopTrackingTouch(bar);
        assertEquals("[start 2000, move 5000, stop 5000]", events.toString());
    }

    @Test
    public void disablingTheBarCancelsTheScrub() {
        SeekTimeBar bar = bar();
        bar.onStartTrackingTouch(bar);
        // A cancelled scrub reports the position it started at, 2000.
        bar.setEnabled(false);
        assertEquals("[start 2000, stop 2000 canceled]", events.toString());
    }
}
