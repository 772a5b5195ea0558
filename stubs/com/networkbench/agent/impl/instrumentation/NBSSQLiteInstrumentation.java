/*
 * Stand-in for the networkbench app-monitoring agent's SQLite instrumentation, which no registry
 * serves. It measures nothing and runs the statement on the database.
 */
package com.networkbench.agent.impl.instrumentation;

import android.database.sqlite.SQLiteDatabase;

public class NBSSQLiteInstrumentation {

    public static void execSQL(SQLiteDatabase database, String sql) {
        database.execSQL(sql);
    }
}
