/*
 * Holds the SQL table and column names of the event store, one nested class per table, so that
 * every query spells each name the same way.
 */
package unified.vpn.sdk;

import android.provider.BaseColumns;

public final class EventContract {

    /**
     * Defines only the table name; the _id and _count columns come from BaseColumns.
     */
    public abstract static class FeedEntry implements BaseColumns {
        public static final String TABLE_NAME = "entry";
    }

    /**
     * Column names for the history table: event data, response, response code and timestamp.
     */
    public abstract static class HistoryEntry implements BaseColumns {
        public static final String COLUMN_NAME_EVENT_DATA = "data";
        public static final String COLUMN_NAME_EVENT_RESPONSE = "response";
        public static final String COLUMN_NAME_EVENT_RESPONSE_CODE = "response_code";
        public static final String COLUMN_NAME_EVENT_TIMESTAMP = "timestamp";
        public static final String TABLE_NAME = "history";
    }
}
