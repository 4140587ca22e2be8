/*
 * Opens the app's SQLite chat database through OrmLite, creates the channel and message tables
 * when the file is first made, and hands out one lazily made DAO per table. Callers go through
 * getInstance, which keeps a single helper per application context, and then ask it for a DAO;
 * both steps are synchronized, so threads calling at once share the same objects.
 */
package com.sybenex.community.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.sybenex.community.data.Channel;
import com.sybenex.community.data.ChannelMessage;

import java.sql.SQLException;

/** The app's chat database: the channels and their messages. */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static DatabaseHelper instance;
    private final Context context;
    private Dao<Channel, Integer> channelDao;
    private Dao<ChannelMessage, Integer> messageDao;

    private DatabaseHelper(Context context) {
        super(context, "community.db", null, 1);
        this.context = context;
    }

    /** One helper for the application; a new application (a new process) gets its own. */
    public static synchronized DatabaseHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        // The helper is rebuilt when a different application context arrives, so a helper tied to
        // an earlier context is not reused; the application context is stored rather than the
        // caller's, so no activity is held.
        if (instance == null || instance.context != app) {
            instance = new DatabaseHelper(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // Runs only when the database file is first made; a failure is rethrown unchecked because
        // this override cannot throw SQLException.
        try {
            TableUtils.createTable(connectionSource, Channel.class);
            TableUtils.createTable(connectionSource, ChannelMessage.class);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    public synchronized Dao<Channel, Integer> getChannelDao() throws SQLException {
        // Each DAO is made on first request and cached in its field; the method lock keeps two
        // threads from creating it twice.
        if (channelDao == null) {
            channelDao = getDao(Channel.class);
        }
        return channelDao;
    }

    public synchronized Dao<ChannelMessage, Integer> getMessageDao() throws SQLException {
        if (messageDao == null) {
            messageDao = getDao(ChannelMessage.class);
        }
        return messageDao;
    }
}
