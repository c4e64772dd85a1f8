/*
 * Fills the song list header holder with its count text and shuffle container, found by id and
 * cast to their declared types; a missing view makes the lookup throw while the header holder is
 * built.
 */
package ru.torsalia.moozza.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dara.muzza.R;

public class SongAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
   public SongAdapter$HeaderViewHolder_ViewBinding(SongAdapter.HeaderViewHolder holder, View view) {
      holder.headerCount = Utils.findRequiredViewAsType(view, R.id.songs_header_count, "field 'headerCount'", TextView.class);
      holder.headerShuffle = Utils.findRequiredViewAsType(view, R.id.songs_header_shuffle, "field 'headerShuffle'", LinearLayout.class);
   }

   // Nothing calls it: the bindings live as long as their rows.
   @Override
   public void unbind() {
   }
}
