package ru.torsalia.moozza.media;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import ru.dara.muzza.R;

/**
 * Clipping outlines for cover images (API 21+) and the theme's accent colour.
 */
public class ViewOutlines {

    /** An oval: the mini player's round cover. */
    public static ViewOutlineProvider ovalOutline() {
        return new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // A non-square view gets an ellipse.
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        };
    }

    /** A rectangle with 4dp round corners: the list rows' covers. */
    public static ViewOutlineProvider roundedOutline() {
        return new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // 4dp is 8px at xhdpi. The outline clips only on a view with
                // setClipToOutline(true).
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), AppSettings.dpToPx(view.getContext(), 4));
            }
        };
    }

    public static int getAccentColor(Context context) {
        return AppSettings.resolveColorAttr(context, R.attr.colorAccent);
    }
}
