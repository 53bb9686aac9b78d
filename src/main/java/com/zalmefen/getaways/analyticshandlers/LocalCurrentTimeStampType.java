/*
 * An ORMLite timestamp persister that lets a column default to the database expression
 * CURRENT_TIMESTAMP(). parseDefaultString records the default string, and isEscapedDefaultValue
 * then reports that exact literal as unescaped so it is emitted unquoted.
 */
package com.zalmefen.getaways.analyticshandlers;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.TimeStampType;

import java.sql.SQLException;
import java.sql.Timestamp;

public class LocalCurrentTimeStampType extends TimeStampType {
    private static final LocalCurrentTimeStampType singleton = new LocalCurrentTimeStampType();

    /**
     * Holds the last parsed default; the singleton shares it across every field that uses this
     * persister.
     */
    private String defaultValue;

    /**
     * Constructor to create the date type.
     */
    public LocalCurrentTimeStampType() {
        super(SqlType.DATE, new Class[] { Timestamp.class });
    }

    public static LocalCurrentTimeStampType getSingleton() {
        return singleton;
    }

    @Override
    public boolean isEscapedDefaultValue() {
        if ("CURRENT_TIMESTAMP()".equals(defaultValue)) {
            return false;
        } else {
            return super.isEscapedDefaultValue();
        }
    }

    @Override
    public Object parseDefaultString(FieldType fieldType, String defaultStr) throws SQLException {
        defaultValue = defaultStr;
        if ("CURRENT_TIMESTAMP()".equals(defaultStr)) {
            return defaultStr;
        } else {
            return super.parseDefaultString(fieldType, defaultStr);
        }
    }
}
