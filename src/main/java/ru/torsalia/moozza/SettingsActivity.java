/*
 * Hosts the settings screen. The toolbar, bound through ThemedSearchActivity's setContentView
 * override, becomes the action bar with an up arrow and no elevation, and SettingsFragment fills
 * the content container.
 */
package ru.torsalia.moozza;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import ru.dara.muzza.R;

public class SettingsActivity extends ThemedSearchActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // This must come after setContentView, which binds toolbar; called earlier, it would pass
        // null.
        setSupportActionBar(toolbar);
        ActionBar bar = getSupportActionBar();
        bar.setTitle(R.string.item_settings);
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setElevation(0f);

        // After recreation the restored fragment stays.
        if (savedInstanceState != null) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment is added on the first create only.
        transaction.replace(R.id.content, new SettingsFragment());
        transaction.commit();
    }
}
