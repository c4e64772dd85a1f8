/*
 * Fills a friend row holder's three views from the row view by id, each found and cast to its
 * declared type; a missing id or wrong widget type makes the lookup throw while the holder is
 * built, and the quoted field name appears in that error.
 */
package ru.torsalia.moozza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dara.muzza.R;

public class FriendAdapter$ViewHolder_ViewBinding implements Unbinder {
   public FriendAdapter$ViewHolder_ViewBinding(FriendAdapter.ViewHolder holder, View view) {
      holder.avatar = Utils.findRequiredViewAsType(view, R.id.user_avatar, "field 'avatar'", ImageView.class);
      holder.name = Utils.findRequiredViewAsType(view, R.id.user_fullname, "field 'name'", TextView.class);
      holder.screenName = Utils.findRequiredViewAsType(view, R.id.user_summary, "field 'screenName'", TextView.class);
   }

   // Nothing calls it: the bindings live as long as their rows.
   @Override
   public void unbind() {
   }
}
