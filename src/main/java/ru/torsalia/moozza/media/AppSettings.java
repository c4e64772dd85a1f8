package ru.torsalia.moozza.media;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import io.reactivex.functions.Consumer;

import java.util.List;

import ru.torsalia.moozza.AppContext;
import ru.torsalia.moozza.api.model.Audio;
import ru.torsalia.moozza.api.model.BaseSong;
import ru.torsalia.moozza.browser.CustomTabsHelper;
import ru.torsalia.moozza.core.Settings;
import ru.torsalia.moozza.network.ApiException;

/**
 * Helpers shared by the screens: messages, theme attributes, network state, permissions and the
 * ads switch.
 */
public class AppSettings {

    /**
     * How long ads stay off after a rewarded video was watched.
     */
    private static final long ADS_OFF_MILLIS = 24 * 60 * 60 * 1000L;

    /**
     * Ads are on unless a rewarded video was watched (stored under "last_seen_ads") within the
     * last day.
     */
    public static boolean isAdsEnabled() {
        // Example: a video watched at time T keeps ads off until T + 86,400,000 ms. With no stored
        // time (0), ads are on.
        return System.currentTimeMillis() - Settings.getLong("last_seen_ads", 0) >= ADS_OFF_MILLIS;
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, int resId) {
        showMessage(context, context.getString(resId));
    }

    /**
     * Shows an API error's own message, any other error as it prints.
     */
    public static Consumer<Throwable> errorHandler(Context context) {
        // Toast needs a thread with a Looper, so errors must reach this consumer on the main
        // thread.
        return e -> showMessage(context, e instanceof ApiException ? e.getMessage() : e.toString());
    }

    public static boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) AppContext.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // null when no network is active.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True when reading the music on the device is allowed; otherwise asks for it with the given
     * request code, the answer going to the fragment's onRequestPermissionsResult.
     */
    public static boolean checkPermissions(Fragment fragment, int requestCode) {
        String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        // Only the read permission is checked; it returns true at once when that is granted.
        if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission) == PackageManager.PERMISSION_GRANTED)
            return true;
        // Asked through the fragment so the answer reaches the fragment's
        // onRequestPermissionsResult, not the activity's.
        fragment.requestPermissions(new String[]{permission}, requestCode);
        return false;
    }

    /**
     * Songs without a url get an empty one, so their source reads as unavailable.
     */
    public static void prepareSongs(List<? extends BaseSong> songs) {
        for (BaseSong song : songs) {
            // Only Audio has a url field; other songs are left as they are.
            if (song instanceof Audio && ((Audio) song).url == null)
                ((Audio) song).url = "";
        }
    }

    public static void loadImage(ImageView imageView, String url) {
        // Picasso rejects an empty path, so an empty url goes in as null and the view just shows
        // no image.
        Picasso.get().load(TextUtils.isEmpty(url) ? null : url).into(imageView);
    }

    public static void openUrl(Context context, String url) {
        CustomTabsHelper.open(context, url);
    }

    public static float dpToPx(Context context, float dp) {
        // At xhdpi (density 2), 24dp gives 48px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * The resource id a theme attribute points at, 0 when it points at none.
     */
    public static int resolveAttr(Context context, int attr) {
        TypedValue value = new TypedValue();
        // true follows references until the final value.
        context.getTheme().resolveAttribute(attr, value, true);
        return value.resourceId;
    }

    /**
     * The colour of a theme attribute, a colour list giving its default colour.
     */
    public static int resolveColorAttr(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        // A colour resource or colour list is read by its id; a plain colour value sits in data
        // instead.
        return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
    }

    /**
     * Gives a dialog's content the dialog's side and top padding.
     */
    public static void setupDialogLayout(LinearLayout layout) {
        // The int cast drops fractions: 24dp at density 1.5 gives 36px.
        int side = (int) dpToPx(layout.getContext(), 24);
        layout.setPadding(side, (int) dpToPx(layout.getContext(), 16), side, 0);
    }

    /**
     * A parcel holding the bytes, read from the start.
     */
    public static Parcel toParcel(byte[] data) {
        // The caller owns the returned parcel and should recycle it.
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(data, 0, data.length);
        // unmarshall leaves the position at the end, so without this rewind every read would start
        // past the data.
        parcel.setDataPosition(0);
        return parcel;
    }
}
