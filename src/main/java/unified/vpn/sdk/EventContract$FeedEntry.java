package unified.vpn.sdk;

import android.provider.BaseColumns;

/**
 * Defines only the table name; the _id and _count columns come from BaseColumns.
 */
public abstract class EventContract$FeedEntry implements BaseColumns {
    public static final String TABLE_NAME = "entry";
}
