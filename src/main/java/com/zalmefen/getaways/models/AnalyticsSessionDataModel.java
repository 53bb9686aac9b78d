/*
 * ORMLite row for one analytics session: its JSON header, a session token and a timestamp, keyed
 * by a database-assigned session_info_id. The id column shares its name with the session column of
 * analytics_event_info. So getIDColumnName and the event model's getRelationIDFieldName both yield
 * session_info_id, and events are matched to their session by that value.
 */
package com.zalmefen.getaways.models;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * One analytics session row: the session header JSON that is uploaded with the session's events.
 */
@DatabaseTable(tableName = "analytics_session_info")
public class AnalyticsSessionDataModel {
    private static final String ID_COLUMN_NAME = "session_info_id";

    /**
     * An unsaved object holds 0 here until the insert assigns the id.
     */
    @DatabaseField(generatedId = true, columnName = ID_COLUMN_NAME)
    private int session_info_id;
    @DatabaseField
    private String event_session_json;
    @DatabaseField
    private String events_session_token;
    @DatabaseField(dataType = DataType.DATE)
    private Date timestamp;

    public static String getIDColumnName() {
        return ID_COLUMN_NAME;
    }

    public int getSession_info_id() {
        return session_info_id;
    }

    public String getEvent_session_json() {
        return event_session_json;
    }

    public void setEvent_session_json(String event_session_json) {
        this.event_session_json = event_session_json;
    }

    public void setEvents_session_token(String events_session_token) {
        this.events_session_token = events_session_token;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }
}
