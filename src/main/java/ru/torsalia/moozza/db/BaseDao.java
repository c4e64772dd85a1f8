package ru.torsalia.moozza.db;

import java.util.List;

/**
 * The writes every table's DAO shares; each runs in its own transaction.
 */
public interface BaseDao<T> {

    void insert(T item);

    /**
     * The list forms cover the whole list in that one transaction.
     */
    void insert(List<T> items);

    void delete(T item);

    void delete(List<T> items);

    void update(List<T> items);
}
