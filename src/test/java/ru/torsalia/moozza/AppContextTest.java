/*
 * Checks the default uncaught-exception handler in place once the Robolectric application starts.
 * An RxJava UndeliverableException leaves the crashed flag in preferences unset, while another
 * exception sets it and stores its toString as crashed_msg.
 */
package ru.torsalia.moozza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.reactivex.exceptions.UndeliverableException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class AppContextTest {

    @Test
    public void crashHandlerRecordsACrashButNotAnUndeliverableRxError() {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        handler.uncaughtException(Thread.currentThread(), new UndeliverableException(new IllegalStateException()));
        assertFalse(AppContext.preferences.getBoolean("crashed", false));

        // Must come after the first case, since the flag stays true once set.
        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        assertTrue(AppContext.preferences.getBoolean("crashed", false));
        assertEquals("java.lang.IllegalStateException: boom", AppContext.preferences.getString("crashed_msg", null));
    }
}
