/*
 * Keeps one process-wide SQLite helper built on ORMLite and exposes static query, insert, update
 * and delete helpers that take the entity class and column names as arguments. Each static helper
 * goes through the shared instance to getCachedDao, then builds a QueryBuilder or DeleteBuilder or
 * calls the DAO directly. Most of them catch any exception, print it and return null, 0 or false.
 * intialiseDBObject or getInstance must run before any helper, since every helper reads the static
 * instance. onCreate creates each table if it is missing, and onUpgrade runs version-specific
 * schema steps and then runs onCreate again.
 */
package com.zalmefen.connect.dbhandlers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.models.CountryItemModel;
import com.zalmefen.connect.models.ModelCheersRule;
import com.zalmefen.connect.models.ModelDeliveryRule;
import com.zalmefen.connect.models.ModelFavouriteInfo;
import com.zalmefen.connect.models.ModelFilterOptionsItem;
import com.zalmefen.connect.models.ModelFilterSelectionItem;
import com.zalmefen.connect.models.ModelLocationItem;
import com.zalmefen.connect.models.ModelMerchant;
import com.zalmefen.connect.models.ModelOutletAttributes;
import com.zalmefen.connect.models.ModelRedeemptionValues;

import java.sql.SQLException;
import java.util.List;

public class EntertainerDatabaseHandler extends OrmLiteSqliteOpenHelper {

	/**
	 * Set once by intialiseDBObject; every static helper dereferences it, so it must be set before
	 * any of them is called.
	 */
	private static EntertainerDatabaseHandler instance;
	/**
	 * Single-slot cache holding the DAO for whichever entity was last requested; shared by all
	 * static helpers and cleared by close.
	 */
	private static RuntimeExceptionDao<?, ?> cachedDao;

	private EntertainerDatabaseHandler(Context context) {
		// Version 10 is the current schema; opening a file created at a lower version runs
		// onUpgrade with that version as oldVersion, and the raw resource supplies ORMLite's table
		// config.
		super(context, "cle_App_Database.db", null,
				10,
				R.raw.entertainer_ormlite_config);
	}

	/**
	 * 
	 * @return list of all objects of entity passed from table
	 */
	public static List<?> getAllObjects(Class<?> entity) {
		// An empty table gives an empty list; any failure, including an uninitialised instance,
		// gives null instead.
		try {
			QueryBuilder<?, ?> queryBuilder = instance
					.getCachedDao(entity).queryBuilder();
			return queryBuilder.query();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 
	 * @return count of entries in the table
	 */
	public static long getEventsEntriesCounts(Class<?> entity) {
		try {
			return instance.getCachedDao(entity).countOf();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure reports 0, the same value an empty table gives.
			return 0;
		}
	}

	/**
	 * 
	 * @return first added object to the table
	 */
	public static Object getFirstAddedObject(Class<?> entity) {
		try {
			QueryBuilder<?, ?> queryBuilder = instance
					.getCachedDao(entity).queryBuilder();
			// No orderBy is set, so the row returned is whichever one SQLite yields first for a
			// plain SELECT.
			queryBuilder.limit(1L);
			List<?> Items = queryBuilder.query();
			if (Items != null && Items.size() > 0) {
				return Items.get(0);
			} else {
				return null;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 
	 * @return objects whose ID column value is not in the given list
	 */
	public static List<?> getIDsNotExist(Class<?> entity,
			List<Object> noneExistIDs, String ID) {

		try {
			QueryBuilder<?, ?> queryBuilder = instance
					.getCachedDao(entity).queryBuilder();
			// Rows whose ID column value appears in noneExistIDs are excluded; e.g. a table with
			// ids 1, 2, 3 and a list of [2] gives rows 1 and 3.
			queryBuilder.where().notIn(ID, noneExistIDs);
			return queryBuilder.query();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 
	 * @return Objects that not have ID's in object entity list
	 */
	public static List<?> getIdsNotExist(Class<?> type,
			List<Object> noneExistIDs, String ID, String CLENAME, String userID) {
		try {
			QueryBuilder<?, ?> queryBuilder = instance
					.getCachedDao(type).queryBuilder();
			// Only the ID column is selected, so other fields of the returned objects are not
			// filled from the row; rows must also have CLENAME equal to userID.
			queryBuilder.selectColumns(ID).where().notIn(ID, noneExistIDs)
					.and().eq(CLENAME, userID);
			return queryBuilder.query();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Lazily creates the shared instance on the first call; later calls ignore context and return
	 * the same object.
	 */
	public static EntertainerDatabaseHandler getInstance(Context context) {
		if (instance == null)
			EntertainerDatabaseHandler.intialiseDBObject(context);
		return instance;
	}

	/**
	 * 
	 * @return last added object to the table
	 */
	public static Object getLastAddedObject(Class<?> entity, String id) {

		try {
			QueryBuilder<?, ?> qb = instance
					.getCachedDao(entity).queryBuilder();
			// Sorting the given column in descending order and taking one row returns the highest
			// value; e.g. ids 3, 7, 5 give the row with 7.
			qb.limit(1L).orderBy(id, false);
			List<?> Items = qb.query();
			if (Items != null && Items.size() > 0)
				return Items.get(0);
			else
				return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * 
	 * @return list of objects in table where (Table column = String value)
	 */
	public static List<?> getObjectsByColumValue(Class<?> tableClass,
			String tableColumn, String Value) {

		try {
			QueryBuilder<?, ?> qb = instance
					.getCachedDao(tableClass).queryBuilder();
			// The column is compared with the String value; the int overload below differs only in
			// the type passed to eq.
			qb.where().eq(tableColumn, Value);
			return qb.query();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * 
	 * @return list of objects in table where (Table column = int value)
	 */
	public static List<?> getObjectsByColumValue(Class<?> tableClass,
			String tableColumn, int Value) {

		try {
			QueryBuilder<?, ?> queryBuilder = instance
					.getCachedDao(tableClass).queryBuilder();
			queryBuilder.where().eq(tableColumn, Value);
			return queryBuilder.query();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * 
	 * @return object in table where ID = @value
	 */
	public static List<?> getObjectsByID(Class<?> tableClass, String id_Name,
			int value) {
		try {
			QueryBuilder<?, ?> queryBuilder = instance
					.getCachedDao(tableClass).queryBuilder();
			queryBuilder.where().eq(id_Name, value);
			return queryBuilder.query();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 
	 * @return object in table where ID = @value
	 */
	public static List<?> getObjectsByID(Class<?> tableClass, String id_Name,
			long value) {
		try {
			QueryBuilder<?, ?> queryBuilder = instance
					.getCachedDao(tableClass).queryBuilder();
			queryBuilder.where().eq(id_Name, value);
			return queryBuilder.query();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 
	 * @return object in table where (ID=@value and UserID=@user_id)
	 */
	public static List<?> getObjectsColumsByIDValues(Class<?> tableClass,
			String REST_ID, long value, String userID, long user_id) {
		try {
			QueryBuilder<?, ?> queryBuilder = instance
					.getCachedDao(tableClass).queryBuilder();
			// Both conditions must hold; e.g. value 12 and user_id 4 match only rows where REST_ID
			// is 12 and the userID column is 4.
			queryBuilder.where().eq(REST_ID, value).and()
					.eq(userID, user_id);
			return queryBuilder.query();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 
	 * @return object in table where (ID=@value and liveOfferID=@liveOfferID)
	 */
	public static List<?> getObjectsColumsByIDValues(Class<?> tableClass,
			String REST_ID, long value, String ID, String liveOfferID) {
		try {
			QueryBuilder<?, ?> queryBuilder = instance
					.getCachedDao(tableClass).queryBuilder();
			// Unlike the overload above, the second column is compared with a String.
			queryBuilder.where().eq(REST_ID, value).and().eq(ID, liveOfferID);
			return queryBuilder.query();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 
	 * @return Objects of columns in IDsList
	 */
	public static List<?> getObjectsColumsByIDs(Class<?> entity, String ID,
			List<Long> IDs, String... columns) {

		try {
			QueryBuilder<?, ?> queryBuilder = instance
					.getCachedDao(entity).queryBuilder();
			// selectColumns limits which columns are read into the returned objects, and in()
			// keeps rows whose ID column is one of IDs.
			queryBuilder.selectColumns(columns).where().in(ID, IDs);
			return queryBuilder.query();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 
	 * @return list of objects of Class Type and ID in the list IDs
	 */
	public static List<?> getObjectsColumsByIDsList(Class<?> type, String ID,
			List<Long> IDs) {
		try {
			QueryBuilder<?, ?> queryBuilder = instance
					.getCachedDao(type).queryBuilder();
			queryBuilder.where().in(ID, IDs);
			return queryBuilder.query();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Insert list of objects to table if they don't exist yet
	 */
	public static void insertIfNotExist(final List<Object> items,
			Class<?> type) {

		// There is no try block here: errors inside the batch are caught by
		// OrmLiteBatchInsertIfNotExist, but an exception from instance.getCachedDao reaches the
		// caller.
		new OrmLiteBatchInsertIfNotExist(
				(RuntimeExceptionDao<Object, Integer>) instance
						.getCachedDao(type), items).insertORUpdate();

		return;
	}

	/**
	 * Insert or update object in table
	 */
	public static void insertORUpdateObject(Class<?> type, Object item) {
		// createOrUpdate updates the row whose id matches item, or inserts it when no row matches.
		try {
			((RuntimeExceptionDao<Object, Long>) instance
					.getCachedDao(type)).createOrUpdate(item);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return;
	}

	/**
	 * Plain insert; if it fails, e.g. on a duplicate id, the exception is printed and the caller
	 * is not told.
	 */
	public static void insertObject(Class<?> type, Object item) {
		try {
			((RuntimeExceptionDao<Object, Integer>) instance
					.getCachedDao(type)).create(item);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}

	/**
	 * Insert or Update list of objects to table and update existing objects
	 */

	public static void insertOrUpdateBatch(final List<Object> items,
			Class<?> type) {

		// Same pattern as insertIfNotExist, except that existing rows are overwritten instead of
		// skipped.
		new OrmLiteBatchUpdate(
				(RuntimeExceptionDao<Object, Integer>) instance
						.getCachedDao(type), items, type)
				.insertORUpdate();

	}

	/**
	 * Creates the instance only if none exists and has no locking of its own.
	 */
	public static void intialiseDBObject(Context context) {
		if (instance == null)
			instance = new EntertainerDatabaseHandler(context);
	}

	/**
	 * delete the given objects from table
	 */
	public static void removeAllItems(Class<?> type, List<Object> items) {
		// Rows are matched by the id of each object in items.
		try {
			((RuntimeExceptionDao<Object, Integer>) instance.getCachedDao(type)).delete(
					items);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * remove object from table based on @tableClass and remove name=value
	 */
	public static void removeItem(Class<?> tableClass, String REST_ID,
			String value) {
		try {
			DeleteBuilder<?, ?> deleteBuilder = instance
					.getCachedDao(tableClass).deleteBuilder();
			// Deletes every row whose REST_ID column equals value, not only the first match.
			deleteBuilder.where().eq(REST_ID, value);
			deleteBuilder.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void removeItems(Class<?> tableClass, String tableColumn,
			int Value) {

		try {
			DeleteBuilder<?, ?> deleteBuilder = instance
					.getCachedDao(tableClass).deleteBuilder();
			deleteBuilder.where().eq(tableColumn, Value);
			deleteBuilder.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void removeItemsIN(Class<?> tableClass, String tableColumn,
			List<String> Value) {

		try {
			DeleteBuilder<?, ?> deleteBuilder = instance
					.getCachedDao(tableClass).deleteBuilder();
			// Removes rows whose column value is any of the strings in Value.
			deleteBuilder.where().in(tableColumn, Value);
			deleteBuilder.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Delete Object from table
	 */
	public static void removeObject(Class<?> tableClass, Object obj) {
		try {
			((RuntimeExceptionDao<Object, Integer>) instance
					.getCachedDao(tableClass)).delete(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Remove object from table where REST_ID = @value and userID=@user_id
	 */
	public static void removeObjectByIds(Class<?> tableClass, String REST_ID,
			long value, String userID, long user_id) {
		try {
			DeleteBuilder<?, ?> deleteBuilder = instance
					.getCachedDao(tableClass).deleteBuilder();
			deleteBuilder.where().eq(REST_ID, value).and()
					.eq(userID, user_id);
			deleteBuilder.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean updateObject(Object item, Class<?> tableClass) {
		// Stays 0 when update throws, so a failure returns false, the same as an update that
		// matched no row.
		int numbRows = 0;
		try {
			numbRows = ((RuntimeExceptionDao<Object, Long>) instance
					.getCachedDao(tableClass)).update(item);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return (numbRows != 0);

	}

	/**
	 * Called only from onUpgrade; it creates the outlet attributes table and then adds an
	 * attributes column to the merchant table.
	 */
	private void addOutletAttributes(ConnectionSource connectionSource) {
		try {
			TableUtils.createTableIfNotExists(connectionSource,
					ModelOutletAttributes.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The ALTER has its own try, so a failure there, such as the column already existing,
		// leaves the table creation above in place; SQLite accepts a column with no declared type.
		try {
			instance
					.getCachedDao(ModelMerchant.class).executeRaw(
							"ALTER TABLE `ModelMerchant` ADD COLUMN attributes;");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void close() {
		super.close();
		// Clearing the slot makes the next getCachedDao fetch a DAO again instead of returning the
		// one held before close.
		cachedDao = null;
	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		// One try wraps every create, so an exception stops the tables after it from being created
		// in this pass.
		try {
			TableUtils.createTableIfNotExists(connectionSource,
					ModelFilterOptionsItem.class);
			TableUtils.createTableIfNotExists(connectionSource,
					ModelLocationItem.class);
			TableUtils.createTableIfNotExists(connectionSource,
					ModelMerchant.class);
			TableUtils.createTableIfNotExists(connectionSource,
					ModelFavouriteInfo.class);
			TableUtils.createTableIfNotExists(connectionSource,
					ModelRedeemptionValues.class);
			TableUtils.createTableIfNotExists(connectionSource,
					CountryItemModel.class);
			TableUtils.createTableIfNotExists(connectionSource,
					ModelFilterSelectionItem.class);
			TableUtils.createTableIfNotExists(connectionSource,
					ModelCheersRule.class);
			TableUtils.createTableIfNotExists(connectionSource,
					ModelDeliveryRule.class);
			TableUtils.createTableIfNotExists(connectionSource,
					ModelOutletAttributes.class);

		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource,
			int oldVersion, int newVersion) {

		// Each case lists every step from that version up to the current one and uses break
		// instead of fall-through; e.g. oldVersion 7 runs addDeliveryRulemodel,
		// addOutletAttributes and recreateRules. Versions with no case, such as 1, go straight to
		// the onCreate pass below.
		switch (oldVersion) {
			case 2:
				// Also drops and recreates the location table and creates the redemption table;
				// the next two calls then rebuild both of them.
				addMerchantPinColum(connectionSource);
				recreateRedmptionValeusTable(connectionSource);
				recreateLocationModel(connectionSource);
				addFilterSelectionModel(connectionSource);
				recreateLocationModelAndCheersModel(connectionSource);
				addDeliveryRulemodel(connectionSource);
				addOutletAttributes(connectionSource);
				recreateRules(connectionSource);
				break;
			case 3:
				recreateRedmptionValeusTable(connectionSource);
				recreateLocationModel(connectionSource);
				addFilterSelectionModel(connectionSource);
				recreateLocationModelAndCheersModel(connectionSource);
				addDeliveryRulemodel(connectionSource);
				addOutletAttributes(connectionSource);
				recreateRules(connectionSource);
				break;
			case 4:
				recreateLocationModel(connectionSource);
				addFilterSelectionModel(connectionSource);
				recreateLocationModelAndCheersModel(connectionSource);
				addDeliveryRulemodel(connectionSource);
				addOutletAttributes(connectionSource);
				recreateRules(connectionSource);
				break;
			case 5:
				addFilterSelectionModel(connectionSource);
				recreateLocationModelAndCheersModel(connectionSource);
				addDeliveryRulemodel(connectionSource);
				addOutletAttributes(connectionSource);
				recreateRules(connectionSource);
				break;
			case 6:
				addFilterSelectionModel(connectionSource);
				recreateLocationModelAndCheersModel(connectionSource);
				addDeliveryRulemodel(connectionSource);
				addOutletAttributes(connectionSource);
				recreateRules(connectionSource);
				break;
			case 7:
				addDeliveryRulemodel(connectionSource);
				addOutletAttributes(connectionSource);
				recreateRules(connectionSource);
				break;
			case 8:
				addOutletAttributes(connectionSource);
				recreateRules(connectionSource);
				break;
			case 9:
				recreateRules(connectionSource);
				break;
		}

		// Runs for every old version; onCreate only creates tables that are missing, so tables
		// already handled above keep their state.
		try {
			TableUtils.createTableIfNotExists(connectionSource,
					ModelFavouriteInfo.class);
			onCreate(db, connectionSource);

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public static void removeAllItems(Class<?> type){
		try {
			// Loads every row and then deletes that list by id; the second getCachedDao call
			// returns the same cached DAO because the entity is unchanged.
			List<Object> items = (List<Object>)instance.getCachedDao(type)
					.queryForAll();
			((RuntimeExceptionDao<Object, Integer>) instance.getCachedDao(type)).delete(
					items);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	/**
	 * Drops both rule tables and recreates them empty, discarding any stored rows; each table has
	 * its own try so that one failing does not stop the other.
	 */
	private void recreateRules(ConnectionSource source){
		try {
			TableUtils.dropTable(source, ModelCheersRule.class, true);
			TableUtils.createTableIfNotExists(source, ModelCheersRule.class);
		} catch(Exception e){
			e.printStackTrace();
		}

		try {
			TableUtils.dropTable(source, ModelDeliveryRule.class, true);
			TableUtils.createTableIfNotExists(source, ModelDeliveryRule.class);
		} catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Runs only for upgrades from version 2.
	 */
	private void addMerchantPinColum(ConnectionSource source){
		try {
			instance
					.getCachedDao(ModelMerchant.class).executeRaw(
					"ALTER TABLE `ModelMerchant` ADD COLUMN merchant_pin STRING;");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			TableUtils.dropTable(source, ModelLocationItem.class, true);
			TableUtils.createTableIfNotExists(source, ModelLocationItem.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			TableUtils.createTableIfNotExists(source, ModelRedeemptionValues.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * dropTable with ignoreErrors set to true tolerates a missing table, so the rebuild works
	 * whether or not the table existed.
	 */
	private void recreateRedmptionValeusTable(ConnectionSource source){
		try{
			TableUtils.dropTable(source, ModelRedeemptionValues.class, true);
			TableUtils.createTableIfNotExists(source, ModelRedeemptionValues.class);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	private void recreateLocationModel(ConnectionSource source) {
		try {
			TableUtils.dropTable(source, ModelLocationItem.class, true);
			TableUtils.createTableIfNotExists(source, ModelLocationItem.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void addFilterSelectionModel(ConnectionSource source){
		try {
			TableUtils.createTableIfNotExists(source, ModelFilterSelectionItem.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds the location table the same way as recreateLocationModel, then creates the cheers
	 * rule table only if it is missing.
	 */
	private void recreateLocationModelAndCheersModel(ConnectionSource source) {
		try {
			TableUtils.dropTable(source, ModelLocationItem.class, true);
			TableUtils.createTableIfNotExists(source, ModelLocationItem.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			TableUtils.createTableIfNotExists(source, ModelCheersRule.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void addDeliveryRulemodel(ConnectionSource source){
		try {
			TableUtils.createTableIfNotExists(source, ModelDeliveryRule.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns a DAO for entity and stores it in cachedDao. Callers cast the result to the id type
	 * they need. Synchronized: screens query from several background threads at once, and between
	 * setting cachedDao and returning it another thread could put its own DAO there.
	 */
	private synchronized RuntimeExceptionDao<?, ?> getCachedDao(Class<?> entity) {
		// There is only one slot, so asking for a different entity replaces the cached DAO;
		// alternating between two classes fetches a new DAO each time.
		if (cachedDao == null
				|| !entity.equals(cachedDao.getDataClass())) {
			cachedDao = getRuntimeExceptionDao(entity);
		}
		return cachedDao;

	}


}
