/*
 * Adds a lookup of one cached community by id.
 */
package ru.torsalia.moozza.db;

import ru.torsalia.moozza.api.model.Community;

public interface GroupsDao extends BaseDao<Community> {

    Community byId(int id);
}
