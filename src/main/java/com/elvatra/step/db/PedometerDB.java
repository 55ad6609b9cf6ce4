package com.elvatra.step.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elvatra.step.Step;

/**
 * The step counts kept on the phone, one row per user and day.
 */
public class PedometerDB extends SQLiteOpenHelper {
    private static PedometerDB instance;

    private PedometerDB(Context context) {
        super(context, "pedometer.db", null, 1);
    }

    public static synchronized PedometerDB getInstance(Context context) {
        if (instance == null) instance = new PedometerDB(context.getApplicationContext());
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE step (userId TEXT, date TEXT, number INTEGER, PRIMARY KEY (userId, date))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The user's steps of the day, or null when none were counted. */
    public Step loadSteps(String userId, String date) {
        Cursor c = getReadableDatabase().rawQuery("SELECT number FROM step WHERE userId = ? AND date = ?", new String[]{userId, date});
        try {
            if (!c.moveToFirst()) return null;
            Step step = new Step();
            step.setUserId(userId);
            step.setDate(date);
            step.setNumber(c.getInt(0));
            return step;
        } finally {
            c.close();
        }
    }

    public void saveStep(Step step) {
        ContentValues values = new ContentValues();
        values.put("userId", step.getUserId());
        values.put("date", step.getDate());
        values.put("number", step.getNumber());
        getWritableDatabase().insertWithOnConflict("step", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void updateStep(Step step) {
        ContentValues values = new ContentValues();
        values.put("number", step.getNumber());
        getWritableDatabase().update("step", values, "userId = ? AND date = ?", new String[]{step.getUserId(), step.getDate()});
    }
}
