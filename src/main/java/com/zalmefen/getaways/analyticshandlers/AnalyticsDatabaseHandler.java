/*
 * Single SQLite database, managed through OrmLite, that stores analytics session and event models.
 * Static methods insert, update, query, count and delete rows of a given model class. Each of
 * these calls goes through one cached DAO, which is replaced whenever a different class is
 * requested. They dereference instance directly, so getInstance must have run first. Most failures
 * are caught and reported as false, null or 0 rather than thrown.
 */
package com.zalmefen.getaways.analyticshandlers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.zalmefen.getaways.R;
import com.zalmefen.getaways.models.AnalyticsEventDataModel;
import com.zalmefen.getaways.models.AnalyticsSessionDataModel;
import com.zalmefen.getaways.utils.ELog;

import java.sql.SQLException;
import java.util.List;

public class AnalyticsDatabaseHandler extends OrmLiteSqliteOpenHelper {
    private static AnalyticsDatabaseHandler instance;
    /**
     * Only one DAO is held at a time, so alternating between session and event classes fetches a
     * new DAO on each switch.
     */
    private static RuntimeExceptionDao<?, ?> cachedDao;

    private AnalyticsDatabaseHandler(Context context) {
        // Opens the database file at schema version 1 with the table configuration from a raw
        // resource; a higher version triggers onUpgrade.
        super(context, "Getaways_Analytics_OrmLite.db", null, 1, R.raw.analytics_database_configs);
    }


    /**
     * Returns the cached DAO when it serves class c, otherwise fetches the DAO for c and replaces
     * the cache with it.
     */
    private RuntimeExceptionDao<?, ?> getAnalyticsDataDao(Class<?> c) {
        if (cachedDao == null)
            cachedDao = this.getRuntimeExceptionDao(c);
        else if (!c.equals(cachedDao.getDataClass()))
            cachedDao = this.getRuntimeExceptionDao(c);
        return cachedDao;
    }

    static void intialiseDBOBject(Context context) {
        if (instance == null) {
            instance = new AnalyticsDatabaseHandler(context);
        }
    }

    public static AnalyticsDatabaseHandler getInstance(Context context) {
        if (instance == null) {
            intialiseDBOBject(context);
        }
        return instance;
    }

    /**
     * Returns null before any operation has run and after close.
     */
    public static RuntimeExceptionDao<?, ?> getInitialsedAnalyticsDataDao() {
        return cachedDao;
    }

    static Object getLastAddedObject(Class<?> objectClass, String idFieldName) {
        try {
            RuntimeExceptionDao<?, ?> dao = instance.getAnalyticsDataDao(objectClass);
            QueryBuilder<?, ?> queryBuilder = dao.queryBuilder();

            // Descending order on idFieldName with limit 1 returns the row with the largest value
            // in that column.
            queryBuilder.limit(1L).orderBy(idFieldName, false);

            List<?> modelsList = queryBuilder.query();
            if (modelsList != null && modelsList.size() > 0) {
                return modelsList.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    static long getEventsEntriesCounts(Class<?> objectClass) {
        try {
            RuntimeExceptionDao<?, ?> dao = instance.getAnalyticsDataDao(objectClass);
            return dao.countOf();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 0 is returned both for an empty table and for a failed count, so callers cannot tell
        // them apart.
        return 0;

    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, AnalyticsSessionDataModel.class);
            TableUtils.createTable(connectionSource, AnalyticsEventDataModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    static Object getFirstAddedObject(Class<?> objectClass) {
        try {
            RuntimeExceptionDao<?, ?> dao = instance.getAnalyticsDataDao(objectClass);
            QueryBuilder<?, ?> queryBuilder = dao.queryBuilder();
            // No ordering is applied, so the row returned is whichever one SQLite yields first for
            // an unordered query.
            queryBuilder.limit(1L);
            List<?> modelsList = queryBuilder.query();
            if (modelsList != null && modelsList.size() > 0) {
                return modelsList.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<?> getObjectsByID(Class<?> objectClass, String idFieldName, int sessionID) {
        try {
            RuntimeExceptionDao<?, ?> dao = instance.getAnalyticsDataDao(objectClass);
            QueryBuilder<?, ?> queryBuilder = dao.queryBuilder();

            // Matches every row whose idFieldName column equals sessionID; the result may be
            // empty, and null signals a failure.
            queryBuilder.where().eq(idFieldName, sessionID);

            return queryBuilder.query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    static boolean updateAnalyticObject(Object dataObject, Class<?> theClass) {
        boolean insertionResult = false;
        try {
            RuntimeExceptionDao<Object, Integer> analysystsDao = (RuntimeExceptionDao<Object, Integer>) instance.getAnalyticsDataDao(theClass);
            // update matches the row by its id field and counts as success only when at least one
            // row changed.
            insertionResult = analysystsDao.update(dataObject) != 0;
        } catch (Exception e) {
            ELog.logError(e.toString());
        }
        return insertionResult;
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // Both tables are dropped and recreated, so all stored analytics are lost on a version
            // change.
            TableUtils.dropTable(connectionSource, AnalyticsSessionDataModel.class, true);
            TableUtils.dropTable(connectionSource, AnalyticsEventDataModel.class, true);
            onCreate(sqLiteDatabase, connectionSource);
        } catch (SQLException e) {
            // Rethrown so that a failed upgrade stops the database from opening.
            throw new RuntimeException(e);
        }
    }

    static boolean addAnalyticObject(Object dataObject, Class<?> theClass) {
        boolean insertionResult = false;
        int savedRows = 0;
        try {
            RuntimeExceptionDao<Object, Integer> analysystsDao = (RuntimeExceptionDao<Object, Integer>) instance.getAnalyticsDataDao(theClass);
            savedRows = analysystsDao.create(dataObject);
        } catch (Exception e) {
            ELog.logError(e.toString());
        }
        // An exception leaves savedRows at 0, so a failed insert and one that stored no row both
        // return false.
        if (savedRows != 0) {
            insertionResult = true;
        }
        return insertionResult;
    }

    @Override
    public void close() {
        super.close();
        // Clearing the cache makes the next operation fetch a fresh DAO instead of reusing one
        // from the closed connection.
        cachedDao = null;
    }


    /**
     * Deletes every row whose idFieldName equals sessionID; failures are only printed, and the
     * caller gets no result.
     */
    static void removeItems(Class<?> objectClass, String idFieldName, int sessionID) {
        try {
            RuntimeExceptionDao<?, ?> dao = instance.getAnalyticsDataDao(objectClass);
            DeleteBuilder<?, ?> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.where().eq(idFieldName, sessionID);
            deleteBuilder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
