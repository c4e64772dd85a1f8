/*
 * Fills a song row holder's eight views by id, each found and cast to its declared type: the title
 * block, the title and summary texts, the cover, the cached mark, the buffering bar, the quality
 * mark and the overflow button. A missing id or wrong widget type makes the lookup throw while the
 * row holder is built, and the quoted field name appears in that error.
 */
package ru.torsalia.moozza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dara.muzza.R;

public class SongAdapter$ViewHolder_ViewBinding implements Unbinder {
   public SongAdapter$ViewHolder_ViewBinding(SongAdapter.ViewHolder holder, View view) {
      holder.titlesContainer = Utils.findRequiredViewAsType(view, R.id.audio_titles_container, "field 'titlesContainer'", LinearLayout.class);
      holder.title = Utils.findRequiredViewAsType(view, R.id.audio_title, "field 'title'", TextView.class);
      holder.summary = Utils.findRequiredViewAsType(view, R.id.audio_summary, "field 'summary'", TextView.class);
      holder.album = Utils.findRequiredViewAsType(view, R.id.audio_album, "field 'album'", ImageView.class);
      holder.cached = Utils.findRequiredViewAsType(view, R.id.audio_cached, "field 'cached'", ImageView.class);
      holder.buffering = Utils.findRequiredViewAsType(view, R.id.audio_buffering, "field 'buffering'", ProgressBar.class);
      holder.hq = Utils.findRequiredViewAsType(view, R.id.audio_hq, "field 'hq'", ImageView.class);
      holder.overflow = Utils.findRequiredViewAsType(view, R.id.overflow, "field 'overflow'", ImageView.class);
   }

   // Nothing calls it: the bindings live as long as their rows.
   @Override
   public void unbind() {
   }
}
