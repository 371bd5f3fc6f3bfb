// Stand-in for the SDK's analytics (outside code, not served): events are kept in the SDK's own
// SQLite table; the upload to the analytics server, which can't be had, writes each event it
// would send to the log.
package sdk.app.analysis;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import sdk.app.SdkApp;

import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventManager {
    public static final String TAG = "EventManager";
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static EventDbHelper dbHelper;

    public static void logEvent(String name, JSONObject params) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("params", params == null ? null : params.toString());
        values.put("time", System.currentTimeMillis());
        db().insert("events", null, values);
    }

    /**
     * At most limit stored events, oldest first, are handed to the upload.
     */
    public static void getEventFromDbAsync(final int limit) {
        executor.execute(() -> {
            try (Cursor cursor = db().query("events", new String[]{"name", "params", "time"},
                    null, null, null, null, "id", String.valueOf(limit))) {
                while (cursor.moveToNext()) {
                    upload(cursor.getString(0), cursor.getString(1), cursor.getLong(2));
                }
            }
        });
    }

    public static void deleteEventInDbAsync(final String name) {
        executor.execute(() -> db().delete("events", "name = ?", new String[]{name}));
    }

    private static void upload(String name, String params, long time) {
        Log.i(TAG, "upload " + name + " " + params + " " + time);
    }

    private static synchronized SQLiteDatabase db() {
        if (dbHelper == null) {
            dbHelper = new EventDbHelper(SdkApp.getContext());
        }
        return dbHelper.getWritableDatabase();
    }

    private static class EventDbHelper extends SQLiteOpenHelper {
        EventDbHelper(Context context) {
            super(context, "sdk_events.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE events (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, params TEXT, time INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
