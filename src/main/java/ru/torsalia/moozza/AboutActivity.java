package ru.torsalia.moozza;

import android.os.Bundle;

import ru.dara.muzza.R;

/**
 * About screen: AboutFragment with the app's links (its layout holds the fragment).
 */
public class AboutActivity extends ThemedSearchActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment comes from the layout, so no transaction adds it here.
        setContentView(R.layout.activity_about);
    }
}
