/*
 * Tracks a support action mode for item selection: selectItem starts the mode on first use, and
 * each update retitles it with the selected count from getSelectedCount and finishes it when that
 * count reaches zero. The actionMode field is the only mode state. startActionMode sets it and
 * onDestroyActionMode clears it, so isActive reports whether the mode is currently showing.
 */
package ru.torsalia.moozza.core;

import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;

public abstract class ActionModeCallback implements ActionMode.Callback {
	private AppCompatActivity activity;
	private ActionMode actionMode;

	public int getSelectedCount() {
		throw null;
	}

	public ActionModeCallback(AppCompatActivity context) {
		this.activity = context;
	}

	public boolean isActive() {
		return actionMode != null;
	}

	public void selectItem(int index) {
		if (!isActive())
			startActionMode();

		updateSelection(index);
	}

	/**
	 * Dereferences actionMode without a check, so the mode must already be active; selectItem
	 * starts it first and refreshSelection calls this only when isActive is true.
	 */
	public void updateSelection(int index) {
		updateTitle();

		if (getSelectedCount() == 0) {
			actionMode.finish();
		}
	}


	public void refreshSelection(int index) {
		if (isActive()) updateSelection(index);
	}

	public void startActionMode() {
		this.actionMode = activity.startSupportActionMode(this);
	}

	public void updateTitle() {
		this.actionMode.setTitle(String.valueOf(getSelectedCount()));
	}

	public AppCompatActivity getActivity() {
		return activity;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return false;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		// Clearing the field here makes isActive false after finish or a user dismissal, so the
		// next selectItem starts a fresh mode.
		this.actionMode = null;
	}

	public void finishIfActive() {
		if (isActive())
			actionMode.finish();
	}
}
