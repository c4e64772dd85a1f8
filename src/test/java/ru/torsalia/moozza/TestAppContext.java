package ru.torsalia.moozza;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;

/**
 * The application every Robolectric test runs (robolectric.properties): AppContext as the app
 * starts it, after clearing the singletons that a former test's start left behind.
 */
public class TestAppContext extends AppContext {

    @Override
    public void onCreate() {
        try {
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
