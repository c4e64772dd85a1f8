/*
 * Runs TimeFormatter under the ru locale qualifier, so plural resources resolve to their Russian
 * forms.
 */
package ru.torsalia.moozza.media;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The song rows' times and the list header's total, in the app's Russian plurals.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ru")
public class TimeFormatterTest {

    @Test
    public void formatsTimestamps() {
        assertEquals("1:01:01", TimeFormatter.formatTimestamp(3661));
    }

    @Test
    public void describesDurationsInTheLargestUnitAboveIt() {
        // 7300 s is just over two hours, so hours are used; 3600 s is exactly one hour and still
        // reads as 60 minutes.
        assertEquals("2 часа", TimeFormatter.describeDuration(7300));
        assertEquals("60 минут", TimeFormatter.describeDuration(3600));
        assertEquals("45 секунд", TimeFormatter.describeDuration(45));
    }
}
