package ru.torsalia.moozza;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

/**
 * Base of the app's screens: the screen's own toolbar as the activity's action bar, and work handed
 * back to the main thread.
 */
public class BaseFragment extends Fragment {
    /**
     * Bound to the main looper, so posts from any thread run there.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The host must be an AppCompatActivity.
     */
    public void setToolbar(Toolbar toolbar) {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
    }

    public ActionBar getActionBarSupport() {
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    /**
     * Runs the action at once on the main thread, else posts it there.
     */
    public void runOnUiThread(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper())
            action.run();
        else
            handler.post(action);
    }

    /**
     * Runs the action on the main thread after the work already queued there.
     */
    public void post(Runnable action) {
        // Unlike runOnUiThread, this defers the action even when called on the main thread.
        handler.post(action);
    }
}
