/*
 * Playlist storage: BaseDao's operations for Playlist, plus clean() and all(), whose list is
 * observed as LiveData.
 */
package ru.torsalia.moozza.db;

import androidx.lifecycle.LiveData;

import java.util.List;

import ru.torsalia.moozza.api.model.Playlist;

public interface PlaylistsDao extends BaseDao<Playlist> {

    void clean();

    LiveData<List<Playlist>> all();
}
