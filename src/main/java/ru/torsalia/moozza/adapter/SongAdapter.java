/*
 * Lists songs under a single header row that shows the track count and total duration. Each bind
 * fills in the title, owner and length, dims songs that have no source, and shows either a cached
 * mark or, for the playing song, a buffering bar driven by the cache counters. The row background
 * reflects selection first, then playing state. setPlaying records which song is playing and
 * redraws every row, while isPlaying compares ids, not positions. Rows and the header's shuffle
 * button reach the base adapter's click and long-click listeners through their view tags.
 */
package ru.torsalia.moozza.adapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.MessageFormat;
import java.util.Comparator;
import java.util.List;

import ru.dara.muzza.R;
import ru.torsalia.moozza.api.model.BaseSong;
import ru.torsalia.moozza.media.AppSettings;
import ru.torsalia.moozza.media.CacheDirs;
import ru.torsalia.moozza.media.TimeFormatter;
import ru.torsalia.moozza.media.ViewOutlines;
import ru.torsalia.moozza.core.Settings;

public class SongAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseViewHolder, BaseSong> {
    /**
     * Orders songs by their string form, in natural String order.
     */
    private static Comparator<BaseSong> titleComparator = (s, t1) -> s.toString().compareTo(t1.toString());
    /**
     * The arguments are swapped, so longer songs sort first: a 300 s song comes before a 120 s
     * one.
     */
    private static Comparator<BaseSong> durationComparator = (s, t1) -> Integer.compare(t1.duration(), s.duration());
    // частичные настройки адаптера
    private boolean showOverflow;
    // идентификатор играющего трека
    private int playingId;
    // позиция играющего трека
    private int playingPosition;

    /**
     * Resolved once from the theme so rows that were highlighted can go back to the default
     * selectable background when recycled.
     */
    private int defaultBackground;
    /**
     * Read once when the adapter is built, so a later settings change shows only in a new adapter.
     */
    private boolean cacheEnabled;

    public SongAdapter(Context context, List<? extends BaseSong> items) {
        super(context, items);
        showOverflow = true;
        playingId = -1;
        playingPosition = -1;
        cacheEnabled = Settings.isAudioCacheEnabled();
        defaultBackground = AppSettings.resolveAttr(context, R.attr.selectableItemBackground);
    }

    @Override
    public boolean matchesFilter(String s, int position, BaseSong item) {
        // Matches the query as a substring of "owner title" in lower case. s itself is not
        // lower-cased here, so callers must pass it in lower case for matching to ignore case.
        return (item.owner() + " " + item.title()).toLowerCase().contains(s);
    }

    @Override
    public void bindHeader(BaseViewHolder h, int position) {
        super.bindHeader(h, position);
        // The count and total duration both cover getItems(); for example, 12 songs go into the
        // plural track string, and the two texts fill the header subtitle.
        int size = getItems().size();
        String duration_text = TimeFormatter.describeDuration(getTotalDuration());
        String tracks_text = getContext().getResources().getQuantityString(R.plurals.tracks, size, size);
        String header_text = getContext().getString(R.string.audios_subtitle, tracks_text, duration_text);
        ((HeaderViewHolder) h).headerCount.setText(header_text);
    }

    @Override
    public int getHeaderCount() {
        return 1;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (isHeader(position)) {
            // The header row is handled only by bindHeader; the song binding below assumes a song
            // row.
            bindHeader(holder, position);
            return;
        }
        ViewHolder h = (ViewHolder) holder;
        BaseSong song = getItem(position);
        h.title.setText(song.title());
        // Songs without a positive duration show only the owner, with no bullet-and-time suffix.
        if (song.duration() > 0) {
            String duration = TimeFormatter.formatTimestamp(song.duration());
            h.summary.setText(MessageFormat.format("{0} \u2022 {1}", song.owner(), duration));
        } else {
            h.summary.setText(song.owner());
        }
        h.overflow.setVisibility(showOverflow ? View.VISIBLE : View.GONE);
        // Both indicators are hidden first because holders are recycled; the cache check below
        // turns one back on.
        h.cached.setVisibility(View.GONE);
        h.buffering.setVisibility(View.GONE);
        // A song with no source is drawn at 60% opacity; 153 out of 255 gives the same 0.6 for the
        // cover image.
        if (TextUtils.isEmpty(song.source())) {
            h.titlesContainer.setAlpha(.6f);
            h.album.setImageAlpha(153);
        } else {
            h.titlesContainer.setAlpha(1f);
            h.album.setImageAlpha(255);
        }
        if (cacheEnabled && song.availableCache()) {
            Pair<Long, Long> counters = CacheDirs.getCacheProgress(String.valueOf(song.id()));
            // A value of -1 means no cache progress is known. Equal counters mark a finished
            // download. Otherwise only the playing song gets the bar, with first as its maximum
            // and second as its progress, so (500, 200) shows 200 of 500.
            if (counters.first != -1) {
                if (counters.first.equals(counters.second)) h.cached.setVisibility(View.VISIBLE);
                else if (isPlaying(song)) {
                    System.out.println("counters: " + counters.toString());
                    h.buffering.setVisibility(View.VISIBLE);
                    h.buffering.setMax(counters.first.intValue());
                    h.buffering.setProgress(counters.second.intValue());
                }
            }
        }
        // Selection takes priority over the playing highlight.
        if (isSelected(position)) {
            h.itemView.setBackgroundResource(R.color.color_accent_background);
        } else {
            boolean playing = isPlaying(song);
            h.itemView.setBackgroundResource(playing ? R.color.gray_200 : defaultBackground);
        }
    }

    public int getPlayingId() {
        return playingId;
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    /**
     * The shown songs.
     */
    public List<BaseSong> getSongs() {
        return getItems();
    }

    /**
     * Sums every item's duration; an empty list gives 0.
     */
    public int getTotalDuration() {
        if (getItems().isEmpty())
            return 0;
        int duration = 0;
        for (int x = 0; x < getItems().size(); x++)
            duration += getItems().get(x).duration();
        return duration;
    }

    /**
     * Matches by id, so every row that carries the playing song's id is marked.
     */
    public boolean isPlaying(BaseSong audio) {
        return audio.id() == playingId;
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).id();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // viewType 1 is a song row and 0 is the header; any other value ends in the exception
        // below.
        if (viewType == 1) {
            View view = getInflater().inflate(R.layout.list_item_audio, parent, false);
            holder = new ViewHolder(view);
        } else if (viewType == 0) {
            View header_view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_audio_header, parent, false);
            holder = new HeaderViewHolder(header_view);
        }
        if (holder == null) {
            throw new NullPointerException("ViewHolder can't be null, wrong viewType?");
        }
        return holder;
    }

    public void setPlaying(int position, int audio_id) {
        playingPosition = position;
        playingId = audio_id;
        // A full refresh lets both the old and the new playing rows lose or gain their highlight.
        notifyDataSetChanged();
    }

    /**
     * Affects only rows bound after the call, since nothing here requests a redraw.
     */
    public void setShowOverflow(boolean show_overflow) {
        this.showOverflow = show_overflow;
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.audio_titles_container)
        LinearLayout titlesContainer;
        @BindView(R.id.audio_title)
        TextView title;
        @BindView(R.id.audio_summary)
        TextView summary;
        @BindView(R.id.audio_album)
        ImageView album;
        @BindView(R.id.audio_cached)
        ImageView cached;
        @BindView(R.id.audio_buffering)
        ProgressBar buffering;
        @BindView(R.id.audio_hq)
        ImageView hq;
        @BindView(R.id.overflow)
        ImageView overflow;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            bindListeners(itemView);
            // The overflow button gets the same listeners and holder tag, so taps on it reach the
            // shared listeners separately from taps on the row.
            bindListeners(overflow);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                album.setOutlineProvider(ViewOutlines.roundedOutline());
                album.setClipToOutline(true);
            }
        }

        private void bindListeners(View view) {
            if (view != null) {
                view.setTag(this);
                view.setOnClickListener(getItemClickListener());
                view.setOnLongClickListener(getItemLongClickListener());
            }
        }
    }

    public class HeaderViewHolder extends BaseViewHolder {
        @BindView(R.id.songs_header_count)
        public TextView headerCount;
        @BindView(R.id.songs_header_shuffle)
        LinearLayout headerShuffle;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The header row itself is tagged but gets no listeners; only the shuffle container
            // reacts to clicks.
            itemView.setTag(this);
            bindListeners(headerShuffle);
        }

        private void bindListeners(View view) {
            if (view != null) {
                view.setTag(this);
                view.setOnClickListener(getItemClickListener());
                view.setOnLongClickListener(getItemLongClickListener());
            }
        }
    }
}
