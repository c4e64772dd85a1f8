/*
 * Shows users as clickable rows with a display name, a handle line and an avatar loaded by URL.
 * Each row view is tagged with its holder and shares the base adapter's click and long-click
 * listeners. The user id doubles as the item id.
 */
package ru.torsalia.moozza.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ru.dara.muzza.R;
import ru.torsalia.moozza.api.model.User;
import ru.torsalia.moozza.media.AppSettings;

public class FriendAdapter extends BaseRecyclerAdapter<FriendAdapter.ViewHolder, User> {
    public FriendAdapter(Context context, List<? extends User> items) {
        super(context, items);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        User user = getItem(position);
        holder.name.setText(user.toString());
        // With no screen name the handle falls back to the numeric id, so user 5 shows "@id5";
        // otherwise it is "@" plus the screen name.
        String screen_name = TextUtils.isEmpty(user.screen_name) ? "@id" + user.id : "@" + user.screen_name;
        if (!TextUtils.isEmpty(user.deactivated))
            screen_name += " \u2022 " + user.deactivated.toUpperCase();
        holder.screenName.setText(screen_name);
        AppSettings.loadImage(holder.avatar, user.photo_100);
    }

    @Override
    public FriendAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getInflater().inflate(R.layout.list_item_friend, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).id;
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.user_avatar)
        ImageView avatar;
        @BindView(R.id.user_fullname)
        TextView name;
        @BindView(R.id.user_summary)
        TextView screenName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            bindListeners(itemView);
        }

        private void bindListeners(View itemView) {
            if (itemView != null) {
                // The tag lets the shared listeners get this holder back from the clicked view.
                itemView.setTag(this);
                itemView.setOnClickListener(getItemClickListener());
                itemView.setOnLongClickListener(getItemLongClickListener());
            }
        }
    }
}
