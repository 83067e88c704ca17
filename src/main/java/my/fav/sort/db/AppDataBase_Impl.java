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

import app.data.DatabaseConfig;
import data.SchemaHelper;

import migration.MigrationSpec;
import migration.SchemaMigration;

import schema.TableSchema;

import sqlite.SupportDatabase;
import sqlite.SupportOpenHelper;

import framework.FrameworkDatabase;
import framework.FrameworkOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDataBase_Impl extends AppDataBase {
    public volatile BoxDaoImpl cachedBoxDao;
    public volatile CardDaoImpl cachedCardDao;
    public volatile TemplateDaoImpl cachedTemplateDao;
    public volatile TypeDaoImpl cachedTypeDao;

    @Override
    public final SupportOpenHelper createOpenHelper(DatabaseConfig config) {
        SchemaHelper helper = new SchemaHelper(config, new SchemaHelper.Callback() {
            @Override
            public final void onCreate(SupportDatabase db) {
                FrameworkDatabase database = (FrameworkDatabase) db;
                // IF NOT EXISTS means running against a file that already holds some of these
                // tables does not fail.
                database.execSQL("CREATE TABLE IF NOT EXISTS `type` (`typeId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `typeName` TEXT NOT NULL)");
                database.execSQL("CREATE TABLE IF NOT EXISTS `box` (`boxId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `boxName` TEXT NOT NULL, `boxHint` TEXT NOT NULL, `imgRes` TEXT NOT NULL, `templateId` INTEGER NOT NULL, `typeId` INTEGER NOT NULL, `isTop` INTEGER NOT NULL, `topTime` INTEGER NOT NULL)");
                database.execSQL("CREATE TABLE IF NOT EXISTS `card` (`cardId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, `rateNum` REAL NOT NULL, `imgs` TEXT NOT NULL, `boxId` INTEGER NOT NULL)");
                database.execSQL("CREATE TABLE IF NOT EXISTS `template` (`templateId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `templateName` TEXT NOT NULL, `templateHint` TEXT NOT NULL, `template` TEXT NOT NULL)");
                database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps exactly one row under id 42, so repeating this step
                // never adds a second identity row.
                database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '13e413e91d69172d2e24eae7d59f0dfe')");
            }

            @Override
            public final SchemaHelper.ValidationResult onValidateSchema(SupportDatabase db) {
                // Each expected column map must match the matching CREATE statement in onCreate
                // exactly. Every column is NOT NULL with no default, and the primary-key position
                // is 1 only for the id column and 0 for the rest.
                HashMap hashMap = new HashMap(2);
                hashMap.put("typeId", new TableSchema.Column("typeId", "INTEGER", true, 1, null, 1));
                hashMap.put("typeName", new TableSchema.Column("typeName", "TEXT", true, 0, null, 1));
                // The empty sets mean no foreign keys or indices are expected. Columns such as
                // box.typeId and card.boxId are plain integers that the database does not
                // constrain.
                TableSchema tableInfo = new TableSchema("type", hashMap, new HashSet(0), new HashSet(0));
                TableSchema tableInfoRead = TableSchema.read(db, "type");
                // Validation stops at the first mismatching table and reports expected against
                // found, so later tables go unchecked in that pass.
                if (!tableInfo.equals(tableInfoRead)) {
                    return new SchemaHelper.ValidationResult(false, "type(my.fav.sort.bean.TypeBean).\n Expected:\n" + tableInfo + "\n Found:\n" + tableInfoRead);
                }
                HashMap hashMap2 = new HashMap(8);
                hashMap2.put("boxId", new TableSchema.Column("boxId", "INTEGER", true, 1, null, 1));
                hashMap2.put("boxName", new TableSchema.Column("boxName", "TEXT", true, 0, null, 1));
                hashMap2.put("boxHint", new TableSchema.Column("boxHint", "TEXT", true, 0, null, 1));
                hashMap2.put("imgRes", new TableSchema.Column("imgRes", "TEXT", true, 0, null, 1));
                hashMap2.put("templateId", new TableSchema.Column("templateId", "INTEGER", true, 0, null, 1));
                hashMap2.put("typeId", new TableSchema.Column("typeId", "INTEGER", true, 0, null, 1));
                hashMap2.put("isTop", new TableSchema.Column("isTop", "INTEGER", true, 0, null, 1));
                hashMap2.put("topTime", new TableSchema.Column("topTime", "INTEGER", true, 0, null, 1));
                TableSchema tableInfo2 = new TableSchema("box", hashMap2, new HashSet(0), new HashSet(0));
                TableSchema tableInfoRead2 = TableSchema.read(db, "box");
                if (!tableInfo2.equals(tableInfoRead2)) {
                    return new SchemaHelper.ValidationResult(false, "box(my.fav.sort.bean.BoxBean).\n Expected:\n" + tableInfo2 + "\n Found:\n" + tableInfoRead2);
                }
                HashMap hashMap3 = new HashMap(6);
                hashMap3.put("cardId", new TableSchema.Column("cardId", "INTEGER", true, 1, null, 1));
                hashMap3.put("title", new TableSchema.Column("title", "TEXT", true, 0, null, 1));
                hashMap3.put("content", new TableSchema.Column("content", "TEXT", true, 0, null, 1));
                hashMap3.put("rateNum", new TableSchema.Column("rateNum", "REAL", true, 0, null, 1));
                hashMap3.put("imgs", new TableSchema.Column("imgs", "TEXT", true, 0, null, 1));
                hashMap3.put("boxId", new TableSchema.Column("boxId", "INTEGER", true, 0, null, 1));
                TableSchema tableInfo3 = new TableSchema("card", hashMap3, new HashSet(0), new HashSet(0));
                TableSchema tableInfoRead3 = TableSchema.read(db, "card");
                if (!tableInfo3.equals(tableInfoRead3)) {
                    return new SchemaHelper.ValidationResult(false, "card(my.fav.sort.bean.CardBean).\n Expected:\n" + tableInfo3 + "\n Found:\n" + tableInfoRead3);
                }
                HashMap hashMap4 = new HashMap(4);
                hashMap4.put("templateId", new TableSchema.Column("templateId", "INTEGER", true, 1, null, 1));
                hashMap4.put("templateName", new TableSchema.Column("templateName", "TEXT", true, 0, null, 1));
                hashMap4.put("templateHint", new TableSchema.Column("templateHint", "TEXT", true, 0, null, 1));
                hashMap4.put("template", new TableSchema.Column("template", "TEXT", true, 0, null, 1));
                TableSchema tableInfo4 = new TableSchema("template", hashMap4, new HashSet(0), new HashSet(0));
                TableSchema tableInfoRead4 = TableSchema.read(db, "template");
                if (!tableInfo4.equals(tableInfoRead4)) {
                    return new SchemaHelper.ValidationResult(false, "template(my.fav.sort.bean.TemplateBean).\n Expected:\n" + tableInfo4 + "\n Found:\n" + tableInfoRead4);
                }
                // This is reached only when all four tables matched.
                return new SchemaHelper.ValidationResult(true, null);
            }
        });
        Context context = config.context;
        String str = config.name;
        // The context check throws before any helper opens the file; config.name is passed through
        // as given.
        if (context != null) {
            return new FrameworkOpenHelper(context, str, helper, false);
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Every DAO maps to an empty list, so none of them declares a required type converter.
        HashMap map = new HashMap();
        map.put(BoxDao.class, Collections.emptyList());
        map.put(CardDao.class, Collections.emptyList());
        map.put(TemplateDao.class, Collections.emptyList());
        map.put(TypeDao.class, Collections.emptyList());
        return map;
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // The listed names must cover every table a DAO reads, or its observers are not notified
        // of changes. The empty maps mean no shadow tables and no views.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "type", "box", "card", "template");
    }

    @Override
    public final List f() {
        // The list is empty, so no schema migrations are supplied.
        return Arrays.asList(new SchemaMigration[0]);
    }

    @Override
    public final Set<Class<? extends MigrationSpec>> getRequiredAutoMigrationSpecs() {
        // An empty set means no auto-migration specs are required.
        return new HashSet();
    }

    @Override
    public final BoxDao boxDao() {
        BoxDaoImpl boxDaoImpl;
        // This is double-checked locking. The volatile read serves the fast path without a lock,
        // and the second check under the lock ensures at most one BoxDaoImpl per database
        // instance.
        if (this.cachedBoxDao != null) {
            return this.cachedBoxDao;
        }
        synchronized (this) {
            if (this.cachedBoxDao == null) {
                this.cachedBoxDao = new BoxDaoImpl(this);
            }
            boxDaoImpl = this.cachedBoxDao;
        }
        return boxDaoImpl;
    }

    @Override
    public final CardDao cardDao() {
        CardDaoImpl cardDaoImpl;
        // The same double-checked pattern as boxDao, with one CardDaoImpl per database instance.
        if (this.cachedCardDao != null) {
            return this.cachedCardDao;
        }
        synchronized (this) {
            if (this.cachedCardDao == null) {
                this.cachedCardDao = new CardDaoImpl(this);
            }
            cardDaoImpl = this.cachedCardDao;
        }
        return cardDaoImpl;
    }

    @Override
    public final TemplateDao templateDao() {
        TemplateDaoImpl templateDaoImpl;
        // The same double-checked pattern as boxDao, with one TemplateDaoImpl per database
        // instance.
        if (this.cachedTemplateDao != null) {
            return this.cachedTemplateDao;
        }
        synchronized (this) {
            if (this.cachedTemplateDao == null) {
                this.cachedTemplateDao = new TemplateDaoImpl(this);
            }
            templateDaoImpl = this.cachedTemplateDao;
        }
        return templateDaoImpl;
    }

    /**
     * Despite its name, this returns the TypeDao backing the `type` table, cached with the same
     * double-checked pattern.
     */
    @Override
    public final TypeDao menuDao() {
        TypeDaoImpl typeDaoImpl;
        if (this.cachedTypeDao != null) {
            return this.cachedTypeDao;
        }
        synchronized (this) {
            if (this.cachedTypeDao == null) {
                this.cachedTypeDao = new TypeDaoImpl(this);
            }
            typeDaoImpl = this.cachedTypeDao;
        }
        return typeDaoImpl;
    }
}
