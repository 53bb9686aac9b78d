/*
 * Maps the cheers configuration reply, whose data object carries two lists of ModelCheersRule and
 * ModelDeliveryRule entries; both types are also declared as ORMLite tables.
 */
package com.zalmefen.connect.models;

import java.util.List;

/**
 * Reply of hitCheersConfiguration POST getCheersEndPoint().
 */
public class ModelCheersConfigApiResponce {
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private List<ModelCheersRule> cheers_rules;
		private List<ModelDeliveryRule> delivery_rules;

		public List<ModelCheersRule> getCheers_rules() {
			return cheers_rules;
		}

		public List<ModelDeliveryRule> getDelivery_rules() {
			return delivery_rules;
		}
	}
}
