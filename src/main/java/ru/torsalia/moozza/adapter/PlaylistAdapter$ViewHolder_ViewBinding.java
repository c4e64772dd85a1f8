/*
 * Fills a playlist row holder's cover, title, owner and year views by id, each found and cast to
 * its declared type; a missing view or wrong type makes the lookup throw while the holder is
 * built, naming the quoted field.
 */
package ru.torsalia.moozza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dara.muzza.R;

public class PlaylistAdapter$ViewHolder_ViewBinding implements Unbinder {
   public PlaylistAdapter$ViewHolder_ViewBinding(PlaylistAdapter.ViewHolder holder, View view) {
      holder.thumb = Utils.findRequiredViewAsType(view, R.id.playlist_thumb, "field 'thumb'", ImageView.class);
      holder.title = Utils.findRequiredViewAsType(view, R.id.playlist_title, "field 'title'", TextView.class);
      holder.owner = Utils.findRequiredViewAsType(view, R.id.playlist_owner, "field 'owner'", TextView.class);
      holder.year = Utils.findRequiredViewAsType(view, R.id.playlist_year, "field 'year'", TextView.class);
   }

   // Nothing calls it: the bindings live as long as their rows.
   @Override
   public void unbind() {
   }
}
