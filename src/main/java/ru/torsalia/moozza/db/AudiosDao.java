package ru.torsalia.moozza.db;

import androidx.lifecycle.LiveData;

import java.util.List;

import ru.torsalia.moozza.api.model.Audio;

/**
 * The same audio can sit in several rows, one per friend_id it was stored for.
 */
public interface AudiosDao extends BaseDao<Audio> {

    /**
     * Removes the rows stored for one friend_id (the user whose list they came from).
     */
    void clear(int friend_id);

    void clean();

    /**
     * These LiveData queries run again when the audios table changes.
     */
    LiveData<List<Audio>> all();

    LiveData<List<Audio>> byFriend(int id);

    LiveData<List<Audio>> byOwner(int user_id);

    int count();

    /**
     * Returns null when no row holds this audio id.
     */
    Audio byId(int id);
}
