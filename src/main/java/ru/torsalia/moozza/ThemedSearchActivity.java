/*
 * Base activity that applies the dark theme from settings before creation, binds annotated views
 * after every setContentView, and makes Back first collapse an open SearchView before leaving.
 */
package ru.torsalia.moozza;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.android.exoplayer2.util.Util;

import ru.dara.muzza.R;
import ru.torsalia.moozza.core.Settings;

public class ThemedSearchActivity extends AppCompatActivity {

	protected SearchView searchView;

	private void applyTheme() {
		if (Settings.isDarkMode())
			setTheme(R.style.AppTheme_Dark);

		// API 21 and 22 get a fixed status bar colour
		if (Util.SDK_INT == 21 || Util.SDK_INT == 22)
			getWindow().setStatusBarColor(getResources().getColor(R.color.grey_400));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// When searchView is null or already iconified, Back behaves normally.
		if (searchView != null && !searchView.isIconified()) {
			searchView.setIconified(true);
			searchView.onActionViewCollapsed();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		ButterKnife.bind(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme has to be set before super.onCreate, because views inflated afterwards take
		// their styling from it.
		applyTheme();
		super.onCreate(savedInstanceState);
	}
}
