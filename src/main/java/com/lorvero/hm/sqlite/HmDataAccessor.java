/*
 * Adapts EntityDao to HmAppDbHelper: each method takes the helper, pulls its database key with
 * getPassword and forwards to the matching EntityDao call, so callers never pass the key
 * themselves. Several wrappers forward to a differently named call: createTable goes to
 * clearTable, execRaw to queryFirst, and replaceAll, replaceOne and insertWithCallback to the save
 * variants. updateOne wraps its item in a list and reuses updateAll.
 */
package com.lorvero.hm.sqlite;

import java.util.ArrayList;
import java.util.List;

import yjc.toolkit.data.EntityDao;
import yjc.toolkit.data.ObjectFactory;
import yjc.toolkit.data.QueryArgs;
import yjc.toolkit.data.Page;
import yjc.toolkit.system.ResultListener;
import app.toolkit.util.NetTask2;

/**
 * 所有基于 Entity 对象进行数据库操作的封装（对 EntityDao 的封装）。
 */
public final class HmDataAccessor extends EntityDao {

    public HmDataAccessor(Class<?> entityType) {
        super(entityType);
    }

    public HmDataAccessor(Class<?> entityType,
            ObjectFactory objectFactory) {
        super(entityType, objectFactory);
    }

    /**
     * Forwards to clearTable, not to a create call; what that does to the table and its rows is
     * decided inside EntityDao.
     */
    public final void createTable(HmAppDbHelper database) {
        super.clearTable(database, database.getPassword());
    }

    public final void insertAll(HmAppDbHelper database, Iterable<? extends Object> items) {
        super.insertAll(database, database.getPassword(), items);
    }

    public final void insertOne(HmAppDbHelper database, Object item) {
        super.insertOne(database, database.getPassword(), item);
    }

    public final void updateAll(HmAppDbHelper database, Iterable<? extends Object> items) {
        super.updateAll(database, database.getPassword(), items);
    }

    /**
     * A one-element list lets a single item take the same path as a batch update through
     * updateAll.
     */
    public final void updateOne(HmAppDbHelper database, Object item) {
        List<Object> items = new ArrayList<Object>();
        items.add(item);
        this.updateAll(database, items);
    }

    public final Page<?> queryPage(HmAppDbHelper database,
            QueryArgs args, String order, int pageIndex, int pageSize, int total) {
        return super.queryPage(database, database.getPassword(), args, order, pageIndex, pageSize, total);
    }

    public final List<?> queryList(HmAppDbHelper database,
            QueryArgs args, String order, String field, String limit) {
        return super.queryList(database, database.getPassword(), args, order, field, limit);
    }

    /**
     * Despite its name this returns queryFirst's result for the given args, which are passed
     * through unchanged.
     */
    public final Object execRaw(HmAppDbHelper database, String... args) {
        return super.queryFirst(database, database.getPassword(), args);
    }

    public final void deleteAll(HmAppDbHelper database, Iterable<? extends Object> items) {
        super.deleteAll(database, database.getPassword(), items);
    }

    public final void deleteOne(HmAppDbHelper database, Object item) {
        super.deleteOne(database, database.getPassword(), item);
    }

    /**
     * Replace goes through saveAll here and saveOne below; whether a save inserts or overwrites an
     * existing row is settled in EntityDao.
     */
    public final void replaceAll(HmAppDbHelper database, Iterable<? extends Object> items) {
        super.saveAll(database, database.getPassword(), items);
    }

    /**
     * The column index, listener and task handler are handed unchanged to saveAllWithProgress
     * together with the helper's key.
     */
    public final void insertWithCallback(HmAppDbHelper database, Iterable<? extends Object> items, int lastModifiedColumnIndex, ResultListener resultListener, NetTask2 taskHandler) {
        super.saveAllWithProgress(database, database.getPassword(), items, lastModifiedColumnIndex, resultListener, taskHandler);
    }

    public final void replaceOne(HmAppDbHelper database, Object item) {
        super.saveOne(database, database.getPassword(), item);
    }
}
