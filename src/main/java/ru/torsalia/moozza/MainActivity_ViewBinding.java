/*
 * Fills MainActivity's nav and miniPlayer fields by id from the given view hierarchy. Each lookup
 * throws if the view is missing or has another type, and unbind leaves the fields as they are.
 */
package ru.torsalia.moozza;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ru.dara.muzza.R;
import ru.torsalia.moozza.widget.MiniPlayer;

public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity_ViewBinding(MainActivity target, View source) {
        target.nav = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'nav'", BottomNavigationView.class);
        target.miniPlayer = Utils.findRequiredViewAsType(source, R.id.mini_player, "field 'miniPlayer'", MiniPlayer.class);
    }

    @Override
    public void unbind() {
    }
}
