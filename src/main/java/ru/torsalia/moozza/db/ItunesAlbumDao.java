/*
 * Adds to BaseDao a full clear, a lookup by audio id and a replacing insert.
 */
package ru.torsalia.moozza.db;

import ru.torsalia.moozza.network.model.ExtraInfo;

public interface ItunesAlbumDao extends BaseDao<ExtraInfo> {

    void clean();

    ExtraInfo get(int audioId);

    void insertReplace(ExtraInfo extraInfo);
}
