/*
 * Shows playlists as rows with a rounded cover, title, an owner-and-followers line and the year of
 * the last update. When a playlist has no main artist, the owner name is looked up in the local
 * database during bind. Rows share the base adapter's click listeners through the holder tag, and
 * the playlist id serves as the item id.
 */
package ru.torsalia.moozza.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.Calendar;
import java.util.List;

import ru.dara.muzza.R;
import ru.torsalia.moozza.api.model.Community;
import ru.torsalia.moozza.api.model.Playlist;
import ru.torsalia.moozza.api.model.User;
import ru.torsalia.moozza.db.AppDatabase;
import ru.torsalia.moozza.media.ViewOutlines;

public class PlaylistAdapter extends BaseRecyclerAdapter<PlaylistAdapter.ViewHolder, Playlist> {
    /**
     * One Calendar is reused for every bind to turn the update time into a year, in the device's
     * default time zone.
     */
    private Calendar calendar;

    public PlaylistAdapter(Context context, List<? extends Playlist> items) {
        super(context, items);
        calendar = Calendar.getInstance();
    }

    /**
     * Positive ids are users; zero and negative ids are communities looked up by absolute value,
     * so -42 finds community 42. An id with no stored record yields an empty name.
     */
    private String getOwnerName(int id) {
        AppDatabase db = AppDatabase.database();
        if (id > 0) {
            User user = db.users().byId(id);
            if (user != null)
                return user.toString();
        } else {
            Community community = db.groups().byId(Math.abs(id));
            if (community != null)
                return community.toString();
        }
        return "";
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Playlist playlist = getItem(position);
        holder.title.setText(playlist.title);
        // A playlist with no original counts as the user's own and gets a fixed label instead of
        // the owner line.
        if (playlist.original == null) {
            holder.owner.setText(R.string.my_playlist);
        } else {
            Resources resources = getContext().getResources();
            String followers = resources.getQuantityString(R.plurals.followers, playlist.followers, playlist.followers);
            // The first main artist takes precedence over the owner lookup, and main_artists must
            // be non-null here. The name and the plural followers string are then joined with a
            // bullet between them.
            String owner_name = !playlist.main_artists.isEmpty() ? playlist.main_artists.get(0).name : getOwnerName(playlist.original.owner_id);
            String summary = TextUtils.join(" \u2022 ", new Object[]{owner_name, followers});
            holder.owner.setText(summary);
        }
        // update_time is in seconds. The cast to long happens before the multiplication by 1000,
        // so a value such as 1,600,000,000 does not overflow int.
        calendar.setTimeInMillis((long) playlist.update_time * 1000);
        holder.year.setText(String.valueOf(calendar.get(Calendar.YEAR)));
        // loading cover art
        holder.thumb.setImageResource(R.drawable.playlist_placeholder);
        if (playlist.photo != null && !TextUtils.isEmpty(playlist.photo.size_300)) {
            RequestCreator builder = Picasso.get().load(playlist.photo.size_300);
            builder.config(Bitmap.Config.ARGB_8888);
            builder.placeholder(R.drawable.playlist_placeholder);
            builder.into(holder.thumb);
        }
    }

    @Override
    public PlaylistAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getInflater().inflate(R.layout.list_item_playlist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).id;
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.playlist_thumb)
        ImageView thumb;
        @BindView(R.id.playlist_title)
        TextView title;
        @BindView(R.id.playlist_owner)
        TextView owner;
        @BindView(R.id.playlist_year)
        TextView year;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            bindListeners(itemView);
            // Rounded clipping relies on outline APIs added in Lollipop; older devices show square
            // covers.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                thumb.setOutlineProvider(ViewOutlines.roundedOutline());
                thumb.setClipToOutline(true);
            }

        }

        private void bindListeners(View itemView) {
            if (itemView != null) {
                itemView.setTag(this);
                itemView.setOnClickListener(getItemClickListener());
                itemView.setOnLongClickListener(getItemLongClickListener());
            }
        }
    }
}
