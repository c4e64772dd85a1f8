package ru.torsalia.moozza.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ru.dara.muzza.R;
import ru.torsalia.moozza.api.model.Audio;
import ru.torsalia.moozza.media.AppSettings;
import ru.torsalia.moozza.media.CoverArt;

public class AudioSongAdapter extends SongAdapter {
    /**
     * Ids whose cover lookup is still running, which stops repeated binds from starting duplicate
     * loads. Synchronized: a lookup releases its id off the UI thread.
     */
    private Set<Integer> pendingIds = Collections.synchronizedSet(new HashSet<>());
    private Handler handler;
    private int subtitleColor;

    public AudioSongAdapter(Context context, List<Audio> items) {
        super(context, items);
        // Callbacks are posted to the main looper because a cover may be delivered off the UI
        // thread.
        handler = new Handler(Looper.getMainLooper());
        subtitleColor = AppSettings.resolveColorAttr(context, android.R.attr.textColorSecondary);
    }

    /* Refresh component after updates */

    private void refreshItem(int position) {
        notifyItemChanged(position);
    }

    /**
     * The id is always released, but the row is redrawn only when the cover changed, to avoid
     * useless rebinding.
     */
    private void onCoverLoaded(int id, int position, Boolean changed) {
        pendingIds.remove(id);
        if (changed)
            handler.post(() -> refreshItem(position));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (isHeader(position)) return;
        ViewHolder h = (ViewHolder) holder;
        Audio model = (Audio) getItem(position);
        if (!TextUtils.isEmpty(model.subtitle)) {
            // The subtitle is drawn in the secondary color. lastIndexOf is used so a title that
            // contains the same text keeps its own color.
            String full = String.format("%s %s", model.title, model.subtitle);
            Spannable span = new SpannableString(full);
            span.setSpan(new ForegroundColorSpan(subtitleColor), full.lastIndexOf(model.subtitle), full.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            h.title.setText(span);
        }
        // Each cover() call is a database lookup, so the row reads it once.
        String cover = model.cover();
        if (TextUtils.isEmpty(cover)) {
            h.album.setImageResource(R.drawable.audio_placeholder);
            int id = model.id;
            if (pendingIds.contains(id)) return;
            pendingIds.add(id);
            // The position is captured at bind time, so the refresh goes to that position even if
            // the list has changed since.
            CoverArt.loadCover(model, (changed) -> onCoverLoaded(id, position, changed));
        } else if ("no_img".equals(cover)) {
            // The lookup found no cover: the placeholder, with no request.
            h.album.setImageResource(R.drawable.audio_placeholder);
        } else {
            // The cover found by the lookup above, once its refresh rebinds the row.
            Picasso.get().load(cover).config(Bitmap.Config.ARGB_8888).placeholder(R.drawable.audio_placeholder).into(h.album);
        }
    }
}
