/*
 * Implements the app's Room database: it builds an open helper whose delegate creates, drops,
 * opens and checks four tables (type, box, card and template), and it hands out one lazily built
 * DAO per table. RoomDatabase calls createOpenHelper while it initializes, and the helper then
 * calls back into the delegate as the file is created, opened or migrated. onOpen stores the live
 * database and starts the invalidation tracker, which watches the same four table names. The four
 * DAO getters share a single lock on this instance, and each getter fills its own volatile cache
 * field.
 */
package my.fav.sort.db;

import android.content.Context;

import androidx.room.InvalidationTracker;

import app.dao.BoxDao;
import app.dao.BoxDaoImpl;
import app.dao.CardDao;
import app.dao.CardDaoImpl;
import app.dao.TemplateDao;
import app.dao.TemplateDaoImpl;
import app.dao.TypeDao;
import app.dao.TypeDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDataBase_Impl extends AppDataBase {
    /**
     * Each cache field starts null and is set once by its getter. Because it is volatile, a thread
     * that reads it outside the lock sees either null or a fully built DAO.
     */
    public volatile BoxDaoImpl cachedBoxDao;
    public volatile CardDaoImpl cachedCardDao;
    public volatile TemplateDaoImpl cachedTemplateDao;
    public volatile TypeDaoImpl cachedTypeDao;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 1 passed to the delegate is the schema version. The two identical strings after the
        // delegate are the identity hash and the legacy hash, which RoomOpenHelper compares with
        // the row stored in room_master_table.
        RoomOpenHelper helper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase db) {
                // None of the tables declares a foreign key. box holds templateId and typeId, and
                // card holds boxId, only as plain integers, so deleting a row leaves the rows that
                // point to it unchanged.
                db.execSQL("CREATE TABLE IF NOT EXISTS `type` (`typeId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `typeName` TEXT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `box` (`boxId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `boxName` TEXT NOT NULL, `boxHint` TEXT NOT NULL, `imgRes` TEXT NOT NULL, `templateId` INTEGER NOT NULL, `typeId` INTEGER NOT NULL, `isTop` INTEGER NOT NULL, `topTime` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `card` (`cardId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, `rateNum` REAL NOT NULL, `imgs` TEXT NOT NULL, `boxId` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `template` (`templateId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `templateName` TEXT NOT NULL, `templateHint` TEXT NOT NULL, `template` TEXT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row id 42 holds the identity hash. INSERT OR REPLACE keeps exactly one such row
                // even if createAllTables runs again.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '13e413e91d69172d2e24eae7d59f0dfe')");
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `type`");
                db.execSQL("DROP TABLE IF EXISTS `box`");
                db.execSQL("DROP TABLE IF EXISTS `card`");
                db.execSQL("DROP TABLE IF EXISTS `template`");
                // Callbacks hear about the destructive migration only after all four tables are
                // gone.
                if (mCallbacks != null) for (RoomDatabase.Callback cb : mCallbacks) cb.onDestructiveMigration(db);
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) for (RoomDatabase.Callback cb : mCallbacks) cb.onCreate(db);
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase db) {
                // Room's queries and the invalidation tracker run on this opened database.
                mDatabase = db;
                // This must run after mDatabase is set and before the callbacks, so that the
                // tracker is ready when user code first sees the open database.
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) for (RoomDatabase.Callback cb : mCallbacks) cb.onOpen(db);
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase db) {
                // This clears sync triggers before any migration runs, so that a migration does
                // not collide with them.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public final void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each expected column map must match its CREATE statement in createAllTables
                // exactly. Every column is NOT NULL with no default, and the primary-key position
                // is 1 only for the id column and 0 for the rest.
                HashMap hashMap = new HashMap(2);
                hashMap.put("typeId", new TableInfo.Column("typeId", "INTEGER", true, 1, null, 1));
                hashMap.put("typeName", new TableInfo.Column("typeName", "TEXT", true, 0, null, 1));
                // The two empty sets mean no foreign keys and no indices are expected. A table on
                // disk that has a foreign key therefore fails the check.
                TableInfo tableInfo = new TableInfo("type", hashMap, new HashSet(0), new HashSet(0));
                TableInfo tableInfoRead = TableInfo.read(db, "type");
                // The first mismatch returns at once, so tables later in the sequence are not
                // checked. The message names the table and its bean class, then prints both the
                // expected and the found layouts.
                if (!tableInfo.equals(tableInfoRead)) {
                    return new RoomOpenHelper.ValidationResult(false, "type(my.fav.sort.bean.TypeBean).\n Expected:\n" + tableInfo + "\n Found:\n" + tableInfoRead);
                }
                HashMap hashMap2 = new HashMap(8);
                hashMap2.put("boxId", new TableInfo.Column("boxId", "INTEGER", true, 1, null, 1));
                hashMap2.put("boxName", new TableInfo.Column("boxName", "TEXT", true, 0, null, 1));
                hashMap2.put("boxHint", new TableInfo.Column("boxHint", "TEXT", true, 0, null, 1));
                hashMap2.put("imgRes", new TableInfo.Column("imgRes", "TEXT", true, 0, null, 1));
                hashMap2.put("templateId", new TableInfo.Column("templateId", "INTEGER", true, 0, null, 1));
                hashMap2.put("typeId", new TableInfo.Column("typeId", "INTEGER", true, 0, null, 1));
                hashMap2.put("isTop", new TableInfo.Column("isTop", "INTEGER", true, 0, null, 1));
                hashMap2.put("topTime", new TableInfo.Column("topTime", "INTEGER", true, 0, null, 1));
                TableInfo tableInfo2 = new TableInfo("box", hashMap2, new HashSet(0), new HashSet(0));
                TableInfo tableInfoRead2 = TableInfo.read(db, "box");
                // A box table with an extra column, or one where topTime is allowed to be null,
                // makes the two TableInfo objects unequal and stops validation here.
                if (!tableInfo2.equals(tableInfoRead2)) {
                    return new RoomOpenHelper.ValidationResult(false, "box(my.fav.sort.bean.BoxBean).\n Expected:\n" + tableInfo2 + "\n Found:\n" + tableInfoRead2);
                }
                HashMap hashMap3 = new HashMap(6);
                hashMap3.put("cardId", new TableInfo.Column("cardId", "INTEGER", true, 1, null, 1));
                hashMap3.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                hashMap3.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, 1));
                hashMap3.put("rateNum", new TableInfo.Column("rateNum", "REAL", true, 0, null, 1));
                hashMap3.put("imgs", new TableInfo.Column("imgs", "TEXT", true, 0, null, 1));
                hashMap3.put("boxId", new TableInfo.Column("boxId", "INTEGER", true, 0, null, 1));
                TableInfo tableInfo3 = new TableInfo("card", hashMap3, new HashSet(0), new HashSet(0));
                TableInfo tableInfoRead3 = TableInfo.read(db, "card");
                if (!tableInfo3.equals(tableInfoRead3)) {
                    return new RoomOpenHelper.ValidationResult(false, "card(my.fav.sort.bean.CardBean).\n Expected:\n" + tableInfo3 + "\n Found:\n" + tableInfoRead3);
                }
                HashMap hashMap4 = new HashMap(4);
                hashMap4.put("templateId", new TableInfo.Column("templateId", "INTEGER", true, 1, null, 1));
                hashMap4.put("templateName", new TableInfo.Column("templateName", "TEXT", true, 0, null, 1));
                hashMap4.put("templateHint", new TableInfo.Column("templateHint", "TEXT", true, 0, null, 1));
                hashMap4.put("template", new TableInfo.Column("template", "TEXT", true, 0, null, 1));
                TableInfo tableInfo4 = new TableInfo("template", hashMap4, new HashSet(0), new HashSet(0));
                TableInfo tableInfoRead4 = TableInfo.read(db, "template");
                if (!tableInfo4.equals(tableInfoRead4)) {
                    return new RoomOpenHelper.ValidationResult(false, "template(my.fav.sort.bean.TemplateBean).\n Expected:\n" + tableInfo4 + "\n Found:\n" + tableInfoRead4);
                }
                // This is reached only when all four tables match their expected layouts.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "13e413e91d69172d2e24eae7d59f0dfe", "13e413e91d69172d2e24eae7d59f0dfe");
        Context context = config.context;
        // FrameworkSQLiteOpenHelper needs a context to find the database file. Without one, no
        // helper is built and the call throws.
        if (context != null) {
            return new FrameworkSQLiteOpenHelper(context, config.name, helper, false);
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // No DAO here needs a type converter, so every entry maps to an empty list.
        HashMap map = new HashMap();
        map.put(BoxDao.class, Collections.emptyList());
        map.put(CardDao.class, Collections.emptyList());
        map.put(TemplateDao.class, Collections.emptyList());
        map.put(TypeDao.class, Collections.emptyList());
        return map;
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean there are no shadow tables and no views. Observers are notified
        // only for changes to these four table names.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "type", "box", "card", "template");
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> specs) {
        // No automatic migrations are declared, so moving past version 1 depends on migrations
        // supplied elsewhere or on a destructive fallback.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final void clearAllTables() {
        // Clearing touches every table and ends with a VACUUM, so calls from the main thread are
        // refused.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // The four deletes commit together. If any one of them throws,
            // setTransactionSuccessful is skipped and endTransaction rolls all of them back.
            beginTransaction();
            db.execSQL("DELETE FROM `type`");
            db.execSQL("DELETE FROM `box`");
            db.execSQL("DELETE FROM `card`");
            db.execSQL("DELETE FROM `template`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // Once the transaction has ended, a full WAL checkpoint moves the deletions into the
            // main file. The cursor is closed right away because only the side effect is wanted.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction, so it is skipped when the caller still
            // holds an outer transaction that beginTransaction joined.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final BoxDao boxDao() {
        BoxDaoImpl boxDaoImpl;
        // The fast path reads the volatile field without taking the lock once the DAO exists.
        if (this.cachedBoxDao != null) {
            return this.cachedBoxDao;
        }
        // The lock is the database instance itself and is shared by all four getters, so building
        // one DAO briefly blocks the others.
        synchronized (this) {
            // The second null check inside the lock stops two threads that both missed the fast
            // path from building two instances.
            if (this.cachedBoxDao == null) {
                this.cachedBoxDao = new BoxDaoImpl(this);
            }
            // The value is copied into a local variable while the lock is held, so the method
            // returns exactly the instance that was seen inside the block.
            boxDaoImpl = this.cachedBoxDao;
        }
        return boxDaoImpl;
    }

    @Override
    public final CardDao cardDao() {
        CardDaoImpl cardDaoImpl;
        // This is the same double-checked scheme as boxDao, here guarding cachedCardDao.
        if (this.cachedCardDao != null) {
            return this.cachedCardDao;
        }
        synchronized (this) {
            if (this.cachedCardDao == null) {
                // The new CardDaoImpl receives this database, so its queries run through the open
                // helper built in createOpenHelper.
                this.cachedCardDao = new CardDaoImpl(this);
            }
            cardDaoImpl = this.cachedCardDao;
        }
        return cardDaoImpl;
    }

    @Override
    public final TemplateDao templateDao() {
        TemplateDaoImpl templateDaoImpl;
        // This is the same double-checked scheme again, here for the template table's DAO.
        if (this.cachedTemplateDao != null) {
            return this.cachedTemplateDao;
        }
        synchronized (this) {
            if (this.cachedTemplateDao == null) {
                // The DAO is created at most once per database instance and then reused for every
                // later call.
                this.cachedTemplateDao = new TemplateDaoImpl(this);
            }
            templateDaoImpl = this.cachedTemplateDao;
        }
        return templateDaoImpl;
    }

    /**
     * Returns the TypeDao backing the `type` table, cached with the same double-checked pattern.
     */
    @Override
    public final TypeDao typeDao() {
        TypeDaoImpl typeDaoImpl;
        if (this.cachedTypeDao != null) {
            return this.cachedTypeDao;
        }
        synchronized (this) {
            if (this.cachedTypeDao == null) {
                // The type DAO is built under the shared lock, exactly like the other three, and
                // is then cached for all later calls.
                this.cachedTypeDao = new TypeDaoImpl(this);
            }
            typeDaoImpl = this.cachedTypeDao;
        }
        return typeDaoImpl;
    }
}
