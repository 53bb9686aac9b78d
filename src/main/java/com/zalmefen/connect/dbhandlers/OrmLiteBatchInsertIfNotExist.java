/*
 * Inserts a list of entities through one DAO in a single ORMLite batch and skips any entity whose
 * id already has a row.
 */
package com.zalmefen.connect.dbhandlers;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.List;
import java.util.concurrent.Callable;

public class OrmLiteBatchInsertIfNotExist {
	 
	private final RuntimeExceptionDao<Object, Integer> dao;
	private final List<Object> items;
	public OrmLiteBatchInsertIfNotExist(
			final RuntimeExceptionDao<Object, Integer> dao,
			final List<Object> items) {
	 
		this.dao = dao;
		this.items = items;
	}
	 
	public void insertORUpdate() {
		try {
			// callBatchTasks runs the whole loop as one batch; an exception stops the loop at that
			// item and is printed, not rethrown.
			dao.callBatchTasks(new Callable<Void>() {
				@Override
				public Void call() throws Exception {
					for (Object data : items)
						dao.createIfNotExists(data);
					return null;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
