// Stand-in for the event transport's SQLite event store (e = database, i = load events of a context, r = count dropped events, t = id list).
package b1;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import app.model.Encoding;

import java.util.ArrayList;
import java.util.Map;

import payload.EventPayload;

public final class h_2 extends SQLiteOpenHelper {
    public final a_2 i;

    public h_2(Context context, a_2 config) {
        super(context, "events.db", null, 1);
        this.i = config;
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        db.setForeignKeyConstraintsEnabled(true);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL, extras TEXT)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL, transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, payload_encoding TEXT NOT NULL, payload BLOB NOT NULL, product_id INTEGER, FOREIGN KEY (context_id) REFERENCES transport_contexts(_id) ON DELETE CASCADE)");
        db.execSQL("CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL, name TEXT NOT NULL, value TEXT NOT NULL, FOREIGN KEY (event_id) REFERENCES events(_id) ON DELETE CASCADE)");
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL, events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrades always throw in this stub, while the transport library's event store migrates
        // an older schema step by step to the current version.
        throw new IllegalStateException("Unknown event store version " + oldVersion);
    }

    public SQLiteDatabase e() {
        return getWritableDatabase();
    }

    /** Runs the function in one transaction. */
    public Object h(f_2 function) {
        SQLiteDatabase db = e();
        db.beginTransaction();
        try {
            Object result = function.f(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /** Runs the section while no other store work runs. */
    public synchronized Object a(c1.b_2 section) {
        return h(db -> section.b());
    }

    /**
     * Unlike the library's event store, this persist checks no storage-size limit and so never
     * skips an event because the database is full.
     */
    public long persist(U0.j_2 context, U0.i_2 event) {
        return (Long) h(object -> {
            SQLiteDatabase db = (SQLiteDatabase) object;
            Long contextId = contextId(db, context);
            if (contextId == null) {
                ContentValues row = new ContentValues();
                row.put("backend_name", context.a);
                row.put("priority", context.c.ordinal());
                row.put("extras", context.b == null ? null : Base64.encodeToString(context.b, 0));
                contextId = db.insertOrThrow("transport_contexts", null, row);
            }
            ContentValues row = new ContentValues();
            row.put("context_id", contextId);
            row.put("transport_name", event.transportName);
            row.put("timestamp_ms", event.eventMillis);
            row.put("payload_encoding", event.payload.encoding.name);
            row.put("payload", event.payload.bytes);
            row.put("product_id", event.productId);
            long id = db.insertOrThrow("events", null, row);
            for (Map.Entry<String, String> meta : event.metadata.entrySet()) {
                ContentValues m = new ContentValues();
                m.put("event_id", id);
                m.put("name", meta.getKey());
                m.put("value", meta.getValue());
                db.insertOrThrow("event_metadata", null, m);
            }
            return id;
        });
    }

    private static Long contextId(SQLiteDatabase db, U0.j_2 context) {
        String priority = String.valueOf(context.c.ordinal());
        Cursor c = context.b == null
                ? db.rawQuery("SELECT _id FROM transport_contexts WHERE backend_name = ? AND priority = ? AND extras IS NULL", new String[]{context.a, priority})
                : db.rawQuery("SELECT _id FROM transport_contexts WHERE backend_name = ? AND priority = ? AND extras = ?", new String[]{context.a, priority, Base64.encodeToString(context.b, 0)});
        try {
            return c.moveToFirst() ? c.getLong(0) : null;
        } finally {
            c.close();
        }
    }

    /** Loads up to max events of the context, oldest first, without their metadata. */
    public ArrayList i(SQLiteDatabase db, U0.j_2 context, int max) {
        ArrayList<b_2> events = new ArrayList<>();
        Long contextId = contextId(db, context);
        if (contextId == null) {
            return events;
        }
        Cursor c = db.query("events", new String[]{"_id", "transport_name", "timestamp_ms", "payload_encoding", "payload", "product_id"},
                "context_id = ?", new String[]{String.valueOf(contextId)}, null, null, "_id", String.valueOf(max));
        try {
            while (c.moveToNext()) {
                EventPayload payload = new EventPayload(new Encoding(c.getString(3)), c.getBlob(4));
                Integer productId = c.isNull(5) ? null : c.getInt(5);
                U0.i_2 event = new U0.i_2(c.getString(1), payload, productId, c.getLong(2), new java.util.HashMap<>());
                events.add(new b_2(c.getLong(0), context, event));
            }
        } finally {
            c.close();
        }
        return events;
    }

    /** Adds count to the events dropped from the log source for the reason. */
    public void r(long count, X0.c_2 reason, String logSource) {
        h(object -> {
            SQLiteDatabase db = (SQLiteDatabase) object;
            String[] key = {logSource, String.valueOf(reason.ordinal())};
            db.execSQL("INSERT OR IGNORE INTO log_event_dropped (log_source, reason, events_dropped_count) VALUES (?, ?, 0)", key);
            db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?",
                    new Object[]{count, logSource, reason.ordinal()});
            return null;
        });
    }

    /** The ids as an SQL list, e.g. "(1,2,3)". */
    public static String t(Iterable ids) {
        StringBuilder list = new StringBuilder("(");
        for (Object id : ids) {
            if (list.length() > 1) {
                list.append(',');
            }
            list.append(id);
        }
        return list.append(')').toString();
    }
}
