package ru.torsalia.moozza.db;

import androidx.lifecycle.LiveData;

import java.util.List;

import ru.torsalia.moozza.api.model.User;

/**
 * Stored users, the friends among them ranked by friend_rank.
 */
public interface UsersDao extends BaseDao<User> {

    void clean();

    /**
     * The friends, by friend_rank; rows with a negative rank are left out.
     */
    LiveData<List<User>> all();

    User byId(int id);
}
