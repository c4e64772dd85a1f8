/*
 * Binds song rows from the shared song layout, loading each row's cover from the URL the song
 * reports and hiding the row's overflow button; header rows are left to the base adapter.
 */
package ru.torsalia.moozza.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

import ru.dara.muzza.R;
import ru.torsalia.moozza.api.model.BaseSong;

public class CoverSongAdapter extends SongAdapter {
    public CoverSongAdapter(Context context, List<? extends BaseSong> items) {
        super(context, items);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (isHeader(position)) return;
        ViewHolder h = (ViewHolder) holder;
        BaseSong model = getItem(position);
        // Hidden on every bind, so these rows never offer the menu button that SongAdapter shows
        // by default.
        h.overflow.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(model.cover())) {
            RequestCreator builder = Picasso.get().load(model.cover());
            // Picasso keys its cache on this string, so rows with the same cover URL share one
            // cached image.
            builder.stableKey(model.cover());
            builder.config(Bitmap.Config.ARGB_8888);
            builder.placeholder(R.drawable.audio_placeholder);
            builder.into(h.album);
        } else {
            // Without this reset a recycled row would keep the previous song's cover.
            h.album.setImageResource(R.drawable.audio_placeholder);
        }
    }
}
