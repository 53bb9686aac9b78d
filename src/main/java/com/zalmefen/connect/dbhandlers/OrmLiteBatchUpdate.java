/*
 * Holds a DAO and an item list so that insertORUpdate can write all the items in one ORMLite batch
 * call.
 */
package com.zalmefen.connect.dbhandlers;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Inserts or updates each item in one batch call; failures are printed, not rethrown.
 */
public class OrmLiteBatchUpdate {

	private final RuntimeExceptionDao<Object, Integer> dao;
	private final List<Object> items;

	public OrmLiteBatchUpdate(
			final RuntimeExceptionDao<Object, Integer> dao,
			final List<Object> items, Class<?> entity) {

		this.dao = dao;
		this.items = items;
	}

	public void insertORUpdate() {
		try {
			dao.callBatchTasks(new Callable<Void>() {
				@Override
				public Void call() throws Exception {
					// createOrUpdate updates the row with a matching id or inserts a new one; e.g.
					// items with ids 1 and 9, when only 1 exists, update 1 and insert 9.
					for (Object data : items)
						dao.createOrUpdate(data);
					return null;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
