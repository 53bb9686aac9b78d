/*
 * ORMLite row for one analytics event: the event's JSON text plus the integer id of its session
 * row. The database assigns event_info_id on insert. getRelationIDFieldName exposes the session
 * column name for queries that select a session's events.
 */
package com.zalmefen.getaways.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One stored analytics event, tied to its session by session_info_id.
 */
@DatabaseTable(tableName = "analytics_event_info")
public class AnalyticsEventDataModel {
    private static final String RELATION_ID_FIELD_NAME = "session_info_id";

    @DatabaseField(generatedId = true)
    private int event_info_id;
    @DatabaseField(columnName = RELATION_ID_FIELD_NAME)
    private int session_info_id;
    @DatabaseField
    private String event_json;

    public static String getRelationIDFieldName() {
        return RELATION_ID_FIELD_NAME;
    }

    public void setSession_info_id(int session_info_id) {
        this.session_info_id = session_info_id;
    }

    public String getEvent_json() {
        return event_json;
    }

    public void setEvent_json(String event_json) {
        this.event_json = event_json;
    }
}
